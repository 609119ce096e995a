/*
 * Wraps an Android Dialog that shows a hint layout. The constructor builds the dialog once and
 * keeps its window. Chainable setters then reveal and fill views in that window, and show displays
 * the dialog.
 */
package xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calralia.tool.WvGetResource;

public class BaseHintDialog {
	private Context context;
	private Dialog dialog;
	private Window window;
	
	public BaseHintDialog(Context context) {
		this.context = context;
		// The style, the layout and every view id are looked up by name at run time, so those
		// names must exist in the app's resources.
		dialog = new Dialog(context, WvGetResource.getIdByName(context, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(
				context, "layout", "xh_hint_dialog"));
		window = dialog.getWindow();
	}
	
	public void cancel(){
		dialog.cancel();
	}
	
	public void setCancelable(boolean cancelable){
		dialog.setCancelable(cancelable);
	}
	
	/**设置icon*/
	public BaseHintDialog setIcon(){
		// This only makes the icon view visible; the image itself comes from the layout.
		ImageView imv = window.findViewById(
				WvGetResource.getIdByName(context, "id", "dialog_hint_icon"));
		imv.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**设置信息*/
	public BaseHintDialog setMessage(String message){
		TextView msgtv = window.findViewById(
				WvGetResource.getIdByName(context, "id", "dialog_hint_message"));
		msgtv.setVisibility(View.VISIBLE);
		msgtv.setText(message);
		return this;
	}
	
	/**设置信息和点击监听*/
	public BaseHintDialog setMessage(String message,View.OnClickListener listener){
		// Works like the one-argument setMessage, but also makes the message text itself
		// clickable.
		TextView msgtv = window.findViewById(
				WvGetResource.getIdByName(context, "id", "dialog_hint_message"));
		msgtv.setVisibility(View.VISIBLE);
		msgtv.setText(message);
		msgtv.setOnClickListener(listener);
		return this;
	}
	
	/**显示*/
	public void show(){
		dialog.show();
	}

}
