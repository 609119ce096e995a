/*
 * Shows a category screen: a vertical strip of four tabs inside a ScrollView, a NoScrollViewPager
 * of category fragments, a search field and a cart icon. onCreateView wires up the cart and search
 * touches, then requests the category list. Only after a successful response does it store the
 * parsed categories in the static typeLists and nameLists, build the tabs and attach the adapter.
 * A tab click moves the pager to that tab's index, and each page selection recolors the tabs and
 * scrolls the chosen one toward the middle of the ScrollView. ShopAdapter passes labels, idList
 * entries and category logos from nameLists to each page fragment.
 */
package home.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.application.MyApp;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import goods.shopping.activity.ShoppingCartActivity;

import home.bean.TypeInfo;
import home.fragment.Fragment_brand_type;
import home.fragment.Fragment_watch_type;
import home.fragment.Fragment_xiangb_type;
import home.fragment.Fragment_zhubao_type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plug.utils.StringUtils;
import plug.utilsView.NoScrollViewPager;

import search.activity.SearchHistoryActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;
import third.sensors.SensorsUtils;

import user.activity.User_login;
import user.utils.UserInfo;

public class Class_F extends Fragment {
    View rootView;
    private LayoutInflater inflater;
    private ScrollView scrollView;      //正常View
    /**
     * Cached by getScrollViewheight as the ScrollView's bottom minus its top; 0 means it has not
     * been measured yet.
     */
    private int scrllViewWidth = 0;     //正常View高度
    /**
     * Half of that value, cached by getScrollViewMiddle; 0 means it has not been computed yet.
     */
    private int scrollViewMiddle = 0;   //正常View中间位置

    /**
     * These three arrays run in parallel, indexed by tab position 0 to 3, and are filled by
     * showToolsView; views holds each whole tab item so that its position can be measured.
     */
    private TextView[] toolsTextViews;
    private ImageView[] toolsImageViews;
    private View[] views;
    private EditText searchView;


    /**
     * Pages are changed from the tab click listener through setCurrentItem.
     */
    private NoScrollViewPager shop_pager;
    private ShopAdapter shopAdapter;
    private static final String ARG_POSITION = "position";
    /**
     * Last selected page. It starts at 0, matching the tab that showToolsView highlights, so
     * onPageSelected does not recolor when the page has not changed.
     */
    private int currentItem = 0;
    /**
     * Replaced by the four tab labels in showToolsView; its length drives both getCount and the
     * tab-building loop.
     */
    private String[] toolsList = new String[4];

    /**
     * Supplies the id argument for pages 0 and 2.
     */
    private int[] idList = new int[4];

    private String TAG = "type";
    private ImageView shopImage;

