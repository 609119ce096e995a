/*
 * Shows a message popup in the middle of an activity as soon as one is constructed. It sizes a
 * PopupWindow from the display metrics, inflates the content and anchors the popup to the
 * activity's decor view. The popup is dismissed when that view detaches. Afterwards, show only
 * toggles the message view's visibility.
 */
package xh.windowview;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.windowview.R;

public class BaseToast {
	private Context context;
	private TextView messageView;

	/**
	 * The context must be an Activity, because the popup is anchored to its window; any other
	 * Context fails the cast below with a ClassCastException.
	 */
	public BaseToast(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		WindowManager winm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		winm.getDefaultDisplay().getMetrics(metrics);
		// 取得当前窗体的高度和宽度
		int windowHeight = metrics.heightPixels;
		int windowWidth = metrics.widthPixels;
		final PopupWindow picPopupWindow = new PopupWindow(this.context);
		// The popup is sized as a fraction of the screen: on a 1080x1920 display it is 360 wide
		// and 384 tall.
		picPopupWindow.setWidth(windowWidth / 3);
		picPopupWindow.setHeight(windowHeight / 5);

		View layout = inflater.inflate(R.layout.a, null);
		messageView = (TextView) layout.findViewById(R.id.a);
		messageView.setText("哈哈哈哈");
		picPopupWindow.setContentView(layout);
		picPopupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.a));
		// The popup takes neither focus nor outside touches, so the activity underneath keeps
		// receiving input.
		picPopupWindow.setOutsideTouchable(false);
		picPopupWindow.setFocusable(false);

		// Shown over the activity's own window (a new view has no window token), and closed with it.
		View decorView = ((Activity) this.context).getWindow().getDecorView();
		decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				picPopupWindow.dismiss();
			}
		});
		picPopupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * This factory only constructs the object, which already shows the popup.
	 */
	public static BaseToast showToast(Context context){
		return new BaseToast(context);
	}
	
	
	public void show(){
		messageView.setVisibility(View.VISIBLE);
	}
	
}
