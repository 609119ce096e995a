/*
 * Shows top-level product categories as a vertical tab strip beside a pager with one page per
 * category. onCreateView inflates the layout, initView wires the views, and loadData fetches the
 * categories and the search hint. When the categories arrive, showToolsView builds one tab per
 * category and only then sets the pager adapter. A tab click selects a page; the page listener
 * then recolors the tabs and scrolls the strip so the chosen tab sits in its middle. The search
 * and message buttons log a tracking event and then open their own screens.
 */
package home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import home.bean.TypeInfo;
import home.fragment.FragmentClassContent;
import home.fragment.Fragment_brand_type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plug.utils.StringUtils;
import plug.utilsView.NoScrollViewPager;

import search.activity.SearchHistoryActivity;
import search.entity.SearchListData;

import third.internet.InternetCallback;
import third.internet.ReqInternet;
import third.sensors.SensorsUtils;

import user.activity.UserMessageActivity;
import user.activity.User_login;
import user.utils.UserInfo;

public class ClassFragment extends BaseHomeFragment implements View.OnClickListener {
    /**
     * These arrays run in parallel, indexed by category position, with the tab views in views;
     * they stay null until showToolsView runs, and changeTextColor needs them.
     */
    public TextView[] toolsTextViews;

    public ImageView[] toolsImageViews;
    public LayoutInflater inflater;
    public ScrollView scrollView;
    /**
     * A value of 0 means the height has not been measured yet; the getters fill these on first
     * use.
     */
    public int scrollViewHeight = 0, scrollViewMiddle = 0;
    public NoScrollViewPager shop_pager; // 商品展示
    public View[] views;

    /**
     * Index of the last selected page; it starts at 0, which matches the tab highlighted by
     * showToolsView.
     */
    public int currentItem = 0; // 当前页面

    /**
     * Replaced by one name per category once the categories load; ShopAdapter.getCount returns its
     * length.
     */
    public String[] toolsList = new String[4]; // 工具导航内容
    public TextView searchTv;
    /**
     * Replaced as a whole when the categories load; ShopAdapter.getItem indexes it with the same
     * position as toolsList.
     */
    public List<TypeInfo> typeLists = new ArrayList<>();

