/*
 * Wraps a platform Toast in a custom layout whose text view uses the regular typeface, centered by
 * default, and passes each shown toast to VdsAgent.
 */
package plug.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import base.application.MyApp;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velritra.mjapp.R;

/**
 * 自定义Toast
 */
public class MyToast {
	public Toast mToast;

	public MyToast(Context context, CharSequence text, int duration){
        View view = LayoutInflater.from(context).inflate(R.layout.eplay_toast, null);
        TextView tv = view.findViewById(R.id.textView1);
		tv.setTypeface(MyApp.typePingFangRegular);
		tv.setText(text);
        this.mToast = new Toast(context);
        this.mToast.setDuration(duration);
        // The default placement is centered and shifted 20 px right and 100 px down; setGravity
        // can replace it before show.
        this.mToast.setGravity(Gravity.CENTER, 20, 100);
        this.mToast.setView(view);
    }

    /**
     * Mirrors Toast.makeText, but the returned wrapper still needs show() to appear.
     */
    public static MyToast makeText(Context context, CharSequence text, int duration){
        return new MyToast(context,text,duration);
    }
    
    public void setGravity(int gravity, int xOffset, int yOffset){
    	if(this.mToast!=null)
    		this.mToast.setGravity(gravity, xOffset, yOffset);
    }
    
    public void show(){
    	if(this.mToast!=null){
			this.mToast.show();
			VdsAgent.showToast(this.mToast);
    	}
    }
}
