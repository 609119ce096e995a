/*
 * Shows a count badge by inflating one layout and switching between two text views in it: one for
 * single digits and a wider one for larger values, capped at "99+".
 */
package plug.utilsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velritra.mjapp.R;

public class HintTextView extends RelativeLayout {
    public View view;

    public HintTextView(Context context) {
        super(context);
        init();
    }

    public HintTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HintTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent, so layout params on the root of v_hint_message are not applied
        // and addView gives it default ones.
        view = LayoutInflater.from(getContext()).inflate(R.layout.v_hint_message, null);
        addView(view);
    }

    /**
     * Examples: 5 shows "5" in tv_msg_num; 42 shows "42" in tv_msg_tow_num; 150 shows "99+" in
     * tv_msg_tow_num; 0 or less hides both. The view that is not chosen is hidden on every call,
     * so going from 12 to 3 leaves only one visible.
     */
    public void setNum(int num) {
        if (num > 0) {
            TextView textView;
            String hint = num + "";
            if (num < 10) {
                textView = view.findViewById(R.id.tv_msg_num);
                view.findViewById(R.id.tv_msg_tow_num).setVisibility(GONE);
            } else {
                textView = view.findViewById(R.id.tv_msg_tow_num);
                view.findViewById(R.id.tv_msg_num).setVisibility(GONE);
            }
            textView.setVisibility(VISIBLE);
            if (num > 99) {
                hint = "99+";
            }
            textView.setText(hint);
        } else {
            view.findViewById(R.id.tv_msg_num).setVisibility(GONE);
            view.findViewById(R.id.tv_msg_tow_num).setVisibility(GONE);
        }
    }
}
