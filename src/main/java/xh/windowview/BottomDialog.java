/*
 * Builds a dialog with three text buttons (top, bottom and cancel) and a layout view that cancels
 * the dialog when tapped. Each setter finds its button in the dialog's window by resource name and
 * sets its text, colour or listener. Setters return this, so calls can chain before show.
 */
package xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calralia.tool.WvGetResource;

public class BottomDialog {
	private Context context;
	private Dialog dialog;
	private Window window;

	public BottomDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, WvGetResource.getIdByName(context,
				"style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(this.context, "layout",
				"xh_bottom_dialog"));
		window = dialog.getWindow();
		// Tapping the view named bottom_dialog_layout cancels the dialog. The button listeners set
		// below are separate and do not cancel it unless they call cancel themselves.
		window.findViewById(
				WvGetResource.getIdByName(this.context, "id",
						"bottom_dialog_layout")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancel();
					}
				});
	}

	/** 取消 */
	public void cancel() {
		// This uses cancel rather than dismiss, so any cancel listener registered on the dialog
		// also fires.
		dialog.cancel();
	}

	/** 设置底部按钮 */
	public BottomDialog setBottomButton(String text,
			View.OnClickListener onClickListener) {
		// Views are looked up again on every call rather than cached, so setters can run in any
		// order and a repeated call overwrites the earlier text and listener.
		TextView tv = (TextView) window
				.findViewById(WvGetResource.getIdByName(context, "id",
						"bottom_dialog_bottom"));
		tv.setText(text);
		tv.setOnClickListener(onClickListener);
		return this;
	}

	/** 设置底部按钮文字颜色 */
	public BottomDialog setBottomButtonColor(String color) {
		TextView tv = (TextView) window
				.findViewById(WvGetResource.getIdByName(context, "id",
						"bottom_dialog_bottom"));
		// Color.parseColor accepts strings such as "#FEB913" and throws IllegalArgumentException
		// for any it does not recognise.
		tv.setTextColor(Color.parseColor(color));
		return this;
	}

	/** 设置取消按钮 */
	public BottomDialog setCanselButton(String text,
			View.OnClickListener onClickListener) {
		TextView tv = (TextView) window
				.findViewById(WvGetResource.getIdByName(context, "id",
						"bottom_dialog_cancel"));
		tv.setText(text);
		tv.setOnClickListener(onClickListener);
		return this;
	}

	/** 设置取消按钮文字颜色 */
	public BottomDialog setCanselButtonColor(String color) {
		TextView tv = (TextView) window
				.findViewById(WvGetResource.getIdByName(context, "id",
						"bottom_dialog_cancel"));
		tv.setTextColor(Color.parseColor(color));
		return this;
	}

	/** 设置顶部按钮 */
	public BottomDialog setTopButton(String text,
			View.OnClickListener onClickListener) {
		TextView tv = (TextView) window
				.findViewById(WvGetResource.getIdByName(context, "id",
						"bottom_dialog_top"));
		tv.setText(text);
		tv.setOnClickListener(onClickListener);
		return this;
	}

	/** 设置顶部按钮文字颜色 */
	public BottomDialog setTopButtonColor(String color) {
		TextView tv = (TextView) window
				.findViewById(WvGetResource.getIdByName(context, "id",
						"bottom_dialog_top"));
		tv.setTextColor(Color.parseColor(color));
		return this;
	}

	/** 展示 */
	public void show() {
		dialog.show();
	}

}
