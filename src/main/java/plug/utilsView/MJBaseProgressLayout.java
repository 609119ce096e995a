/*
 * Adds a one-argument showError that supplies this app's fixed no-network icon, message and button
 * text. Only the click listener comes from the caller, and all four values go to the base
 * four-argument showError.
 */
package plug.utilsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.base.view.BaseProgressLayout;
import com.velritra.mjapp.R;

public class MJBaseProgressLayout extends BaseProgressLayout {
    public MJBaseProgressLayout(Context context) {
        super(context);
    }

    public MJBaseProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MJBaseProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final String ERROR_MESSAGE = "加载失败，请检查网络";

    public static final String ERROR_BUTTON = "重新加载";


    public void showError(View.OnClickListener onClickListener) {
        showError(getResources().getDrawable(R.drawable.c_no_wifii_1_icon), ERROR_MESSAGE, ERROR_BUTTON, onClickListener);
    }
}
