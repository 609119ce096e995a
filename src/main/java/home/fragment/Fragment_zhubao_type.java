/*
 * Shows a grid of sub-categories under a top image. View creation goes through an analytics
 * aspect, which is handed a closure that calls createView; createView builds the image options and
 * calls initView. initView shows the logo of the Class_F.typeLists entry named 珠宝 and requests the
 * category list. When the response arrives, loadData parses childrenCategory into listBages and
 * showList binds that list to the grid. Taps on the image or on a grid item open WebViewActivity
 * with a category URL and report a join point to an analytics aspect.
 */
package home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import home.activity.Class_F;
import home.adapter.ClassGoodsAdapter;
import home.bean.TypeInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

public class Fragment_zhubao_type extends BaseFragmentClass {

	// AspectJ join point descriptors for the tracked methods
	private static JoinPoint.StaticPart onCreateViewPart;
	private static JoinPoint.StaticPart imageClickPart;
	private static JoinPoint.StaticPart itemClickPart;

	private ClassGoodsAdapter adapter;
	private List<TypeInfo> listBages;
	private ProgressBar progressBar;
	private GridView listView;
	private Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	private ImageView hint_img;
	TypeInfo jewelryInfo;

	static {
		// Each static part describes one tracked signature: onCreateView, and the onClick and
		// onItemClick of the two anonymous listeners.
		Factory factory = new Factory("Fragment_zhubao_type.java", Fragment_zhubao_type.class);
		onCreateViewPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "home.fragment.Fragment_zhubao_type",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 46);
		imageClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "home.fragment.Fragment_zhubao_type$1",
						"android.view.View", "v", "", "void"), 74);
		itemClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "home.fragment.Fragment_zhubao_type$2",
						"android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:arg2:arg3", "", "void"), 96);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			JoinPoint point = Factory.makeJP(onCreateViewPart, this, this,
					new Object[]{inflater, container, savedInstanceState});
			// The array order must match the indices AjcClosure1.run reads: fragment at 0,
			// inflater 1, container 2, bundle 3, join point 4.
			Object[] args = {this, inflater, container, savedInstanceState, point};
			return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod2(
					new Fragment_zhubao_type$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Being static, it reaches instance fields through fragment; getActivity must return non-null,
	 * so the fragment has to be attached when this runs.
	 */
	static final View createView(Fragment_zhubao_type fragment, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint point) {
		// With a null parent, the layout root gets no parent layout params; the framework attaches
		// the returned view itself.
		View view = inflater.inflate(R.layout.fragment_pro_type, null);
		// Later intents start from this application context, and starting an activity from a
		// non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		fragment.mContext = fragment.getActivity().getApplicationContext();
		fragment.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.slide_home)
		.showImageForEmptyUri(R.drawable.slide_home)
		.showImageOnFail(R.drawable.slide_home).cacheInMemory(true)
		.cacheOnDisk(true).build();
		// After the options: initView loads the top image with them.
		fragment.initView(view);
		return view;
	}

	private void initView(View view) {
		hint_img = (ImageView) view.findViewById(R.id.toptype_img);
		// Every entry named 珠宝 overwrites jewelryInfo, so the last match wins; with no match it
		// stays null.
		for(int i = 0;i<Class_F.typeLists.size();i++){
			TypeInfo typeInfo = Class_F.typeLists.get(i);
			if(typeInfo.getName().equals("珠宝")){
				jewelryInfo = typeInfo;
			}
		}
		// Without a match the loader gets an empty URI, which these options show as the slide_home
		// placeholder.
		String logoUrl = jewelryInfo != null ? jewelryInfo.getLogo() : "";
		imageLoader.displayImage(logoUrl, hint_img, displayOptions);
		hint_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					JoinPoint point = Factory.makeJP(imageClickPart, this, this, view);
					try {
						String url = StringUtils.classProductList + "?productCategoryId=" + 14;
						onImageClick(jewelryInfo,url);
						Intent intent = new Intent();
						intent.putExtra("url", url);
						intent.setClass(mContext, WebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} finally {
						// This runs in finally, so the click aspect gets the join point even when
						// starting the activity throws.
						ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
					}
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}
		});
		// The response callback's showList uses progressBar and listView, assigned just below, so
		// this order relies on the callback arriving after initView returns.
		loadData();
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		listView = (GridView) view.findViewById(R.id.listView);
	}

	private void showList() {
		progressBar.setVisibility(View.GONE);
		// A new adapter is built on each successful response over the current listBages.
		adapter = new ClassGoodsAdapter(getActivity(), listBages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					JoinPoint point = Factory.makeJP(itemClickPart, this, this,
							new Object[]{arg0, arg1, Conversions.intObject(position), Conversions.longObject(arg3)});
					try {
						// The position is looked up in listBages, the same list the adapter shows,
						// so the URL carries the tapped category's id.
						TypeInfo info = listBages.get(position);
						Class_F.onClassClick(info.getName());
						Intent intent = new Intent();
						intent.putExtra("url",StringUtils.classProductList+"?productCategoryId="
								+info.getId());
						intent.setClass(mContext, WebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} finally {
						AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
					}
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}
		});
	}

	private void loadData() {
		ReqInternet.in().doGet(StringUtils.classJewelry, new InternetCallback(mContext) {

			@Override
			public void loaded(int i, String url, Object object) {
				// Only status codes of 50 or more are parsed; lower ones leave the grid and the
				// progress bar as they are.
				if(i>=50){
					JSONObject obj=FastJsonConvert.convertString2JSONObject(String.valueOf(object));
					if(obj!=null){
						obj.getJSONArray("classifyLabels");
						JSONArray childrenCategory=obj.getJSONArray("childrenCategory");
						// childrenCategory is turned into TypeInfo objects, which replace
						// listBages before showList rebinds the grid.
						listBages= FastJsonConvert.convertJSONToArray(childrenCategory.toString(), TypeInfo.class);
						showList();
					}
				}
			}
		});
	}

	// Rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at call sites, so checked throwables pass without a
		// throws clause; the return type allows throw rethrow(...).
		throw (T) thrown;
	}

}
