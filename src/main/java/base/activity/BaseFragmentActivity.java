/*
 * Base for fragment-hosting screens that wraps content under a bar sized to the status bar, adds
 * swipe-back on KitKat and later, and refreshes messages and the Gdt instance on each resume.
 * Unlike BaseActivity, setContentView(int) only wraps the layout and runs no setup hooks.
 * Permission results are first judged all-granted or not, then passed on to every attached
 * fragment.
 */
package base.activity;

import acore.tools.LogManager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.simonlee.widget.swipeback.SwipeBackHelper;

import acore.tools.ToolsDevice;
import com.velritra.mjapp.R;

import java.util.List;

import plug.utils.AppCommon;

import third.gdt.Gdt;

/**
 * 页面布局、滑块返回等相关设置
 */
public class BaseFragmentActivity extends FragmentActivity {
    public Gdt gdt;

    public LayoutInflater inflater;
    /**
     * Null below KitKat; the touch handlers check for that before forwarding.
     */
    public SwipeBackHelper mSwipeBackHelper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        gdt = new Gdt();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSwipeBackHelper = new SwipeBackHelper(this);
            mSwipeBackHelper.setWindowBackgroundColor(getResources().getColor(R.color.colorWindowBackground));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the Gdt resume call each time the screen comes back to the foreground.
        AppCommon.updateMessage(this);
        gdt.onResume(this, "START_APP");
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the layout and passes it to the View overload; no initView, title or click
        // setup happens here.
        setContentView(inflater.inflate(layoutResID, null));
    }

    public static void requstPermisson(Activity mActivity, String permission, int requestCode) {
        requstPermisson(mActivity, new String[]{permission}, requestCode);
    }

    public static void requstPermisson(Activity mActivity, String[] permissions, int requestCode) {
        // Being static, it always shows the system request and cannot call onRequestPermissionOk
        // directly; the result comes back to onRequestPermissionsResult of the given activity.
        // permissions must not be empty, as permissions[0] is read.
        LogManager.logInfo("\u89e3\u91ca\u6743\u9650,should:"+ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0]));
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        gdt.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isAuthor = true;
        // Every entry must be PERMISSION_GRANTED for onRequestPermissionOk to run; an empty
        // grantResults also counts as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAuthor = false;
                break;
            }
        }
        if (isAuthor) {
            onRequestPermissionOk(requestCode);
        } else {
            onRequestPermissionFaile(requestCode);
        }

        // Fragments get the raw result after the activity's own callbacks, each with the same
        // arguments; null entries in the list are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment!=null){
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    /**
     * 如果申请权限成功后续操作在该方法中实现 不可在onCreate()
     */
    public void onRequestPermissionOk(int requestcode) {

    }

    public void onRequestPermissionFaile(int requestcode) {

    }
    @Override
    public void setContentView(View v) {
        View baseView = inflater.inflate(R.layout.a_base_fitscrent, null);
        LinearLayout relativeLayout = baseView.findViewById(R.id.baseRelativeLayout);
        // Same frame as in BaseActivity: the content goes inside baseRelativeLayout, and titleBar
        // is set to the status bar height at full width.
        relativeLayout.addView(v);

        View titleBar = baseView.findViewById(R.id.titleBar);
        int statusBarHeight = ToolsDevice.getStatusBarHeight(this);
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

        super.setContentView(baseView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event reaches the swipe helper first; its return value is ignored and normal
        // dispatch always follows.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }


}