    //加载第一级分类
    private void loadData() {
        // Only a successful reply builds the tabs; if the request fails, no tabs or adapter are
        // created.
        ReqInternet.in().doGet(StringUtils.home_category, new InternetCallback(getActivity()) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag >= 50) {
                    typeLists = FastJsonConvert.convertJSONToArray(String.valueOf(msg), TypeInfo.class);
                    showToolsView();
                }
            }
        });
        // The search hint is requested alongside the categories, without waiting for them.
        loadDefaultWord();
    }

    //加载搜索关键词
    private void loadDefaultWord() {
        ReqInternet.in().doGet(StringUtils.searchDefaultKeywordUrl, new InternetCallback(getActivity()) {
            @Override
            public void loaded(int what, String url, Object msg) {
                if (what >= 50) {
                    SearchListData searchListData = FastJsonConvert.convertJSONToObject(String.valueOf(msg), SearchListData.class);
                    searchTv.setHint(searchListData.getKeyword());
                }
            }
        });
    }

    //分类点击事件
    public static void onClassClick(String classifyName) {
        Map<String, String> properties = new HashMap<>();
        properties.put("classifyName", classifyName);
        SensorsUtils.init().track("goodsClassClick", properties);
    }

    private void showToolsView() {
        toolsList = new String[typeLists.size()];
        // The offscreen limit equals the category count, so pages that have been created are kept
        // alive and are not rebuilt when the user switches tabs.
        shop_pager.setOffscreenPageLimit(typeLists.size());
        for (int i = 0; i < typeLists.size(); i++) {
            toolsList[i] = typeLists.get(i).getName();
        }
        LinearLayout toolsView = mParentView.findViewById(R.id.tools); // 工具导航布局
        toolsTextViews = new TextView[toolsList.length]; // 文字
        toolsImageViews = new ImageView[toolsList.length]; // 图片
        views = new View[toolsList.length];
        inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < toolsList.length; i++) {
            View view = inflater.inflate(R.layout.item_b_top_nav_layout, null);
            // The id is set to the tab index so that toolsItemListener can turn a click into a
            // page index with getId.
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            TextView name = view.findViewById(com.base.R.id.text);
            ImageView img = view.findViewById(R.id.line);
            name.setText(toolsList[i]);
            toolsTextViews[i] = name;
            toolsImageViews[i] = img;
            toolsView.addView(view);
            views[i] = view;
        }
        // The adapter is created only after toolsList is filled, because getCount reads its
        // length.
        shopAdapter = new ShopAdapter(getChildFragmentManager());
        shop_pager.setAdapter(shopAdapter);
        // currentItem is already 0, so the page listener would not recolor the first tab; it is
        // highlighted here directly.
        changeTextColor(0); // 初始化文字颜色,选中第一个
    }

    @Override
    public void initView() {
        super.initView();
        scrollView = mParentView.findViewById(R.id.tools_scrlllview);
        mParentView.findViewById(R.id.searchParent).setOnClickListener(this);
        mParentView.findViewById(R.id.img_news).setOnClickListener(this);
        searchTv = mParentView.findViewById(R.id.v_title_search_tv);
        searchTv.setVisibility(View.VISIBLE);
        mParentView.findViewById(R.id.v_title_search_et).setVisibility(View.GONE);

        shop_pager = mParentView.findViewById(R.id.goods_pager);
        shop_pager.setNoScroll(true);
        shop_pager.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before loadData, because the request callbacks use searchTv,
        // shop_pager and the tools layout that initView prepares.
        mParentView = LayoutInflater.from(getActivity()).inflate(R.layout.class_f, null);
        initView();
        loadData();
        return mParentView;
    }


    // 选中tabLayout tab项
    private void changeTextColor(int id) {
        // The selected tab gets a white background, the theme text color and a visible marker
        // line; every other tab gets a transparent background, the base_back_1 color and a hidden
        // line.
        for (int i = 0; i < toolsTextViews.length; i++) {
            if (i == id) {
                toolsTextViews[id].setBackgroundResource(android.R.color.white);
                toolsTextViews[id].setTextColor(getResources().getColor(R.color.base_theme_color));
                toolsImageViews[id].setVisibility(View.VISIBLE);
            } else {
                toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews[i].setTextColor(getResources().getColor(R.color.base_back_1));
                toolsImageViews[i].setVisibility(View.GONE);
            }
        }
    }

    // 选中tabLayout后，scrollView滑动到相应位置
    private void changeTextLocation(int index) {
        View viewToolsScrollView = views[index];
        // Places the tab's center at the strip's middle. Example: with tab top 300, tab height 60
        // and strip height 500 (middle 250), scollY = 300 - 250 + 30 = 80, and 80 + 250 = 330 is
        // the tab's center.
        int scollY = viewToolsScrollView.getTop() - getScrollViewMiddle() + getViewheight(viewToolsScrollView) / 2;
        scrollView.smoothScrollTo(0, scollY);
    }

    // 获取屏幕的中间位置(相对toolsScrollView来说)
    private int getScrollViewMiddle() {
        // Cached after the first nonzero result; if the strip has not been laid out yet, the
        // height reads 0 and is measured again on the next call.
        if (scrollViewMiddle == 0) scrollViewMiddle = getScrollViewheight() / 2;
        return scrollViewMiddle;
    }

    private int getScrollViewheight() {
        if (scrollViewHeight == 0)
            scrollViewHeight = scrollView.getBottom() - scrollView.getTop();
        return scrollViewHeight;
    }

    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    // ViewPage 滑动监听
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // 如果选择的ViewPage和再店家的不一样就改变，一样就不改变
            if (shop_pager.getCurrentItem() != position) {
                shop_pager.setCurrentItem(position); // 改变ViewPage选中项
            }
            // Tabs are recolored and the strip scrolled only when the selection really changes;
            // currentItem is updated afterwards so the next call can compare against it.
            if (currentItem != position) {
                changeTextColor(position);
                changeTextLocation(position);
            }
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    public View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The view id is the tab index set in showToolsView, so it is also the page index.
            shop_pager.setCurrentItem(view.getId());
        }
    };

    // View pager界面适配器
    public ShopAdapter shopAdapter;

    /**
     * getCount and getItem read toolsList and typeLists by the same position, so both must hold
     * one entry per category.
     */
    public class ShopAdapter extends FragmentPagerAdapter {

        public ShopAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return toolsList.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A category whose type is empty or not handled below gets a blank Fragment.
            Fragment frag = new Fragment();
            String type = typeLists.get(position).getType();
            if (StringUtils.isEmpty(type)) return frag;
            switch (type) {
                // Type "1" gets FragmentClassContent with the whole TypeInfo under
                // "firstCategory"; type "2" gets Fragment_brand_type with only the category name
                // under "typename".
                case "1"://二级分类
                    frag = new FragmentClassContent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("firstCategory", typeLists.get(position));
                    frag.setArguments(bundle);
                    break;
                case "2":
                    frag = new Fragment_brand_type();
                    bundle = new Bundle();
                    bundle.putString("typename", toolsList[position]);
                    frag.setArguments(bundle);
                    break;
            }
            return frag;
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch logs its tracking event before it opens another screen.
        switch (view.getId()) {
            case R.id.img_news:
                Map<String, String> properties1 = new HashMap<>();
                properties1.put("name", "消息");
                SensorsUtils.init().track("HomeMsgBtn", properties1);
                // The message screen needs a logged-in user; otherwise the login screen opens.
                if (UserInfo.isLogin()) {
                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), User_login.class);
                    startActivity(intent);
                }
                break;
            case R.id.searchParent:
                Map<String, String> properties = new HashMap<>();
                properties.put("name", "搜索");
                SensorsUtils.init().track("HomeSearchBtn", properties);
                Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }
}
