/*
 * Fills a dialog with a title, a hint line, a message, a confirm button and one of two cancel
 * controls, all found in the dialog's window by resource name. Most setters skip null or empty
 * input, leaving the layout's defaults in place, and return this for chaining. setStyle recolours
 * the hint and the confirm button through those same setters; show then displays the dialog.
 */
package xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calralia.tool.WvGetResource;

public class VersionDialog {
	private Context context;
	private Dialog dialog;
	private Window window;

	public static final String STYLE_FUNNY = "funny";
	public static final String STYLE_CAIPU = "caipu";

	public VersionDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, WvGetResource.getIdByName(context,
				"style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(this.context, "layout",
				"vs_dialog"));
		window = dialog.getWindow();
	}

	/** 取消 */
	public void cancel() {
		dialog.cancel();
	}

	/** 设置是否可以点击返回取消 */
	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}

	/** 设置取消按钮 */
	public VersionDialog setCanselButton(
			View.OnClickListener onClickListener) {
		// This variant hides the text cancel button and routes the listener to the close image.
		// The overload below does the reverse, so each overload hides the other's control.
		window.findViewById(
				WvGetResource.getIdByName(context, "id", "vs_cansel_tv"))
				.setVisibility(View.GONE);
		window.findViewById(
				WvGetResource.getIdByName(context, "id", "vs_close_imv"))
				.setOnClickListener(onClickListener);
		return this;
	}

	/** 设置取消按钮文字和点击事件 */
	public VersionDialog setCanselButton(String text,
			View.OnClickListener onClickListener) {
		window.findViewById(
				WvGetResource.getIdByName(context, "id", "vs_close_imv"))
				.setVisibility(View.GONE);
		TextView tv = window.findViewById(WvGetResource.getIdByName(
				context, "id", "vs_cansel_tv"));
		// A null or empty text keeps the layout's default label, but the listener is still set.
		if (!TextUtils.isEmpty(text)) {
			tv.setText(text);
		}
		tv.setOnClickListener(onClickListener);
		return this;
	}

	/** 设置提示标语文字 */
	public VersionDialog setHint(String text) {
		if (!TextUtils.isEmpty(text)) {
			TextView tv = window.findViewById(WvGetResource
					.getIdByName(context, "id", "vs_dialog_hint"));
			tv.setText(text);
		}
		return this;
	}

	/** 设置提示标语文字颜色 */
	public VersionDialog setHintColor(String color) {
		if (!TextUtils.isEmpty(color)) {
			TextView tv = window.findViewById(WvGetResource
					.getIdByName(context, "id", "vs_dialog_hint"));
			tv.setTextColor(Color.parseColor(color));
		}
		return this;
	}

	/** 设置更新信息 */
	public VersionDialog setMessage(String message, boolean isMustUp) {

		// For a forced update the whole message goes into one text view; otherwise each line
		// becomes its own row in the content list.
		if (!TextUtils.isEmpty(message)) {
			if (isMustUp) {
				TextView tv = window.findViewById(WvGetResource
						.getIdByName(context, "id", "vs_must_up_message"));
				tv.setVisibility(View.VISIBLE);
				tv.setText(message);
			} else {
				// The message is split on newlines, so a two-line message gives two rows. Trailing
				// empty lines are dropped by split.
				String[] msg = message.split("\\n");
				LayoutInflater inflater = LayoutInflater.from(context);
				LinearLayout ll = (LinearLayout) window
						.findViewById(WvGetResource.getIdByName(context, "id",
								"vs_ll_content"));
				// The list is cleared first, so a second call replaces the rows instead of adding
				// to them.
				ll.removeAllViews();
				for (String string : msg) {
					View v = inflater.inflate(WvGetResource.getIdByName(
							context, "layout", "vs_dialog_item_content"), null);
					TextView tv = v.findViewById(WvGetResource
							.getIdByName(context, "id", "vs_item_content"));
					tv.setText(string);
					ll.addView(v);
				}
			}
		}
		return this;
	}

	/** 设置样式 */
	public void setStyle(String style) {
		// Only STYLE_FUNNY changes anything; STYLE_CAIPU, any other string and null leave the
		// dialog as laid out.
		if (STYLE_FUNNY.equals(style)) {
			setHintColor("#FEB913");
			setSureButtonBG(WvGetResource.getIdByName(context, "drawable",
					"round_feb913"));
		}
	}

	/** 设置确定按钮文字和点击事件 */
	public VersionDialog setSureButton(String text,
			View.OnClickListener onClickListener) {
		TextView tv = window.findViewById(WvGetResource.getIdByName(
				context, "id", "vs_true_tv"));
		tv.setText(text);
		tv.setOnClickListener(onClickListener);
		return this;
	}

	/** 设置确定按钮背景 */
	public VersionDialog setSureButtonBG(int resid) {
		// Ids of zero or below are ignored and the current background stays, since 0 is never a
		// valid resource id.
		if (resid > 0) {
			TextView tv = window.findViewById(WvGetResource
					.getIdByName(context, "id", "vs_true_tv"));
			tv.setBackgroundResource(resid);
		}
		return this;
	}

	/** 设置标题文字 */
	public VersionDialog setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			TextView tv = window.findViewById(WvGetResource
					.getIdByName(context, "id", "vs_title"));
			tv.setVisibility(View.VISIBLE);
			tv.setText(title);
		}
		return this;
	}

	/** 展示 */
	public void show() {
		dialog.show();
	}

}
