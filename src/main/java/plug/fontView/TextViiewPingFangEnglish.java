/*
 * A TextView that applies MyApp.typePingFangRegular, the same face the Chinese regular variant
 * uses, from each of its three constructors. Lint's AppCompat warning is suppressed for this
 * direct subclass.
 */
package plug.fontView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.application.MyApp;

 @SuppressLint("AppCompatCustomView")
public class TextViiewPingFangEnglish extends TextView {
    public TextViiewPingFangEnglish(Context context) {
        super(context);
        init();
    }

    /**
     * This is private and runs only from the constructors, after super has applied any XML
     * attributes. So this face replaces whatever typeface those attributes set, and it is fixed at
     * creation.
     */
    private void init() {
        setTypeface(MyApp.typePingFangRegular);
    }

    public TextViiewPingFangEnglish(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViiewPingFangEnglish(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
