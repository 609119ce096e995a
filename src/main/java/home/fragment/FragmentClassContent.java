/*
 * Shows one top-level category: an optional banner image above a stack of titled grids of
 * sub-items fetched from the server. onCreateView reads the category from the arguments, then
 * initView sizes the banner and grid cells, initListener wires the banner click and loadData sends
 * the request. The response callback fills listClass and mAllBrand, then refreshWatchList inflates
 * one grid per group into parrentLayout. Banner taps and grid item taps both open WebViewActivity
 * with that entry's url, and banner taps are also tracked through onImageClick.
 */
package home.fragment;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import home.activity.ClassFragment;
import home.adapter.ClassGoodsAdapter;
import home.bean.TypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plug.utils.StringUtils;
import plug.utilsView.GridViewByScrollView;
import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.LoadImage;
import third.internet.ReqInternet;

//商品列表
public class FragmentClassContent extends BaseFragmentClass {

	public View view;
	/**
	 * Application context set in onCreateView. Activities started from it need
	 * FLAG_ACTIVITY_NEW_TASK, which both click handlers add.
	 */
	public Context mContext;

	public ClassGoodsAdapter adapter;

	/**
	 * Group titles in response order. watchListShowView reads the title at index i for each of
	 * mAllBrand.size() groups, so this list and the map keys must stay in step.
	 */
	public List<String> listClass = new ArrayList<String>();
	/**
	 * Maps each group title to its entries. When the response has no labels, a single group is
	 * stored under the empty-string key.
	 */
	public Map<String, List<TypeInfo>> mAllBrand = new HashMap<String, List<TypeInfo>>();
	/**
	 * Replaced by the "firstCategory" argument when one is present. With no arguments this stays
	 * an empty TypeInfo: id 0 and a null logo, so the banner is hidden.
	 */
	public TypeInfo mTypeInfo = new TypeInfo();
	public ImageView hint_img;// 当前选中类型
	public LinearLayout parrentLayout;// 品牌列表父控件
	
	/**
	 * Set in initView and passed to every ClassGoodsAdapter as the cell size.
	 */
	public int imgWH = 0;// gridview单元的宽和高

	/**
	 * 上下文获取
	 */
	public static Context getAppContext(FragmentClassContent content) {
		// These static accessors let the anonymous listeners and callbacks reach the fragment's
		// state through FragmentClassContent.this.
		return content.mContext;
	}

	public static List getClassList(FragmentClassContent content) {
		return content.listClass;
	}

	public static Map getBrandMap(FragmentClassContent content) {
		return content.mAllBrand;
	}

	public static TypeInfo getTypeInfo(FragmentClassContent content) {
		return content.mTypeInfo;
	}


