package base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Dialog whose layout comes from getLayoutId(). The layout is set in the constructor, so
 * subclasses can look up views (findViewById) before show(); onSetListener() runs right after.
 */
public abstract class BaseDialog extends Dialog {
    public Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // 布局自带背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        onSetListener();
    }

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 设置监听，子类重写
     */
    public void onSetListener() {
    }
}
