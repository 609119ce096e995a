/*
 * A TextView whose three constructors all end in init, which applies MyApp.typePingFangRegular.
 * The lint suppression allows extending the platform TextView directly instead of its AppCompat
 * counterpart.
 */
package plug.fontView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.application.MyApp;

 @SuppressLint("AppCompatCustomView")
public class TextViiewPingFangChinese extends TextView {
    public TextViiewPingFangChinese(Context context) {
        super(context);
        init();
    }

    /**
     * This method is public, so outside code can call it again to restore the regular face after a
     * different typeface has been set. It runs after super, so it overrides any XML typeface.
     */
    public void init(){
        setTypeface(MyApp.typePingFangRegular);
    }


    public TextViiewPingFangChinese(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViiewPingFangChinese(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
