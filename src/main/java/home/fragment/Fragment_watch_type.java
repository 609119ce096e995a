/*
 * Builds the watch category screen: a top image for the type entry named 手表 and one titled grid of
 * brands per label the server returns. onCreateView hands a closure to the analytics aspect, which
 * calls createView; that inflates the layout, keeps the application context, builds image options
 * and calls initView. initView shows the top image, wires its click, then calls loadData, whose
 * callback fills listClass and allBrand and calls watchListShowView to add the rows. Both click
 * handlers open WebViewActivity with a product list URL and report the click to an analytics
 * aspect in a finally block.
 */
package home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import plug.utils.StringUtils;
import plug.utilsView.GridViewByScrollView;
import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

@SuppressLint("InflateParams")
public class Fragment_watch_type extends BaseFragmentClass{
	/**
	 * Filled by ajc$preClinit during class initialisation; slot 0 describes onCreateView, slot 1
	 * the top-image click, slot 2 the grid item click.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private View view;
	/**
	 * Label names in server order; listClass.get(i) is the key into allBrand for grid row i, so
	 * the two are filled together in the load callback.
	 */
	private List<String> listClass= new ArrayList<String>();
	private ClassGoodsAdapter adapter;
	private LinearLayout gridView;
	private Context mContext;
	private ImageView hint_img;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	/**
	 * Stays null when no entry in Class_F.typeLists matches, in which case the top image gets an
	 * empty path and the click passes null to onImageClick.
	 */
	TypeInfo watchTypeInfo;
	private Map<String,List<TypeInfo>>allBrand= new HashMap<String,List<TypeInfo>>();

	static {
		ajc$preClinit();
	}

