/*
 * Wraps a full-screen Dialog that runs an image slideshow with a close control. Slideshow playback
 * is tied to the dialog: show starts it, and dismiss, cancel and the dialog's dismiss listener
 * stop it. Item taps and the close control are forwarded to OnDialogListener, which must be set
 * before the user can tap.
 */
package plug.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.imageView.SlideShowView;
import com.base.imageView.entity.SlideShowData;
import com.calralia.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import third.internet.MyNetUtil;

/**
 * 闪屏图片对话框
 */
public class DialogScreenImages {
    /**
     * Kept from the constructor because setImageUrl needs a Context for the slideshow.
     */
    public Context mCon;
    public Dialog dialog;
    public Window window;

    public View mCloseView;
    public SlideShowView mSlideShowView;

    public OnDialogListener mDialogListener;


    public DialogScreenImages(Context context){
        mCon = context;

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(com.velritra.mjapp.R.layout.d_screen_imgs);
        window = dialog.getWindow();

        //设置窗口的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度
        window.setAttributes(lp);

        mSlideShowView = window.findViewById(com.velritra.mjapp.R.id.d_slideShowView);
        mSlideShowView.setCurrMode(0);
        mCloseView = window.findViewById(com.velritra.mjapp.R.id.d_close);
        // Back key or an outside touch closes the dialog without this wrapper: playback stops too.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mSlideShowView.stopPlay();
            }
        });

        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener(){
        //关闭事件
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only notifies the listener; the dialog stays open until the listener calls
                // dismiss or cancel.
                mDialogListener.onClose();
            }
        });

        //点击效果
        mSlideShowView.setOnItemListener(new SlideShowView.OnItemListener() {
            @Override
            public void onItemClick(int posi) {
                // The position reported by SlideShowView is passed on unchanged.
                mDialogListener.onItemClick(posi);
            }
        });
    }


    /**
     * 设置展示的图片Url
     */
    public DialogScreenImages setImageUrl(ArrayList<SlideShowData> items){
        // A new MyNetUtil is created on every call and passed along with the items.
        mSlideShowView.setImageUris(mCon, items, new MyNetUtil());
        return this;
    }


    /**
     * 监听事件
     */
    public DialogScreenImages setOnDialogListener(OnDialogListener dialogListener){
        mDialogListener = dialogListener;
        return this;
    }


    public DialogScreenImages show() {
        // Playback starts before the window appears, and any later dismissal stops it again
        // through the listener set in the constructor.
        mSlideShowView.startPlay();

        dialog.show();
        VdsAgent.showDialog(dialog);
        return this;
    }

    public void dismiss() {
        // stopPlay runs here and again from the dismiss listener once the dialog closes, so on
        // this path it is called twice.
        mSlideShowView.stopPlay();
        dialog.dismiss();
    }

    public void cancel() {
        mSlideShowView.stopPlay();
        dialog.cancel();
    }



    /**
     * 事件监听内部接口
     */
    public interface OnDialogListener{
        /**
         * Item点击事件
         */
        void onItemClick(int posi);

        void onClose();
    }
}
