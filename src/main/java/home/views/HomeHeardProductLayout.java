/*
 * A LinearLayout that inflates its own content in every constructor, then fills it in setData from
 * a ProductInfo. setData shows a banner image that is resized to screen width once it loads, one
 * inflated card per product, and an optional trailing more card. Each tap opens WebViewActivity
 * with a URL from the data: the banner's own URL, a goods-detail URL built from the product id, or
 * the goods list. A banner tap first sends a bannerClick analytics event. Each click handler hands
 * its join point to the analytics click aspect in a finally block.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.application.MyApp;

import com.velritra.mjapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import home.bean.ProductInfo;
import home.bean.ProductList;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;

import third.internet.LoadImage;
import third.sensors.SensorsUtils;

public class HomeHeardProductLayout extends LinearLayout {
	// AspectJ join point descriptors for the tracked click handlers
	private static JoinPoint.StaticPart bannerClickPart;
	private static JoinPoint.StaticPart productClickPart;
	private static JoinPoint.StaticPart moreClickPart;

	private Context mCon;
	private LayoutInflater mInflater;
	private ImageView mImgView;
	private LinearLayout mProductLayout;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	static {
		// Each static part describes the onClick of one anonymous listener below, in the order
		// banner, product card, more card.
		Factory factory = new Factory("HomeHeardProductLayout.java", HomeHeardProductLayout.class);
		bannerClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "home.views.HomeHeardProductLayout$2",
						"android.view.View", "v", "", "void"), 114);
		productClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "home.views.HomeHeardProductLayout$3",
						"android.view.View", "v", "", "void"), 157);
		moreClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "home.views.HomeHeardProductLayout$4",
						"android.view.View", "v", "", "void"), 174);
	}

	/**
	 * All three constructors end in initView, so the content exists however the view is created.
	 */
	public HomeHeardProductLayout(Context context) {
		super(context);
		initView(context);
	}

	public HomeHeardProductLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeHeardProductLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context){
		mCon = context;
		mInflater = LayoutInflater.from(context);
		// Inflating with this as root adds the layout's children directly to this view, which is
		// why findViewById on this finds them.
		mInflater.inflate(R.layout.f_home_heard_product, this);
		mImgView = (ImageView) findViewById(R.id.image_view);
		mProductLayout = (LinearLayout) findViewById(R.id.productLayout);
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shop_default)
		.showImageForEmptyUri(R.drawable.shop_default)
		.showImageOnFail(R.drawable.shop_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	/**
	 * Every call appends cards to mProductLayout without removing earlier children, so a second
	 * call shows both sets; the banner listener, by contrast, is replaced.
	 */
	public void setData(final ProductInfo productInfo, boolean isMore) {
		final String url = productInfo.getUrl();
		// A null or empty path hides the banner, and then no banner click listener is set either.
		if (TextUtils.isEmpty(productInfo.getPath())) {
			mImgView.setVisibility(View.GONE);
		}else {
			// loadImage does not target mImgView, so the placeholder is set by hand until
			// onLoadingComplete supplies the bitmap.
			mImgView.setImageResource(R.drawable.shop_default);
			mImgView.setVisibility(View.VISIBLE);
			imageLoader.loadImage(productInfo.getPath(), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
							// scale the banner to the screen width, keeping its aspect ratio
							int width = ToolsDevice.getWindowPx(mCon).widthPixels;
							// Integer math multiplies before dividing: a 1080-pixel-wide screen
							// and a 750x300 bitmap give 1080*300/750 = 432 pixels of height.
							int height = width * bitmap.getHeight() / bitmap.getWidth();
							LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
							mImgView.setLayoutParams(layoutParams);
							mImgView.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					}
			);
			
			mImgView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						JoinPoint point = Factory.makeJP(bannerClickPart, this, this, v);
						try {
							// onImageClick runs first, so the bannerClick event is sent even if
							// starting the activity then fails.
							onImageClick(productInfo);
							Intent intent = new Intent(mCon, WebViewActivity.class);
							intent.putExtra("title", "宝贝信息");
							intent.putExtra("url", url);
							mCon.startActivity(intent);
						} finally {
							// Because this is in finally, the aspect sees the click even when the
							// body throws; rethrow then passes that throwable on unwrapped.
							ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
						}
					} catch (Throwable throwable) {
						throw rethrow(throwable);
					}
				}
			});
		}
		
		// A null or empty product list returns here, before the more card, so isMore has no effect
		// in that case.
		if (productInfo.getProducts() == null || productInfo.getProducts().size() == 0) {
			return;
		}
		for (final ProductList product : productInfo.getProducts()) {
			View view ;
			// Inflated with no parent, so the item root's layout params are dropped and addView
			// below gives it the row's defaults.
			view = mInflater.inflate(R.layout.horizontal_list_item,
				null, false);
			ImageView image = (ImageView) view.findViewById(R.id.id_image);
			TextView idName = (TextView) view.findViewById(R.id.id_name);
			TextView idBrand = (TextView) view.findViewById(R.id.id_brand);
			TextView idPrice = (TextView) view.findViewById(R.id.id_price);
			TextView idMoney = (TextView) view.findViewById(R.id.id_money);
			TextView idNewOld2 = (TextView) view.findViewById(R.id.id_newOldDegree2);
			TextView idNewOld3 = (TextView) view.findViewById(R.id.id_newOldDegree3);
		
			LoadImage.getInstance().displayImage(mCon,product.getImage(), image);
			idBrand.setText(product.getBrand());
			idBrand.setTypeface(MyApp.typeFaceEnglish);	
			idName.setTypeface(MyApp.typeFaceChina);
			idName.setText(product.getName());
			idNewOld2.setText(product.getNewOldDegree());
			idNewOld2.setTypeface(MyApp.typeFaceEnglish);
			// The empty-string prefix hands setText text, so a numeric price shows as digits
			// instead of reaching the setText(int) overload, which takes a resource id.
			idPrice.setText("" + product.getPrice());
			idPrice.setTypeface(MyApp.typeFaceEnglish);
			// These two views get only a typeface; setData sets no text on them.
			idNewOld3.setTypeface(MyApp.typeFaceChina);
			idMoney.setTypeface(MyApp.typeFaceChina);
			
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						JoinPoint point = Factory.makeJP(productClickPart, this, this, v);
						try {
							// The detail URL is goodsDetails followed by the product id and a
							// fixed preseat query value.
							String goodsUrl = StringUtils.goodsDetails
									+ product.getId()+"?preseat=广告位";
							Intent intent = new Intent();
							intent.putExtra("title", "宝贝信息");
							intent.putExtra("url", goodsUrl);
							intent.setClass(mCon, WebViewActivity.class);
							// FLAG_ACTIVITY_NEW_TASK lets the start succeed when mCon is not an
							// Activity; the banner and more handlers start without it.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mCon.startActivity(intent);
						} finally {
							ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
						}
					} catch (Throwable throwable) {
						throw rethrow(throwable);
					}
				}
			});
			mProductLayout.addView(view);
		}
		if (isMore) {
			// Inflated unattached so viewMore is the more card itself, then added to the row; the
			// listener covers the card only.
			View viewMore = mInflater.inflate(R.layout.f_home_heard_new_goods_item_more,mProductLayout,false);
			mProductLayout.addView(viewMore);
			viewMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JoinPoint point = Factory.makeJP(moreClickPart, this, this, v);
                        try {
                            // This opens the general goods list, not a page for any one product.
                            Intent intent = new Intent(mCon, WebViewActivity.class);
                            intent.putExtra("title", "更多宝贝");
                            intent.putExtra("url", StringUtils.goodsList);
                            mCon.startActivity(intent);
                        } finally {
                            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        }
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }
            });
		}
	}
	
	/**
	 * 功能：点击行为
	 */
	private void onImageClick(ProductInfo productInfo){
		// Property values are copied from the banner's ProductInfo, with pageType fixed;
		// SensorsUtils then tracks them under the event name bannerClick.
		Map<String, Object> objectHashMap = new HashMap<>();
		objectHashMap.put("pageType", "首页");
		objectHashMap.put("bannerUrl", productInfo.getUrl());
		objectHashMap.put("bannerLocation", productInfo.getTitle());
		objectHashMap.put("bannerName", productInfo.getActivityTitle());
		objectHashMap.put("bannerID", productInfo.getId());
		objectHashMap.put("bannerRank", productInfo.getOrder());
		SensorsUtils.init().track("bannerClick", objectHashMap);
	}

	// Rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so checked throwables escape the
		// listeners' onClick without a throws clause; returning RuntimeException lets callers
		// write throw rethrow(...).
		throw (T) thrown;
	}
}
