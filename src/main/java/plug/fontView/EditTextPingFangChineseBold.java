/*
 * An EditText that applies MyApp.typeFaceBold from every constructor, so views inflated from XML
 * and views created in code get the same bold face.
 */
package plug.fontView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import base.application.MyApp;

public class EditTextPingFangChineseBold extends EditText {
    public EditTextPingFangChineseBold(Context context) {
        super(context);
        init();
    }

    /**
     * The field is read once per view, during construction, so it must be assigned in MyApp before
     * any of these views exist.
     */
    private void init() {
        setTypeface(MyApp.typeFaceBold);
    }

    public EditTextPingFangChineseBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextPingFangChineseBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
