/*
 * Feeds an adapter-backed list with rows built in code, one for each BrandTypeProductInfo in the
 * list. Each row is a letter header above a brand name, and the header is shown only when
 * parentName is non-empty. getPositionForSection maps a letter to the first header row that starts
 * with it.
 */
package home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import home.bean.BrandTypeProductInfo;

import java.util.List;

/**
 * A-Z品牌列表：每组第一个品牌(parentName有值)的上方显示该组字母
 */
public class BrandTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<BrandTypeProductInfo> list;

	public BrandTypeAdapter(Context context, List<BrandTypeProductInfo> list) {
		this.mContext = context;
		// The caller's list is kept by reference, so changes made to it show after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		// A recycled row already carries its holder as its tag, so only new rows are built.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = holder.build();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BrandTypeProductInfo info = list.get(position);
		String letter = info.getParentName();
		// Rows are recycled, so the header is hidden or shown on every bind, not only when it has
		// a letter.
		holder.letter.setVisibility(TextUtils.isEmpty(letter) ? View.GONE : View.VISIBLE);
		holder.letter.setText(letter);
		holder.name.setText(info.getName());
		return convertView;
	}

	/**
	 * 首字母为section的第一个品牌的位置，没有返回-1
	 */
	public int getPositionForSection(char section) {
		for (int i = 0; i < list.size(); i++) {
			String letter = list.get(i).getParentName();
			// Only header rows count, and they are compared by uppercased first character, so 'b'
			// matches a header "B". The scan returns the first match in list order.
			if (!TextUtils.isEmpty(letter) && Character.toUpperCase(letter.charAt(0)) == Character.toUpperCase(section)) {
				return i;
			}
		}
		return -1;
	}

	private class ViewHolder {
		TextView letter;
		TextView name;

		View build() {
			// One dp in pixels, truncated to an int before the multiplications; e.g. at density
			// 2.75 it is 2, so 15 * dp is 30 px.
			int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			letter = new TextView(mContext);
			letter.setBackgroundColor(Color.parseColor("#f5f5f5"));
			letter.setTextColor(Color.parseColor("#999999"));
			letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			letter.setPadding(15 * dp, 5 * dp, 15 * dp, 5 * dp);
			name = new TextView(mContext);
			name.setTextColor(Color.parseColor("#333333"));
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			name.setPadding(15 * dp, 12 * dp, 15 * dp, 12 * dp);
			layout.addView(letter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(name, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			return layout;
		}
	}
}
