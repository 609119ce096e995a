// Stand-in for Umeng share's SocializeUtils (the share and sign-in service is not rebuilt).
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {
    public static void safeShowDialog(Dialog dialog) {
        if (!dialog.isShowing())
            dialog.show();
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
