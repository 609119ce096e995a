/*
 * Lighter base for top-level fragment screens, with no layout wrapping or swipe-back. It holds the
 * Gdt instance, refreshes messages on resume and handles permissions. Results are checked for
 * all-granted, sent to onRequestPermissionOk or onRequestPermissionFaile, then forwarded to every
 * attached fragment.
 */
package base.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import plug.utils.AppCommon;

import third.gdt.Gdt;

/**
 * 顶级fragment页面的基础设置，权限申请及回调分发
 */
public class BaseMainFragmentActivity extends FragmentActivity {
    public Gdt gdt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gdt = new Gdt();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message refresh runs before the Gdt resume call each time the screen returns.
        AppCommon.updateMessage(this);
        gdt.onResume(this, "START_APP");
    }


    public static void requstPermisson(Activity mActivity, String permission, int requestCode) {
        requstPermisson(mActivity, new String[]{permission}, requestCode);
    }

    /**
     * Always shows the system request, and the outcome arrives in onRequestPermissionsResult of
     * the given activity. permissions[0] is read, so the array must not be empty.
     */
    public static void requstPermisson(Activity mActivity, String[] permissions, int requestCode) {
        ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0]);
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        gdt.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isAuthor = true;
        // A single non-granted entry selects the failure callback; an empty array leaves isAuthor
        // true.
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


        // Forwarding runs after the activity's own callback so that fragments can react to the
        // same request code; null entries are skipped.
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

}