	// Join point descriptions for onCreateView and the two click listeners
	private static void ajc$preClinit() {
		Factory factory = new Factory("Fragment_watch_type.java", Fragment_watch_type.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "home.fragment.Fragment_watch_type",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 49);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "home.fragment.Fragment_watch_type$1",
				"android.view.View", "v", "", "void"), 78);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "home.fragment.Fragment_watch_type$2",
				"android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:arg2:arg3", "", "void"),
				106);
	}

	  @Override
	    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	        try {
	            // The aspect receives the work as a closure and runs createView through
	            // Fragment_watch_type$AjcClosure1.run, returning its View.
	            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod2(new Fragment_watch_type$AjcClosure1(new Object[]{
	                    this, inflater, container, savedInstanceState, Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState})
	            }).linkClosureAndJoinPoint(69648));
	        } catch (Throwable undeclared$) {
	            // rethrow$ always throws, letting a checked Throwable from the aspect escape
	            // without a throws clause; the outer throw only satisfies the compiler.
	            throw rethrow$(undeclared$);
	        }
	    }

	    static final View createView(Fragment_watch_type fragment, LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
	        // Kept in the field because watchListShowView later looks up the row container inside
	        // this view.
	        fragment.view=inflater.inflate(R.layout.fragment_watch_type, null);
			// Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK, which
			// both click handlers add.
			fragment.mContext=fragment.getActivity().getApplicationContext();
			// The same placeholder shows while loading, on failure and for an empty path, so the
			// top image always shows something.
			fragment.imageOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.slide_home)
	        .showImageForEmptyUri(R.drawable.slide_home)
	        .showImageOnFail(R.drawable.slide_home)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .build();
			// After the options: initView loads the top image with them.
			fragment.initView(fragment.view);
			return fragment.view;
	    }
	
	
	private void initView(View view) {
		hint_img=(ImageView)view.findViewById(R.id.toptype_img);
		
		//设置手表的topimg
		for (int i = 0; i < Class_F.typeLists.size(); i++) {
			// The loop has no break, so if several entries carry the name the last one wins.
			TypeInfo typeList = Class_F.typeLists.get(i);
			//看每一个对象集合，查询是否有手表品牌
			if (typeList.getName().equals("手表")) {
				watchTypeInfo = typeList;
			}
		}
		String strPath="";
		if(watchTypeInfo!=null){
			strPath = watchTypeInfo.getLogo();
		}
		//服务器获取数据
		imageLoader.displayImage(strPath, hint_img,imageOptions);
		hint_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The join point is built first and reported in finally, so the click is
					// recorded even if starting the activity throws.
					JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
					try {
						// The top image always uses category id 1; the grid clicks below send the
						// same id together with a brand id.
						String url=StringUtils.classProductList+"?productCategoryId=1";
						onImageClick(watchTypeInfo,url);
						Intent intent=new Intent();
						intent.putExtra("url", url);
						intent.setClass(mContext, WebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} finally {
						ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
					}
				} catch (Throwable undeclared$) {
					throw rethrow$(undeclared$);
				}
			}
		});
		// Runs last, after hint_img and its listener exist; the grid rows are only built in its
		// callback.
		loadData();
	}
	
	/**
	 * Adds one watch_gridview row per allBrand entry, titled by the label at the same index, e.g.
	 * labels A and B give row 0 titled A with allBrand.get("A") and row 1 titled B. Rows are
	 * appended to id_all_gridview without removing earlier ones.
	 */
	private void watchListShowView(final List<String> listClass){
		// The reply can come after the user left: no activity, no rows.
		if (getActivity() == null) {
			return;
		}
		gridView=(LinearLayout) view.findViewById(R.id.id_all_gridview);
		View[]viewList=new View[allBrand.size()];
		for (int i = 0; i < allBrand.size(); i++) {
			viewList[i]=LayoutInflater.from(getActivity()).inflate(R.layout.watch_gridview, null);
			TextView titleTxt=(TextView) viewList[i].findViewById(R.id.id_gridview_title);
			titleTxt.setText(listClass.get(i));
			
			GridViewByScrollView childGrid=(GridViewByScrollView) viewList[i].findViewById(R.id.id_gridview);
			// Final so each row's listener keeps its own list; the adapter field is overwritten
			// each pass and ends holding the last row's adapter.
			final List<TypeInfo> brandList=allBrand.get(listClass.get(i));
			
			adapter = new ClassGoodsAdapter(getActivity(), brandList);
			childGrid.setAdapter(adapter);
			
			childGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					try {
						JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this,
								new Object[]{arg0, arg1, Conversions.intObject(arg2), Conversions.longObject(arg3)});
						try {
							// arg2 is the tapped position within this row, so the third tile gives
							// brandList.get(2).
							TypeInfo typeInfo = brandList.get(arg2);
							Class_F.onClassClick(typeInfo.getName());
							Intent intent = new Intent();
							// For a brand with id 7 the URL ends in
							// ?brandId=7&productCategoryId=1.
							intent.putExtra("url", StringUtils.classProductList + "?brandId="
									+ typeInfo.getId() + "&productCategoryId=" + 1);
							intent.setClass(mContext, WebViewActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						} finally {
							AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
						}
					} catch (Throwable undeclared$) {
						throw rethrow$(undeclared$);
					}
				}
			});
			gridView.addView(viewList[i]);
		}
	}

	private void loadData(){
		ReqInternet.in().doGet(StringUtils.classWatch, new InternetCallback(mContext) {
			@Override
			public void loaded(int resultCode, String url, Object object) {
				// Result codes below 50 end the callback with nothing parsed or shown.
				if(resultCode < 50) return;
				JSONObject json1 = FastJsonConvert.convertString2JSONObject(String.valueOf(object));
				if(json1==null)return;
		           // Each label object supplies a name, used as row title and map key, and a
		           // brands array converted to TypeInfo.
		           JSONArray jsArr = json1.getJSONArray("classifyLabels");
		           for (int i = 0; i < jsArr.size(); i++) {
		        	   JSONObject js=(JSONObject) jsArr.get(i);
		        	   listClass.add(js.get("name").toString());
		        	   List<TypeInfo> listBages= FastJsonConvert.convertJSONToArray(js.getString("brands"), TypeInfo.class);
		        	   // A repeated label name overwrites its earlier brand list, leaving allBrand
		        	   // with fewer entries than listClass.
		        	   allBrand.put(js.get("name").toString(), listBages);
				}
				// Called once after the whole array is parsed, so all rows are built in a single
				// pass.
				watchListShowView(listClass);
				
			}
		});
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception pass through callers that declare none;
		// the RuntimeException return type only lets call sites write throw.
		throw (T) thrown;
	}
}
