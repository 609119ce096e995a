/*
 * Shows a brand directory: one GET to the brand-list endpoint yields a grid of hot brands and a
 * list of all brands, with a side bar that jumps to a letter's first brand. onCreateView stores
 * the context and inflater, finds the list and side bar, and starts the request. The callback
 * parses the JSON and calls initViews. initViews puts the hot grid and a title row above the list,
 * or shows only the grid when no brands are listed. Tapping a brand in either place reports its
 * name to ClassFragment.onClassClick and opens the goods list for that brand id in
 * WebViewActivity.
 */
package home.fragment;

import acore.tools.LogManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.application.MyApp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import home.activity.ClassFragment;
import home.adapter.BrandAdapter;
import home.adapter.BrandTypeAdapter;
import home.bean.BrandInfo;
import home.bean.BrandTypeProductInfo;

import java.util.ArrayList;
import java.util.List;

import plug.utils.StringUtils;
import plug.utilsView.SideBar;
import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

/**
 * @ClassName Fragment_brand_type
 * @Description 品牌分类
 */

public class Fragment_brand_type extends Fragment {
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private BrandTypeAdapter adapter;
    private View viewParent;
    private TextView brandName;

    LayoutInflater mInflater;

    /**
     * Flat list of every brand across all groups; the adapter is built on this same object, and
     * loadData clears and refills it rather than replacing it.
     */
    private List<BrandTypeProductInfo> listBrands = new ArrayList<>();
    /**
     * Replaced by each successful response; the hot grid's adapter gets the list held when
     * initHeadViewHot runs, while its click handler reads this field at click time.
     */
    private List<BrandInfo> hotBrands = new ArrayList<>();
    Context mContext;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_pinpai_type, null);
        // mContext must be set before loadData, because the request callback is built with it.
        mContext = getActivity();
        // initViews, reached from the callback, uses mInflater, sideBar, dialog and sortListView,
        // which this method assigns.
        loadData();
        mInflater = inflater;

        sideBar = viewParent.findViewById(R.id.sidrbar);
        dialog = viewParent.findViewById(R.id.dialog);
        sortListView = viewParent.findViewById(R.id.country_lvcountry);
        sortListView.setCacheColorHint(Color.TRANSPARENT);


        return viewParent;
    }

    private void loadData() {
        ReqInternet.in().doGet(StringUtils.classBrandList, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                // Only a flag of at least 50 is handled; a lower flag, or a body that does not
                // parse to an object, leaves the screen unbuilt.
                if (flag >= 50) {
                    JSONObject jsonObject = FastJsonConvert.convertString2JSONObject(String.valueOf(msg));
                    if (jsonObject != null) {
                        //热门品牌
                        String hotBrandsValue = jsonObject.getString("hotBrands");
                        hotBrands = FastJsonConvert.convertJSONToArray(hotBrandsValue, BrandInfo.class);
                        //所有品牌
                        JSONArray array = jsonObject.getJSONArray("allBrands");
                        if(array !=null){

                            // Each entry of allBrands is a group with a "name" and a "value" list.
                            // The groups are flattened into listBrands in response order, in place
                            // of an earlier response's.
                            listBrands.clear();
                            for (int x = 0; x < array.size(); x++) {
                                JSONObject group = FastJsonConvert.convertString2JSONObject(array.get(x).toString());
                                String name = group.getString("name");

                                List<BrandTypeProductInfo> list = FastJsonConvert.convertJSONToArray(group.getString("value"), BrandTypeProductInfo.class);
                                // An empty group adds nothing, so its name is dropped; otherwise
                                // only the group's first brand gets the group name, marking where
                                // that group starts in the flat list. For example, group A with 2
                                // brands and group B with 3 give five entries, where entries 0 and
                                // 2 carry A and B.
                                if (list.size() > 0) {
                                    list.get(0).setParentName(name);
                                    listBrands.addAll(list);
                                }

                            }

                        }

                        // Runs even when allBrands is absent; with listBrands still empty it then
                        // shows the hot grid alone.
                        initViews();
                    }
                }
            }
        });
    }

    private void initViews() {
        View headView = null;
        if (hotBrands.size() > 0) {
            headView = initHeadViewHot();
        }
        RelativeLayout layout = viewParent.findViewById(R.id.type_layout_parent);
        if (listBrands.size() > 0) {
            if (headView != null) {
                // Headers are added hot grid first, then the title row, so both count toward the
                // list positions used by the side bar and the click handler.
                sortListView.addHeaderView(headView);
            }

            View headViewHot = mInflater.inflate(R.layout.f_brand_type_head_hottitleview, null);

            sortListView.addHeaderView(headViewHot);
            brandName = headViewHot.findViewById(R.id.gv_brand_name);
            brandName.setTypeface(MyApp.typePingFangRegular);
            sideBar.setTextView(dialog, getActivity());
            //设置右侧触摸监听
            sideBar.setOnTouchingLetterChangedListener(s -> {
                sideBar.setBackgroundColor(Color.WHITE);
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s);
                // A -1 from the adapter means no brand for that letter, and the list stays where
                // it is; otherwise a brand at index 5 with two headers is selected at list
                // position 7.
                if (position != -1) {
                    // The list's positions count the header views first.
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }
            });

            String[] arrays = new String[listBrands.size()];
            for (int s = 0; s < listBrands.size(); s++) {
                arrays[s] = listBrands.get(s).getName();
            }

            adapter = new BrandTypeAdapter(mContext, listBrands);
            sortListView.setAdapter(adapter);

            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    int headNum = sortListView.getHeaderViewsCount();
                    LogManager.logInfo("headNum:" + headNum);
                    // Turns a list position into a listBrands index: with two headers, position 2
                    // becomes index 0; a negative result means a header row was tapped, which
                    // opens nothing.
                    position = position - headNum;
                    if (position < 0) {

                        return;

                    }

                    BrandTypeProductInfo info = listBrands.get(position);
                    ClassFragment.onClassClick(info.getName());
                    Intent intent = new Intent();
                    intent.putExtra("url", StringUtils.goodsList + "?brand=" + info.getId());
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });

        } else {
            // With no brands the list section is hidden, and the hot grid, if any, goes straight
            // into the type_layout_parent container instead of becoming a list header.
            viewParent.findViewById(R.id.all_type_layout).setVisibility(View.GONE);
            if (headView != null) {
                layout.addView(headView);
            }
        }

    }

    private View initHeadViewHot() {

        View headView = mInflater.inflate(R.layout.f_brand_type_head_hotview, null);

        GridView gridView = headView.findViewById(R.id.gv_hot_city);

        BrandAdapter adapter = new BrandAdapter(mContext, R.layout.gridview_item, hotBrands);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hotBrands directly, since the grid has no header rows.
                BrandInfo info = hotBrands.get(position);
                String url = StringUtils.goodsList + "?brand=" + info.getId();

                ClassFragment.onClassClick(info.getName());

                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(mContext, WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return headView;
    }


}
