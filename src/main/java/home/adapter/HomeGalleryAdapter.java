/*
 * Shows ProductList items as product cards (image, brand, name, condition, price) in a
 * RecyclerView. Tapping a card opens WebViewActivity on a details URL built from url and the
 * product id. The constructor reads the screen size, the inflater and the image options.
 * onCreateViewHolder sizes each card by the item count, finds its child views and binds it.
 * onBindViewHolder loads the image with Universal Image Loader, sets MyApp typefaces and attaches
 * a click listener that reports to ViewOnClickListenerAspectj in a finally block.
 */
package home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.application.MyApp;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import home.bean.ProductList;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import plug.webView.activity.WebViewActivity;

public class HomeGalleryAdapter extends RecyclerView.Adapter<HomeGalleryAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	/**
	 * Screen size in pixels, read once in the constructor; width sets the card width.
	 */
	private int width = 0, height = 0;
	private Context mContext;
	private ImageLoader loader;
	/**
	 * Path prefix that Common.getUrlById combines with a product id.
	 */
	private String url = "product/goods_details/";
	/**
	 * Kept by reference; getItemCount and binding read this same list.
	 */
	private List<ProductList> mProductList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public HomeGalleryAdapter(Context context, List<ProductList> productList) {
		this.mContext = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		mInflater = LayoutInflater.from(context);
		this.mProductList = productList;
		// One placeholder drawable covers loading, an empty URI and a failed load; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.product_home_default).showImageForEmptyUri(R.drawable.product_home_default).showImageOnFail(R.drawable.product_home_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getItemCount() {
		return mProductList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.horizontal_list_item, parent, false);
		// 控制宽度
		int size = getItemCount();
		// Under three items, cards wrap their content; with three or more, each card is width /
		// 3.5, for example 1080 px giving 308 px after truncation.
		if (size < 3) {
			view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		} else if (size >= 3) {
			view.setLayoutParams(new RelativeLayout.LayoutParams((int) (width / 3.5), LayoutParams.WRAP_CONTENT));
		}

		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.view = view;
		viewHolder.image = (ImageView) view.findViewById(R.id.id_image);
		viewHolder.name = (TextView) view.findViewById(R.id.id_name);
		viewHolder.brand = (TextView) view.findViewById(R.id.id_brand);
		viewHolder.price = (TextView) view.findViewById(R.id.id_price);
		viewHolder.moneyText = (TextView) view.findViewById(R.id.id_money);
		viewHolder.newOldDegree = (TextView) view.findViewById(R.id.id_newOldDegree2);
		viewHolder.newText = (TextView) view.findViewById(R.id.id_newOldDegree3);
		view.setTag(viewType);
		onBindViewHolder(viewHolder, viewType);
		return viewHolder;
	}

	/**
	 * position is final so the click listener can capture it; each bind replaces the card's
	 * previous listener.
	 */
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// With a null or empty image URL no load is started, and the image view is cleared.
		if (mProductList.get(position).getImage() != null && mProductList.get(position).getImage().length() > 0) {
			imageLoader.displayImage(mProductList.get(position).getImage(), holder.image, options);
		} else {
			holder.image.setImageDrawable(null);
		}

		holder.brand.setText(mProductList.get(position).getBrand());
		holder.brand.setTypeface(MyApp.typeFaceEnglish);

		holder.name.setTypeface(MyApp.typeFaceChina);
		holder.name.setText(mProductList.get(position).getName());

		holder.newOldDegree.setText(mProductList.get(position).getNewOldDegree());
		holder.newOldDegree.setTypeface(MyApp.typeFaceEnglish);

		// Concatenation with an empty string turns the price into a String, so setText receives
		// text.
		holder.price.setText(mProductList.get(position).getPrice() + "");
		holder.price.setTypeface(MyApp.typeFaceEnglish);

		// newText and moneyText only get typefaces; their text comes from the layout.
		holder.newText.setTypeface(MyApp.typeFaceChina);

		holder.moneyText.setTypeface(MyApp.typeFaceChina);
		holder.view.setOnClickListener(new View.OnClickListener() {
			// join point description handed to the click tracking aspect
			private final JoinPoint.StaticPart clickStaticPart = createClickStaticPart();

			private JoinPoint.StaticPart createClickStaticPart() {
				// Built once per listener, describing its onClick for the tracking aspect.
				Factory factory = new Factory("HomeGalleryAdapter.java", getClass());
				return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "home.adapter.HomeGalleryAdapter$1", "android.view.View", "v", "", "void"), 150);
			}

        	@Override
        	public void onClick(View v) {
        		try {
        			JoinPoint clickJoinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        			try {
        				Intent intent = new Intent();
        				intent.putExtra("title", "宝贝信息");
        				// The id is converted to a String before being combined with the url
        				// prefix.
        				String goods_url = Common.getUrlById(url, mProductList.get(position).getId() + "");
        				intent.putExtra("url", goods_url);
        				intent.setClass(mContext, WebViewActivity.class);
        				// Needed because mContext may not be an Activity, and starting an activity
        				// from a non-Activity context without this flag throws.
        				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        				mContext.startActivity(intent);
        			} finally {
        				// Runs even when building the intent or startActivity throws, so every
        				// click is reported.
        				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(clickJoinPoint);
        			}
        		} catch (Throwable throwable) {
        			// Passes the original Throwable on unchanged, without wrapping it.
        			throw this.<RuntimeException>rethrow(throwable);
        		}
        	}

			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
        });
	}

	/**
	 * Fields are filled by onCreateViewHolder, not by the constructor; the enclosing adapter can
	 * reach these private fields because the class is nested.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private View view;
		private ImageView image;
		private TextView name, price, newOldDegree, brand, moneyText, newText;

		public ViewHolder(View view) {
			super(view);
		}
	}
}
