/*
 * Builds the luggage category screen: a top image for the type entry named 箱包 above a grid of
 * child categories loaded from the server. onCreateView hands a closure to the analytics aspect,
 * which calls createView; that inflates fragment_pro_type, keeps the application context, builds
 * image options and calls initView. initView shows the top image, wires its click, finds the grid
 * and progress bar and starts loadData, whose callback fills listBages and calls showList. Both
 * click handlers open WebViewActivity with a product list URL and report the click in a finally
 * block.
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

@SuppressLint("InflateParams")
public class Fragment_xiangb_type extends BaseFragmentClass {
	/**
	 * Filled by ajc$preClinit during class initialisation; slot 0 describes onCreateView, slot 1
	 * the top-image click, slot 2 the grid item click.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private GridView listView;
	/**
	 * Replaced by each successful reply; the item listener reads it at click time, so a position
	 * indexes the most recently loaded list.
	 */
	private List<TypeInfo> listBages;
	private ClassGoodsAdapter adapter;
	private Context mContext;
	private ProgressBar progressBar;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageView hint_img;
	/**
	 * Stays null when no entry matches, leaving an empty image path and a null argument to
	 * onImageClick.
	 */
	private TypeInfo typeInfo;

	static {
		ajc$preClinit();
	}

	// Join point descriptions for onCreateView and the two click listeners
	private static void ajc$preClinit() {
		Factory factory = new Factory("Fragment_xiangb_type.java", Fragment_xiangb_type.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "home.fragment.Fragment_xiangb_type",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 49);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "home.fragment.Fragment_xiangb_type$1",
				"android.view.View", "v", "", "void"), 75);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "home.fragment.Fragment_xiangb_type$2",
				"android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:arg2:arg3", "", "void"), 97);
	}

	/** 主界面创建 */
	  @Override
	    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	        try {
	            // The aspect runs createView through Fragment_xiangb_type$AjcClosure1.run and
	            // returns its View.
	            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod2(new Fragment_xiangb_type$AjcClosure1(new Object[]{
	                    this, inflater, container, savedInstanceState, Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState})
	            }).linkClosureAndJoinPoint(69648));
	        } catch (Throwable undeclared$) {
	            // rethrow$ always throws, so the outer throw is never reached.
	            throw rethrow$(undeclared$);
	        }
	    }

	    /*主界面创建*/
	    static final View createView(final Fragment_xiangb_type fragment, final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final JoinPoint joinPoint) {
	        
			// 具体的业务代码
	    	final View view = inflater.inflate(R.layout.fragment_pro_type, null);
			// An application context needs FLAG_ACTIVITY_NEW_TASK to start activities, which both
			// click handlers add.
			fragment.mContext = fragment.getActivity().getApplicationContext();
			fragment.options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.slide_home)
					.showImageForEmptyUri(R.drawable.slide_home)
					.showImageOnFail(R.drawable.slide_home).cacheInMemory(true)
					.cacheOnDisk(true).build();
			// After the options: initView loads the top image with them.
			fragment.initView(view);
			return view;
	    }
/*	  初始化控件*/
		private void initView(View view){
			hint_img=(ImageView)view.findViewById(R.id.toptype_img);
			
			//设置箱包的topimg
			for (int i = 0; i < Class_F.typeLists.size(); i++) {
				// No break, so the last entry with the name wins.
				TypeInfo typeList = Class_F.typeLists.get(i);
				//看每一个对象集合，查询是否有箱包品牌
				if (typeList.getName().equals("箱包")) {
					typeInfo = typeList;
				}
			}
			String strPath="";
			if(typeInfo!=null){
				strPath = typeInfo.getLogo();
			}
			//服务器获取数据
			imageLoader.displayImage(strPath, hint_img,options);
			hint_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Reported in finally, so the click is recorded even when starting the
						// activity throws.
						JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
						try {
							// The top image always uses category id 5.
							String url=StringUtils.classProductList+"?productCategoryId=5";
							onImageClick(typeInfo,url);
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
			// Found before loadData so showList can attach the adapter to it.
			listView = (GridView) view.findViewById(R.id.listView);
			loadData();
			// showList hides this bar, so it has to be found before the load callback runs.
			progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
		}
		
		
	

		/**显示list列表*/
		private void showList() {
			
			// The bar is hidden only when a reply parses; on an early return it stays visible.
			progressBar.setVisibility(View.GONE);
			
			adapter = new ClassGoodsAdapter(getActivity(), listBages);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					try {
						JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this,
								new Object[]{arg0, arg1, Conversions.intObject(arg2), Conversions.longObject(arg3)});
						try {
							TypeInfo typeInfo = listBages.get(arg2);
							Class_F.onClassClick(typeInfo.getName());
							Intent intent = new Intent();
							// Unlike the top image, the tile's own id becomes the category, e.g.
							// id 12 gives ?productCategoryId=12.
							intent.putExtra("url", StringUtils.classProductList + "?productCategoryId=" + typeInfo.getId());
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
		}
	 /*从服务器加载数据*/
		private void loadData() {
			ReqInternet.in().doGet(StringUtils.classCategory,new InternetCallback(mContext) {
				@Override
				public void loaded(int resultCode, String url, Object object) {
					// Result codes below 50 end the callback and showList is not called.
					if(resultCode < 50) return;
					JSONObject json1 = FastJsonConvert.convertString2JSONObject(String.valueOf(object));
					if (json1 == null) return;
					JSONArray jsArr = json1.getJSONArray("childrenCategory");
					// The childrenCategory array is written back to text because
					// convertJSONToArray takes a JSON string.
					final String json2=jsArr.toString();
					listBages = FastJsonConvert.convertJSONToArray(json2, TypeInfo.class);
					showList();
				}
			});
		}

		// Rethrows any throwable without declaring it
		private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
			// The unchecked cast to T lets a checked exception escape without a throws clause; the
			// return type only lets call sites write throw.
			throw (T) thrown;
		}
	
}
