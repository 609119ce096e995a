/*
 * Fragment base that turns a permission request into one of two callbacks. requstPermisson asks
 * through the given activity. The grant array that reaches onRequestPermissionsResult is reduced
 * to all-granted or not, then passed with the same requestCode to onRequestPermissionOk or
 * onRequestPermissionFaile. Both of these do nothing here and are for subclasses to override.
 */
package base.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * Fragment base with permission helpers. The request goes through the activity; BaseFragmentActivity
 * passes the result on to its fragments, which turn it into onRequestPermissionOk/Faile here.
 */
public class BaseFragment extends Fragment {

    public void requstPermisson(Activity mActivity, String permission, int requestCode) {
        // Wraps a single permission in a one-element array so both overloads share one request
        // path.
        requstPermisson(mActivity, new String[]{permission}, requestCode);
    }

    public void requstPermisson(Activity mActivity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 全部授权才算成功
        boolean isAuthor = true;
        // An empty grantResults array never enters the loop, which leaves isAuthor true, so
        // onRequestPermissionOk runs.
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
    }

    /**
     * 申请权限成功
     */
    public void onRequestPermissionOk(int requestCode) {
    }

    /**
     * 申请权限失败
     */
    public void onRequestPermissionFaile(int requestCode) {
    }
}
