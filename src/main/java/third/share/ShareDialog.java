/*
 * Shows a full-screen share picker: a grid of six targets built from three parallel static arrays
 * (names, icons, platforms), all indexed by grid position. The constructor builds the dialog and
 * its window, initView fills the grid and routes taps, and setListener lets the parentLayout and
 * cancel views close it. A tap looks up the platform at that position, calls one of the three
 * OnDialogListener methods chosen by platform, and then cancels the dialog. Callers register a
 * listener with setOnDialogListener and then call show; both return the same instance so the calls
 * can be chained.
 */
package third.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velritra.mjapp.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog {
    public Dialog dialog;
    public Window window;
    /**
     * Labels for the grid; entry i goes with shareIcon[i] and sharePlafrom[i], so all three arrays
     * must keep the same order and the same length (six each).
     */
    public static final String[] shareName = new String[]{"微信好友", "朋友圈", "微博", "QQ", "QQ空间", "复制链接"};
    public static final int[] shareIcon = new int[]{
            R.drawable.b_share_icon, R.drawable.b_friendcircle_icon,
            R.drawable.b_weibo_icon,
            R.drawable.b_qq_icon, R.drawable.b_qqk_icon,
            R.drawable.b_link_icon
    };
    /**
     * The last entry, EMAIL, marks the copy-link item at position 5; the click handler checks for
     * it so that it calls onCopyLink instead of a share method.
     */
    public static final SHARE_MEDIA[] sharePlafrom = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.EMAIL
    };
    public GridView gridView;
    public Context mContext;
    public TextView cancelTv;

    public ShareDialog(Context context) {
        this.mContext = context;
        // setContentView runs before initView and setListener because both look up their views
        // through window.findViewById.
        dialog = new Dialog(context, com.calralia.R.style.dialog);
        dialog.setContentView(R.layout.d_share);
        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen in both directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
        window.setAttributes(lp);
        initView();
        setListener();
    }

    public static int[] getShareIcon() {
        return shareIcon;
    }

    public static SHARE_MEDIA[] getSharePlatform() {
        return sharePlafrom;
    }

    public static String[] getShareName() {
        return shareName;
    }

    private void initView() {
        gridView = window.findViewById(R.id.gridView);
        cancelTv = window.findViewById(R.id.cancelTv);
        // One map per name, stored under the key "name"; SimpleAdapter binds that key to
        // R.id.textView, so the grid's item count equals shareName.length.
        List<Map<String, String>> titleList = new ArrayList<>();
        for (int i = 0; i < shareName.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", shareName[i]);
            titleList.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(mContext, titleList,
                R.layout.d_share_item, new String[]{"name"}, new int[]{R.id.textView}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter binds only the text; the icon is set here by position, so
                // shareIcon needs at least as many entries as shareName.
                View v = super.getView(position, convertView, parent);
                ((ImageView) v.findViewById(R.id.imageView)).setImageResource(getShareIcon()[position]);
                return v;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Example: tapping position 0 (WEIXIN) goes to onShareMinItem, position 5 (EMAIL)
                // goes to onCopyLink, and positions 1 to 4 go to onShareItem; with no listener
                // set, the tap only closes the dialog.
                if (getSharePlatform()[position] == SHARE_MEDIA.EMAIL) {
                    if (null != mDialogListener)
                        mDialogListener.onCopyLink(getShareName()[position]);
                } else if (getSharePlatform()[position] == SHARE_MEDIA.WEIXIN) {
                    if (null != mDialogListener)
                        mDialogListener.onShareMinItem(getSharePlatform()[position], getShareName()[position]);
                } else if (null != mDialogListener)
                    mDialogListener.onShareItem(getSharePlatform()[position], getShareName()[position]);
                // Runs whether or not a listener is set, and also sets isVisible to false.
                cancel();
            }
        });
    }

    private void setListener() {
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Calls dialog.cancel directly, so unlike cancel() it leaves isVisible unchanged.
                dialog.cancel();
            }
        };
        // parentLayout and cancelTv share this one listener, which only cancels the dialog; taps
        // on grid items go to the item listener instead.
        window.findViewById(R.id.parentLayout).setOnClickListener(mListener);
        cancelTv.setOnClickListener(mListener);
    }

    public void cancel() {
        isVisible = false;
        dialog.cancel();
    }

    /**
     * True from construction, before show is ever called; show sets it to true and cancel() sets
     * it to false.
     */
    public boolean isVisible = true;

    public boolean isVisible() {
        return isVisible;
    }

    public OnDialogListener mDialogListener;

    public ShareDialog setOnDialogListener(OnDialogListener listener) {
        this.mDialogListener = listener;
        return this;
    }

    /**
     * Returns this so that creation, listener registration and show can be chained, as in new
     * ShareDialog(ctx).setOnDialogListener(l).show().
     */
    public ShareDialog show() {
        isVisible = true;
        dialog.show();
        VdsAgent.showDialog(dialog);
        return this;
    }

    public interface OnDialogListener {
        /**
         * 分享回调
         *
         * @param platform 平台标识
         * @param platformName       平台名称
         */
        public void onShareItem(SHARE_MEDIA platform, String platformName);

        /**
         * Called instead of onShareItem, and only for the WEIXIN entry.
         */
        public void onShareMinItem(SHARE_MEDIA platform, String platformName);

        /**
         * 复制链接回调
         *
         * @param platformName 平台名称
         */
        public void onCopyLink(String platformName);
    }
}
