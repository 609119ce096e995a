/*
 * An EditText that applies the shared typeface from MyApp.typePingFangRegular, whichever of its
 * three constructors inflation or code calls.
 */
package plug.fontView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import base.application.MyApp;

public class EditTextPingFangChinese extends EditText {
    public EditTextPingFangChinese(Context context) {
        super(context);
        init();
    }

    /**
     * This runs after super, so it replaces any typeface set through XML attributes. The static
     * field is read only once, when the view is built.
     */
    private void init() {
        setTypeface(MyApp.typePingFangRegular);
    }

    public EditTextPingFangChinese(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextPingFangChinese(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
