/*
 * Wraps a full-screen Dialog that shows one image with a skip control. The constructor builds the
 * window and wires both clicks to forward to OnDialogListener. Callers then chain setImageUrl,
 * setOnDialogListener and show. isVisible follows the show, dismiss and cancel calls and is
 * combined with the dialog's own showing state.
 */
package plug.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calralia.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import third.internet.LoadImage;

/**
 * 闪屏图片对话框
 */
public class DialogScreenImage {
    public Dialog dialog;
    public Window window;

    public View mSkipView;
    public ImageView mImageView;

    /**
     * Set by show and cleared by dismiss or cancel; isVisible() reads it together with
     * dialog.isShowing().
     */
    public boolean isVisible = true;  //是否显示

    public OnDialogListener mDialogListener;


    public DialogScreenImage(Context context){
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(com.velritra.mjapp.R.layout.d_screen_img);
        window = dialog.getWindow();

        //设置窗口的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions match the parent, so the dialog covers the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度
        window.setAttributes(lp);

        mImageView = window.findViewById(com.velritra.mjapp.R.id.d_screen_imv);

        mSkipView = window.findViewById(com.velritra.mjapp.R.id.d_screen_skip);

        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener(){
        //跳过按钮
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialogListener is assigned only by setOnDialogListener, so it must be set
                // before either view can be tapped.
                mDialogListener.onSkipClick();
            }
        });

        //图片点击
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogListener.onImageClick();
            }
        });
    }


    /**
     * 设置展示的图片Url
     */
    public DialogScreenImage setImageUrl(Context context, String url){
        // Loading is handed to LoadImage with this view as the target, and returning this lets the
        // call be chained.
        LoadImage.getInstance().displayScreenImage(context, url, mImageView);
        return this;
    }


    /**
     * 监听事件
     */
    public DialogScreenImage setOnDialogListener(OnDialogListener dialogListener){
        mDialogListener = dialogListener;
        return this;
    }


    public DialogScreenImage show() {
        isVisible = true;
        dialog.show();
        VdsAgent.showDialog(dialog);
        return this;
    }

    public void dismiss() {
        isVisible = false;
        dialog.dismiss();
    }

    public void cancel() {
        isVisible = false;
        dialog.cancel();
    }


    public boolean isVisible(){
        // Both conditions must hold. A dialog closed another way, such as by the back key, reports
        // false even though the flag is still true.
        return isVisible && dialog.isShowing();
    }


    /**
     * 事件监听内部接口
     */
    public interface OnDialogListener{
        /**
         * 跳过事件
         */
        void onSkipClick();

        /**
         * 图片点击事件
         */
        void onImageClick();
    }
}
