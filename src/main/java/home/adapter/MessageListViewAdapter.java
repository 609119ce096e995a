/*
 * Lists sale messages with their title, content and creation date, drawing read ones in a fixed
 * grey and unread ones in the base_back_1 color. A tap on a message that has a URL opens it in
 * WebViewActivity and posts the message id to the read endpoint, whose reply is ignored. A long
 * press opens a confirm dialog. Confirming posts the id to the delete endpoint, and the entry is
 * removed and the view refreshed only when the reply's flag is at least 50. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calralia.dialog.BaseDialog;
import com.velritra.mjapp.R;

import home.bean.SellMessage;

import java.util.LinkedHashMap;
import java.util.List;

import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

public class MessageListViewAdapter extends BaseAdapter {

	public LayoutInflater mlayoutInflater;
	public Context mContext;
	public List<SellMessage> mlist;


	public MessageListViewAdapter(Context context, List<SellMessage> list,int showWH) {

		mlayoutInflater = LayoutInflater.from(context);
		mContext = context;
		mlist = list;
	}

	@Override
	public int getCount() {

		return mlist.size();

	}

	@Override
	public Object getItem(int position) {

		return mlist.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = mlayoutInflater.inflate(R.layout.item_message_sell, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setData(mlist.get(position), position);

		return convertView;

	}

	public class ViewHolder {

		public TextView status;
		public TextView content;
		public TextView time;
		public TextView delete;
		/**
		 * The whole row view, kept so the click and long-click listeners can be attached to it on
		 * each bind.
		 */
		public View itemView;


		public ViewHolder(View convertView) {
			itemView = convertView;
			status = convertView.findViewById(R.id.sell_status);
			content = convertView.findViewById(R.id.tv_message_content);
			time = convertView.findViewById(R.id.sell_time);
		}


		public void setData(final SellMessage sellMessage, final int position) {
			status.setText(sellMessage.getTitle());
			content.setText(sellMessage.getContent());
			time.setText(sellMessage.getCreateDate());

			// Both branches set all three colors, so a recycled row never keeps the color of its
			// previous message.
			if (sellMessage.isReceiverRead()) {
				content.setTextColor(Color.parseColor("#ff63666B"));
				status.setTextColor(Color.parseColor("#ff63666B"));
				time.setTextColor(Color.parseColor("#ff63666B"));
			} else {
				int color = mContext.getResources().getColor(R.color.base_back_1);
				content.setTextColor(color);
				status.setTextColor(color);
				time.setTextColor(color);
			}
			// Listeners are replaced on every bind, so a recycled row acts on its current
			// position. The handler reads the entry from mlist at tap time rather than using
			// sellMessage.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Messages without a URL do nothing on tap and are not reported as read.
					if (!StringUtils.isEmpty(mlist.get(position).getUrl())) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("url", mlist.get(position).getUrl());
						mContext.startActivity(intent);
						// The read request goes out after the activity is started; its callback is
						// empty, so nothing in this adapter updates the entry's read state.
						LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
						map.put("messageId", String.valueOf(mlist.get(position).getMessageId()));
						ReqInternet.in().doPost(StringUtils.messageReadUrl, map, new InternetCallback(mContext) {
							@Override
							public void loaded(int flag, String url, Object returnObj) {

							}
						});
					}
				}
			});

			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showDeleteDialog(position);
					// The long press is consumed, so releasing it does not also open the link.
					return true;
				}
			});
		}
	}

	/**
	 * Posts the id of the message at the given position to the delete endpoint. The local entry is
	 * removed only inside the callback, so the row stays visible until the reply arrives, and
	 * remains if the flag is below 50.
	 */
	private void deleteItem(final int position) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("messageId", String.valueOf(mlist.get(position).getMessageId()));
		ReqInternet.in().doPost(StringUtils.delUrl, map, new InternetCallback(mContext) {
			@Override
			public void loaded(int flag, String url, Object returnObj) {
				if(flag >= 50){
					mlist.remove(position);
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Builds and shows a two-button dialog. The cancel button only closes it. The confirm button
	 * starts deleteItem for the position and closes the dialog at once, without waiting for the
	 * reply.
	 */
	public void showDeleteDialog(final int position){
		final BaseDialog dialog=new BaseDialog(mContext);
		dialog.setTitle("确定删除消息？").setCanselButton("取消", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}}).setSureButton("删除", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				deleteItem(position);
				dialog.cancel();
			}}).show();
	}


}
