/*
 * Binds a list of MyFragmentEntity rows into a list or grid view, each row showing an icon, a name
 * and a badge count. getView reuses recycled rows through a ViewHold stored as the view's tag, so
 * each row's child views are looked up only once. setData then rewrites every field for the row's
 * current entity. A row height above one pixel, given at construction, is forced onto each newly
 * inflated row's content layout.
 */
package home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.view.BadgeView;
import com.velritra.mjapp.R;

import java.util.ArrayList;

import plug.utils.StringUtils;

public class AdapterMyFragment extends BaseAdapter {

	public ArrayList<MyFragmentEntity> arrayList;
	public LayoutInflater inflater;
	/**
	 * Row height in pixels passed in by the caller; a value of 1 or less keeps the layout's own
	 * height.
	 */
	public int mViewH;

	public AdapterMyFragment(Context context, ArrayList<MyFragmentEntity> arrayList, int viewH) {
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
		this.mViewH = viewH;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself rather than the entity at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.f_home_my_item, null);
			viewHold = new ViewHold(convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Every field is rewritten on each bind because a recycled row still shows the previous
		// entity's data.
		viewHold.setData(arrayList.get(position));
		return convertView;
	}

	public class ViewHold {
		public ImageView imageView;
		public TextView textView;
		public BadgeView badgeView;

		public ViewHold(View convertView) {
			imageView = convertView.findViewById(R.id.imgView);
			textView = convertView.findViewById(R.id.textView);
			badgeView = convertView.findViewById(R.id.badgeView);
			// Applied only when a row is first inflated; recycled rows keep the height they got
			// then. Example: viewH 0 leaves the XML height, and 120 sets it to 120 pixels.
			if (getViewHeight() > 1) {
				convertView.findViewById(R.id.contentLayout).getLayoutParams().height = getViewHeight();
			}
		}

		public void setData(MyFragmentEntity myFragmentEntity) {
			// Entries with an empty name leave the row's views blank.
			if (StringUtils.isEmpty(myFragmentEntity.getName())) {
				imageView.setImageDrawable(null);
				textView.setText("");
				badgeView.setNum(0);
				return;
			}

			imageView.setImageResource(myFragmentEntity.getIcon());
			textView.setText(myFragmentEntity.getName());
			badgeView.setNum(myFragmentEntity.getMessageNum());
		}

	}

	private int getViewHeight() {
		return mViewH;
	}

}