    /**
     * Static, so it is shared by every instance and outlives the fragment; it is replaced on each
     * successful load.
     */
    public static List<TypeInfo> typeLists = new ArrayList<TypeInfo>();
    /**
     * Maps a category id, as a string, to its logo; for example id 5 is stored under key "5".
     * ShopAdapter reads keys "5", "1" and "14", and a later category with the same id overwrites
     * the earlier logo.
     */
    public static HashMap<String ,String> nameLists = new HashMap<String,String>();
    private HashMap<String, String> map;
    Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.class_f, null);
        scrollView = (ScrollView) rootView.findViewById(R.id.tools_scrlllview);
        searchView = (EditText) rootView.findViewById(R.id.ed_Searchware);
        searchView.requestFocus();

        shopImage = (ImageView) rootView.findViewById(R.id.id_shopping);
        shopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the cart; everyone else is sent to User_login instead.
                if (UserInfo.isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, User_login.class);
                    startActivity(intent);
                }
            }
        });

        shopAdapter = new ShopAdapter(getChildFragmentManager());

        // Assigned after the click listeners are created but before any click can arrive; those
        // listeners read it when they fire.
        mContext = getActivity().getApplicationContext();

        initSearchView();
        map = new HashMap<>();
        // Nothing else on this screen is built until this callback reports success.
        ReqInternet.in().doGet(StringUtils.home_category, new InternetCallback(getActivity()) {
            @Override
            public void loaded(int i, String s, Object o) {
                // Only a first argument of at least 50 builds the tabs and pager; any other value
                // leaves the screen with no tabs and the pager with no adapter.
                if (i >= 50) {
                    // The response object is converted to text with String.valueOf before it is
                    // parsed into TypeInfo objects.
                    typeLists = FastJsonConvert.convertJSONToArray(String.valueOf(o), TypeInfo.class);
                // The expression id + "" turns the numeric id into the string key that ShopAdapter
                // later looks up.
                for(int j=0;j<typeLists.size();j++){
                    nameLists.put(typeLists.get(j).getId()+"",typeLists.get(j).getLogo());
                }
                    // Runs before initPager so the tab arrays exist before any page selection
                    // calls changeTextColor or changeTextLocation.
                    showToolsView();
                    // The pager waits for the categories: ShopAdapter reads the labels and
                    // nameLists when each page is first created.
                    initPager();
                }
            }
        });

        return rootView;
    }


    private void initSearchView() {

        searchView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:

                        break;
                    // Each press opens SearchHistoryActivity and passes the field's current text
                    // under the "search" extra.
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent();
                        intent.putExtra("search", searchView.getText().toString());
                        intent.setClass(
                                mContext
                                , SearchHistoryActivity.class);
                        startActivity(intent);
                        searchView.setCursorVisible(true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the EditText's own handling.
                return false;
            }
        });

    }


    /**
     * 添加滚动栏目
     */
    final void showToolsView() {
        // Tab i and page i share index i, so this order pairs each label with the fragment chosen
        // in ShopAdapter.getItem.
        toolsList = new String[]{"品牌", "箱包", "手表","珠宝"};
        LinearLayout toolsGroup = (LinearLayout) rootView.findViewById(R.id.tools);
        toolsTextViews = new TextView[toolsList.length];
        toolsImageViews = new ImageView[toolsList.length];
        views = new View[toolsList.length];  //用来测量位置
        inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < toolsList.length; i++) {
            View itemView = inflater.inflate(R.layout.item_b_top_nav_layout, null);
            // The view id is the tab index, which toolsItemListener passes straight to
            // setCurrentItem.
            itemView.setId(i);
            itemView.setOnClickListener(toolsItemListener);
            TextView textView = (TextView) itemView.findViewById(com.base.R.id.text);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.line);
            imageView.setBackgroundColor(Color.RED);
            textView.setText(toolsList[i]);
            textView.setTypeface(MyApp.typeFaceChina);
            textView.setTextSize(14);
            toolsTextViews[i] = textView;
            toolsImageViews[i] = imageView;
            toolsGroup.addView(itemView);
            views[i] = itemView;
        }
        // Highlights tab 0 to match the pager's initial page.
        changeTextColor(0);
    }
    /**
     * 主页viewpager
     */
    private void initPager() {
        shop_pager = (NoScrollViewPager) rootView.findViewById(R.id.goods_pager);
        shop_pager.setNoScroll(true);

        shop_pager.setAdapter(shopAdapter);
        // Attached after the adapter; it keeps the tab highlight and the scroll position in step
        // with the page.
        shop_pager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * 顶部栏目列表
     */
    private View.OnClickListener toolsItemListener = new View.OnClickListener() {

           @Override
        public void onClick(View view) {

            // A changed page fires onPageSelected, which updates the tabs; clicking the tab
            // already shown leaves everything as it is.
            shop_pager.setCurrentItem(view.getId());

        }
    };


    /**
     * 顶部栏目文本变色
     */
    private void changeTextColor(int id) {
        // Every other tab gets a transparent background, a dark text color and a hidden indicator
        // line, then tab id gets a white background, the highlight color and a visible line; an id
        // outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < toolsTextViews.length; i++) {
            if (i != id) {
                toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews[i].setTextColor(Color.parseColor("#181A1F"));
                toolsImageViews[i].setVisibility(View.GONE);
            }
        }
        toolsTextViews[id].setBackgroundResource(android.R.color.white);
        toolsTextViews[id].setTextColor(Color.parseColor("#E34445"));
        toolsImageViews[id].setVisibility(View.VISIBLE);
    }

    /**
     * 改变游标位置
     */
    private void changeTextLocation(int clickPosition) {
        // The scroll target puts the tab's center at the ScrollView's center; for example, tab top
        // 300, ScrollView height 400 (middle 200) and tab height 60 give 300 - 200 + 30 = 130.
        int x = views[clickPosition].getTop() - getScrollViewMiddle() + getViewheight(views[clickPosition]) / 2;
        scrollView.smoothScrollTo(0, x);
    }

    /**
     * getChildFragmentManager makes the page fragments children of this fragment;
     * FragmentPagerAdapter calls getItem only for a page whose fragment is not already held there.
     */
    private class ShopAdapter extends FragmentPagerAdapter {

        public ShopAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Default for positions outside 0 to 3, which getCount never produces; such a page
            // would get no arguments.
            Fragment fragment = new Fragment_brand_type();
            if (position == 0) {
                fragment = new Fragment_brand_type();
                Bundle args = new Bundle();
                String typename = toolsList[0];
                args.putString("typename",typename);
                args.putInt("id",idList[0]);
                fragment.setArguments(args);
            } else if (position == 1) {
                fragment = new Fragment_xiangb_type();
                Bundle args = new Bundle();
                String typename = toolsList[1];
                // Logo for the category with id 5; it is null if the response had no such id.
                args.putString("logo",nameLists.get("5"));
                fragment.setArguments(args);
            } else if (position == 2) {
                fragment = new Fragment_watch_type();
                Bundle args = new Bundle();
                String typename = toolsList[position];
                args.putInt("id",idList[2]);
                // Logo for category id 1, and the same null rule applies.
                args.putString("logo",nameLists.get("1"));
                fragment.setArguments(args);
            } else if (position == 3) {
                fragment = new Fragment_zhubao_type();
                Bundle args = new Bundle();
                String typename = toolsList[3];
                // Logo for category id 14, sent along with the tab label.
                args.putString("logo",nameLists.get("14"));
                args.putString("typename",typename);
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 4, both before and after showToolsView replaces the array.
            return toolsList.length;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {

            // Moves the pager to the selected page if this event arrives while it shows another
            // one.
            if (shop_pager.getCurrentItem() != i) {
                shop_pager.setCurrentItem(i);                  //同步viewpager
            }
            if (currentItem != i) {
                changeTextColor(i);                             //顶部栏目文本变色
                changeTextLocation(i);                          //顶部栏目游标改变
            }
            currentItem = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * 获取正常View中间位置坐标
     */
    private int getScrollViewMiddle() {
        // Cached after the first nonzero result; a 0 from a view not yet laid out is recomputed on
        // the next call, but later size changes are not picked up.
        if (scrollViewMiddle == 0)
            scrollViewMiddle = getScrollViewheight() / 2;
        return scrollViewMiddle;
    }

    /**
     * 获取正常View高度
     */
    private int getScrollViewheight() {
        // Same caching rule as getScrollViewMiddle, applied to the raw height.
        if (scrllViewWidth == 0)
            scrllViewWidth = scrollView.getBottom() - scrollView.getTop();
        return scrllViewWidth;
    }

    /**
     * 获取子View高度
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }



    /**
     * Static, so it needs no fragment instance; it sends a goodsClassClick event whose
     * classifyName property carries the given name.
     */
    public static void onClassClick(String classifyName) {
        Map<String, String> properties = new HashMap<>();
        properties.put("classifyName", classifyName);

        SensorsUtils.init().track("goodsClassClick", properties);
    }
}