	/**
	 * 初始化控件监听
	 */
	private void initListener() {
		hint_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tracks the click first, then opens the current category's url in
				// WebViewActivity.
				onImageClick(getTypeInfo(FragmentClassContent.this), getTypeInfo(FragmentClassContent.this).getUrl());
				Intent intent = new Intent();
				intent.putExtra("url", getTypeInfo(FragmentClassContent.this).getUrl());
				intent.setClass(getAppContext(FragmentClassContent.this), WebViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getAppContext(FragmentClassContent.this).startActivity(intent);
			}
		});
	}

	/**
	 * 初始化页面元素
	 */
	private void initView(View view) {

		// Example: a 1080 px wide screen at density 3 gives 240, 45 and 120 px, so imgWH = (1080 −
		// 240 − 90 − 240) / 3 = 170.
		int menuWidth = ToolsDevice.dp2px(mContext, 80);// margin
		int sidePadding = ToolsDevice.dp2px(mContext, 15);// margin
		int gridPadding = ToolsDevice.dp2px(mContext, 40);// padding
		// 单元宽度 =（屏幕宽度 - 边距）/ 3
		imgWH = (ToolsDevice.getWindowPx(mContext).widthPixels - menuWidth - sidePadding * 2 - gridPadding * 2) / 3;
		hint_img = view.findViewById(R.id.toptype_img);
		parrentLayout = view.findViewById(R.id.id_all_gridview);

		// bannerHeightDp over bannerWidthDp sets the banner to a 101:278 height-to-width ratio. It
		// applies to the width left after 80 dp and bannerMarginDp are subtracted.
		int bannerMarginDp = 30;   // 宽
		int bannerHeightDp = 101;  // 高
		int bannerWidthDp = 278;   // 宽
		// An empty or null logo hides the banner. Its click listener is still attached, but a gone
		// view cannot be tapped.
		if (TextUtils.isEmpty(mTypeInfo.getLogo())) {
			hint_img.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) hint_img.getLayoutParams();
            int margin=ToolsDevice.dp2px(mContext, bannerMarginDp);
            int bannerWidth=ToolsDevice.dp2px(mContext, bannerWidthDp);
            int bannerHeight=ToolsDevice.dp2px(mContext, bannerHeightDp);
            // Multiplying before dividing keeps the integer precision. At 1080 px and density 3:
            // (1080 − 240 − 90) × 303 / 834 = 272 px.
            para.height = (ToolsDevice.getWindowPx(mContext).widthPixels - menuWidth - margin) * bannerHeight / bannerWidth;
            LoadImage.getInstance().displayImage(mContext, mTypeInfo.getLogo(), hint_img);
		}
	}

	// 加载数据，并显示界面
	private void loadData() {
		// The category's int id is appended directly to the request URL.
		ReqInternet.in().doGet(StringUtils.clasSelectCategory + mTypeInfo.getId(), new InternetCallback(mContext) {

			@Override
			public void loaded(int type, String url, Object object) {
				// Only callback types of 50 or more are handled. For any other type nothing is
				// added and no grid is drawn.
				if (type >= 50) {

					JSONObject jobData = FastJsonConvert.convertString2JSONObject(String.valueOf(object));
					if (jobData != null) {
						JSONArray classLabelsData = jobData.getJSONArray("classifyLabels");

						// 返回数据为空
						if (classLabelsData == null || classLabelsData.isEmpty()) {
							// 分类数据为空
							JSONArray categoryList = jobData.getJSONArray("childrenCategory");
							// With no classify labels, all childrenCategory entries become one
							// group, built field by field into TypeInfo.
							List<TypeInfo> brandInfos = new ArrayList<TypeInfo>();
							for (int i = 0; i < categoryList.size(); i++) {
								TypeInfo info = new TypeInfo();
								JSONObject jsonObject = (JSONObject) categoryList.get(i);

								info.setId(jsonObject.getInteger("id"));
								info.setName(jsonObject.getString("name"));
								info.setLogo(jsonObject.getString("logo"));
								info.setUrl(jsonObject.getString("url"));

								brandInfos.add(info);
							}

							// The empty title matches the empty map key, and watchListShowView
							// hides the title row for it.
							getClassList(FragmentClassContent.this).add("");
							getBrandMap(FragmentClassContent.this).put("", brandInfos);

						} else {

							// Each label's name becomes both the title and the map key, and its
							// "brands" JSON is converted into TypeInfo items.
							for (int i = 0; i < classLabelsData.size(); i++) {
								JSONObject jsonObject = (JSONObject) classLabelsData.get(i);
								getClassList(FragmentClassContent.this).add(jsonObject.get("name").toString());

								List<TypeInfo> brandInfos = FastJsonConvert
										.convertJSONToArray(jsonObject.getString("brands"), TypeInfo.class);
								getBrandMap(FragmentClassContent.this).put(jsonObject.get("name").toString(), brandInfos);
							}
						}

						// 返回数据正常，刷新分类列表
						FragmentClassContent content = FragmentClassContent.this;
						// Runs only after both collections are filled. Each run appends new grids
						// to parrentLayout without removing earlier ones.
						refreshWatchList(content, getClassList(content));
					}
				}
			}
		});
	}

	/**
	 * 刷新分类列表
	 * 
	 * @param list
	 */
	private void watchListShowView(final List<String> list) {

		// One inflated view per map entry, each titled from listClass at the same index.
		View[] childViews = new View[mAllBrand.size()];
		for (int i = 0; i < mAllBrand.size(); i++) {
			childViews[i] = LayoutInflater.from(getActivity()).inflate(R.layout.watch_gridview, null);

			TextView title = (TextView) childViews[i].findViewById(R.id.id_gridview_title);
			
			// 添加标题处理（如果为空，则隐藏标题，不显示空白标题栏）
			String tempTitle = list.get(i);
			if (TextUtils.isEmpty(tempTitle)) {
				title.setVisibility(View.GONE);
			} else {
				title.setText(list.get(i));
			}
			GridView gridView = (GridViewByScrollView) childViews[i].findViewById(R.id.id_gridview);
			// Captured as final so the click listener below indexes the same list the adapter
			// shows.
			final List<TypeInfo> brands = mAllBrand.get(list.get(i));
			// The field ends up holding the last group's adapter.
			adapter = new ClassGoodsAdapter(getActivity(), brands, imgWH);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes this group's brands. The name is reported through
					// ClassFragment.onClassClick before the item's url opens.
					TypeInfo info = brands.get(position);
					ClassFragment.onClassClick(info.getName());

					Intent intent = new Intent(getAppContext(FragmentClassContent.this), WebViewActivity.class);
					intent.putExtra("url", info.getUrl());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getAppContext(FragmentClassContent.this).startActivity(intent);
				}
			});
			parrentLayout.addView(childViews[i]);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_watch_type, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// This must run before initView, which reads mTypeInfo's logo, and before loadData,
			// which reads its id.
			mTypeInfo = (TypeInfo) (bundle.getSerializable("firstCategory"));
		}

		mContext = getActivity().getApplicationContext();
		initView(view);

		// Comes after initView because hint_img is assigned there. loadData runs last because its
		// callback draws into parrentLayout.
		initListener();

		loadData();

		return view;
	}

	/**
	 * Static entry point used by the load callback to render the collected groups.
	 */
	public static void refreshWatchList(FragmentClassContent content, List list){
		content.watchListShowView(list);
	}
}
