/*
 * Shows brand logos in a list or grid backed by a list of BrandInfo. Each row is inflated from the
 * layout id given to the constructor. Its img_brand image is then loaded from the entity's logo
 * through LoadImage.
 */
package home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velritra.mjapp.R;

import home.bean.BrandInfo;

import java.util.List;

import third.internet.LoadImage;

// 品牌适配器
public class BrandAdapter extends ArrayAdapter<BrandInfo> {
	public List<BrandInfo> hotdata;
	/**
	 * Layout id for rows; its root has to be a LinearLayout because getView casts it to one.
	 */
	public int resource;
	public Context mContext;


	public BrandAdapter(Context context, int textViewResourceId,
			List<BrandInfo> data) {
		super(context, textViewResourceId, data);
		resource = textViewResourceId;
		hotdata = data;
		this.mContext=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout rowLayout = null;
		if (convertView == null) {
			rowLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
					resource, null);
		} else {
			// Recycled rows are reused as they are; the image is still reloaded for the new
			// position below.
			rowLayout = (LinearLayout) convertView;
		}

		ImageView img = rowLayout.findViewById(R.id.img_brand);
		LoadImage.getInstance().displayImage(mContext,hotdata.get(position).getLogo(),img);
		return rowLayout;
	}
}
