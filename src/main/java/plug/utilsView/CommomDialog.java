/*
 * Shows a confirm/cancel dialog. Its content, title and button labels are stored by the
 * constructors and the chained setters, and copied into the inflated layout only once, in onCreate
 * through initView. They must therefore be set before the dialog is first shown; later setter
 * calls change the fields but not the visible text. Button taps go to onClick, which reports the
 * choice to the optional OnCloseListener.
 */
package plug.utilsView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.R;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommomDialog extends Dialog implements View.OnClickListener {

    public String content;
    public String title;
    public String positiveName;
    public String negativeName;
    public OnCloseListener listener;
    public Context mContext;

    public TextView contentTxt;
    public TextView titleTxt;
    public TextView submitTxt;
    public TextView cancelTxt;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog(Context context, String content) {
        super(context, com.calralia.R.style.dialog);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public CommomDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and only stores the text for initView; it
     * does not set the window title.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velritra.mjapp.R.layout.dialog_commom);
        // A touch outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(com.velritra.mjapp.R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(com.velritra.mjapp.R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // content is null when a constructor without it was used; TextView shows null as empty
        // text.
        contentTxt.setText(content);
        // A null or empty label or title leaves the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.velritra.mjapp.R.id.submit:
                // Confirm does not dismiss, so the listener has to close the dialog itself. With
                // no listener set, this tap does nothing.
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case com.velritra.mjapp.R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                // Cancel always dismisses, after the listener has run, and does so even when no
                // listener is set.
                dismiss();
                break;
        }
    }

    //按钮点击回调, confirm 为 true 表示点击了确认
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
