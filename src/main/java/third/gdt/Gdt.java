/*
 * Sends app events to GDTAction, gated on the READ_PHONE_STATE permission on Android M and above.
 * onResume runs its work only once per instance, guarded by isHint. On M and above it logs
 * "START_APP" if the permission is already held; otherwise it requests the permission, and the
 * host must forward onRequestPermissionsResult here so "START_APP" is logged after a grant. Below
 * M, onResume logs the passed actionType directly, and logAction follows the same gate for later
 * events.
 */
package third.gdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import base.activity.BaseActivity;

import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.List;

public class Gdt {
    /**
     * Set by the first onResume, so later calls do nothing. It is public, so a caller can clear it
     * to run the check again.
     */
    public boolean isHint = false;


    public interface OnGdtListener {

    }

    //广点通读取权限
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 全部权限都已获取
        if (lackedPermission.size() == 0) {

            GDTAction.logAction("START_APP");
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The request code must equal the one onRequestPermissionsResult compares against, or
            // the grant is never turned into a START_APP event.
            activity.requestPermissions(requestPermissions, BaseActivity.READ_PHONE_STATE_CODE);
        }


    }

    /**
     * 广点通点击事件 购买
     */
    public void logAction(Context context, String actionType) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and above without the permission the event is dropped, not queued for later.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                GDTAction.logAction(actionType);

            }
        } else {
            GDTAction.logAction(actionType);

        }
    }

    /**
     * Returns true for an empty array, so an empty result still logs START_APP.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == BaseActivity.READ_PHONE_STATE_CODE) {
            if (hasAllPermissionsGranted(grantResults)) {
                GDTAction.logAction("START_APP");
            }
        }
    }

    public void onResume(Activity activity, String actionType) {
        if (!isHint) {
            isHint = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission(activity);
            } else {
                GDTAction.logAction(actionType);

            }
        }
    }


}
