/*
 * A TextView bound to MyApp.typeFaceBold, the same bold face the Chinese bold variant uses. Each
 * constructor defers to the parent and then calls init to override the typeface.
 */
package plug.fontView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.application.MyApp;

@SuppressLint("AppCompatCustomView")
public class TextViiewPingFangEnglishBold extends TextView {
    public TextViiewPingFangEnglishBold(Context context) {
        super(context);
        init();
    }

    /**
     * This runs after super, so the bold face replaces any typeface set through XML attributes.
     * The static field must already be assigned when the view is inflated or constructed.
     */
    private void init() {
        setTypeface(MyApp.typeFaceBold);
    }


    public TextViiewPingFangEnglishBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViiewPingFangEnglishBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
