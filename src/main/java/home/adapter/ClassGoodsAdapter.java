/*
 * Shows product categories as rows with an icon and a name. getView recycles rows through a
 * ViewHolder tag and hands each one to the static bind method. bind calls setData, which writes
 * the name, hides the name view when it is empty and loads the logo through LoadImage. Each new
 * row's icon is sized to a square of the side length given at construction.
 */
package home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velritra.mjapp.R;

import home.bean.TypeInfo;

import java.util.List;

import plug.utils.StringUtils;

import third.internet.LoadImage;

public class ClassGoodsAdapter extends BaseAdapter {

	public List<TypeInfo> list;
	/**
	 * Side length in pixels of each square category icon.
	 */
	public int imgWH;
	public Context mContext;
	public LayoutInflater mInflater;

	public ClassGoodsAdapter(Context context, List<TypeInfo> list,int showWH) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		mContext = context;
		imgWH = showWH;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so getView is never asked for a row in that
		// case.
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_pro_type_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bind(holder, list.get(position));
		return convertView;
	}

	public static void bind(ViewHolder holder, TypeInfo typeInfo) {
		holder.setData(typeInfo);
	}

	public class ViewHolder {
		public ImageView icon;
		public TextView name;

		private void setData(TypeInfo typeInfo) {
			name.setText(typeInfo.getName());
			// The text is set first, then visibility follows it, so a recycled row whose old name
			// was hidden becomes visible again once a name is present.
			if (StringUtils.isEmpty(typeInfo.getName())) {
				name.setVisibility(View.GONE);
			} else {
				name.setVisibility(View.VISIBLE);
			}
			LoadImage.init().displayImage(mContext,
					typeInfo.getLogo(), icon);
		}

		private ViewHolder(View convertView) {
			icon = convertView.findViewById(R.id.typeicon);
			name = convertView.findViewById(R.id.typename);
			ViewGroup.LayoutParams params = icon.getLayoutParams();
			// Both sides get the same value; an imgWH of 90 gives a 90 by 90 icon.
			params.width = imgWH;
			params.height = imgWH;
		}
	}
}
