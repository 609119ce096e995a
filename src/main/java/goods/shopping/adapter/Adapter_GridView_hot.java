/*
 * Fills a two-column product grid in which each cell shows a square image, brand, name, prefixed
 * price, an optional condition label, a row of tag images and an add-to-cart icon. getView
 * recycles cells through a ViewHolder stored in the view's tag. setData then rebinds every field,
 * so a recycled cell shows no leftover data. Taps on the cart icon pass the row position to the
 * optional OnAddCarListener.
 */
package goods.shopping.adapter;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.ImageUtil;

import home.bean.ProductList;

import java.util.List;

import plug.utils.StringUtils;
import plug.utilsView.XCFlowLayout;

import third.internet.LoadImage;

public class Adapter_GridView_hot extends BaseAdapter {
	
	/**
	 * 添加到购物车监听器
	 *
	 */
	public interface OnAddCarListener{
		void onAddCar(int position);
	}
	
	public OnAddCarListener onAddCarListener;
	
	public Context mContext;
	public List<ProductList> mProductList;
	public LayoutInflater mInflater;
	/**
	 * Holds only the holder bound most recently, since each getView call overwrites it.
	 */
	public ViewHolder viewHolder;
	public int imgWH;
	
	
	public Adapter_GridView_hot(Context context, List<ProductList> productList) {
		mContext = context;
		mProductList = productList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Side length of a square cell image, which is half of what is left of the screen width
		// after 30dp and 50dp are taken off. For example, with a width of 1080 px and dp2px giving
		// 90 and 150, the result is (1080 - 90 - 150) / 2 = 420.
		imgWH = (ToolsDevice.getWindowPx(mContext).widthPixels - ToolsDevice.dp2px(mContext, 30) - ToolsDevice.dp2px(mContext, 50) ) / 2;
	}
	
	public void setOnAddCarListener(OnAddCarListener onAddCarListener) {
		this.onAddCarListener = onAddCarListener;
	}
	
	@Override
	public int getCount() {
		return mProductList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mProductList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_hot_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.setData(mProductList.get(position), position);
		return convertView;
	}
	
	public class ViewHolder implements View.OnClickListener {

		public TextView brand,name,price;
		public XCFlowLayout flowout;
		public ImageView imageView, addCarIv;
		public TextView orderDegree;
		public RelativeLayout imgParentView;
		
		public ViewHolder(View convertView) {
			imgParentView = convertView.findViewById(R.id.id_frame_image);
			imageView = convertView.findViewById(R.id.id_image);
			name = convertView.findViewById(R.id.id_name);
			brand = convertView.findViewById(R.id.id_brand);
			price = convertView.findViewById(R.id.id_price);
			orderDegree = convertView.findViewById(R.id.orderDegree);
			addCarIv = convertView.findViewById(R.id.iv_addCar);
			flowout=convertView.findViewById(R.id.flowlayout);
			// Sized once per inflated cell, because imgWH does not change after construction.
			ImageUtil.setImageViewByWH(imgParentView, imgWH, imgWH);
		}
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.iv_addCar:
					if(onAddCarListener != null) {
						// The position comes from the tag written in setData, so a recycled icon
						// reports the row it currently shows and not the row it was created for.
						int position = (Integer) view.getTag();
						onAddCarListener.onAddCar(position);
					}
					break;
				default:
					break;
			}
		}
		
		public void setData(ProductList product, int position){
			String imageUrl = mProductList.get(position).getImage();
			LoadImage.getInstance().displayImage(mContext, imageUrl, imageView);
			brand.setText(product.getBrand());
			name.setText(product.getName());
			price.setText("\uffe5" + product.getPrice());
			
			String newOldDegree = product.getNewOldDegree();
			orderDegree.setText(newOldDegree);
			// The label is hidden when the condition text is empty, so a recycled cell never shows
			// an old label.
			orderDegree.setVisibility(StringUtils.isEmpty(newOldDegree) ? View.GONE : View.VISIBLE);
			
			addCarIv.setOnClickListener(this);
			addCarIv.setTag(position);
			
			// Cleared before the null check, so a product with no tags does not keep the previous
			// product's tag images.
			flowout.removeAllViews();
			if(product.getActivityTags() == null) return;
			for(int i=0;i<product.getActivityTags().length;i++){
				String activityTag = product.getActivityTags()[i];
				View view = mInflater.inflate(R.layout.tag_image_item, flowout,false);
				ImageView item = view.findViewById(R.id.img_tag);
				// The tag image URL is also stored on the view under a resource key, next to the
				// image load itself.
				item.setTag(com.base.R.string.tag, activityTag);
				LoadImage.getInstance().displayImage(mContext, activityTag, item);
				flowout.addView(view);
			}
		}
	}
}
