// Stand-in for Umeng's UMShareAPI: third-party sign-in is not rebuilt. getPlatformInfo answers
// with a fixed account for the platform; the other calls do nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI api = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return api;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    /** Answers on the main thread, as after the user confirmed in the platform's app. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("uid", platform.getName() + "_uid");
        data.put("name", platform.getName() + "用户");
        data.put("iconurl", "");
        // Weibo's answer names the token "access_token", as Sina's own data does.
        data.put(platform == SHARE_MEDIA.SINA ? "access_token" : "accessToken", platform.getName() + "_token");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
