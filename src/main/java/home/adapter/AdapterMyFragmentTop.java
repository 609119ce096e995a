/*
 * Fills a list or grid with rows that show an entity's name and its message count as plain text.
 * Rows are recycled through a ViewHold kept in each view's tag. setData writes both text fields on
 * every bind, so a reused row never keeps old values.
 */
package home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velritra.mjapp.R;

import java.util.ArrayList;

import plug.utils.StringUtils;

public class AdapterMyFragmentTop extends BaseAdapter {

	public ArrayList<MyFragmentEntity> arrayList;
	public LayoutInflater inflater;


	public AdapterMyFragmentTop(Context context, ArrayList<MyFragmentEntity> arrayList) {
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position number, not the entity.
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
			convertView = inflater.inflate(R.layout.f_home_my_top_item, null);
			viewHold = new ViewHold(convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.setData(arrayList.get(position));
		return convertView;
	}

	public class ViewHold {
		public TextView numberTv;
		public TextView textView;

		public ViewHold(View convertView) {
			numberTv = convertView.findViewById(R.id.numberTv);
			textView = convertView.findViewById(R.id.textView);
		}

		public void setData(MyFragmentEntity myFragmentEntity) {
			// Entries with an empty name leave the row's views blank.
			if (StringUtils.isEmpty(myFragmentEntity.getName())) {
				textView.setText("");
				numberTv.setText("");
				return;
			}
			textView.setText(myFragmentEntity.getName());
			// The count is shown as its decimal text, so a count of zero appears as "0" rather
			// than being hidden.
			numberTv.setText(String.valueOf(myFragmentEntity.getMessageNum()));
		}

	}

}
