/*
 * Runs a third-party login through UMShareAPI for one platform and hands the resulting profile to
 * an OnThreadLoginListener. Login starts the authorization calls, and authListener receives every
 * callback. It shows the progress dialog on start and closes it on error or cancel. On a completed
 * profile request it builds the login map, saves the profile to preferences and calls
 * onLoginSucces. The map and the dialog are fields, so repeated Login calls on one instance reuse
 * the same map, and each login overwrites the same keys.
 */
package third.share;

import acore.tools.LogManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.velritra.mjapp.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import plug.utils.MyToast;
import plug.utils.StringUtils;

public class UmengLoginUtils {
    public Activity mActivity;
    public SHARE_MEDIA share_media;
    /**
     * Set by Login, where it chooses between deleteOauth and doOauthVerify; elsewhere it is only
     * written to the log.
     */
    public boolean isauth;
    public ProgressDialog dialog;
    /**
     * Insertion-ordered, so the keys come out as uniqueId, channel, nickname, headIcon,
     * accessToken; this same map object is what onLoginSucces receives.
     */
    public LinkedHashMap<String, String> map = new LinkedHashMap<>();

    /**
     * Passed through unchanged, as the map's channel value and as the type argument of
     * onLoginSucces.
     */
    public String logintType;


    public OnThreadLoginListener loginListener;

    public  UmengLoginUtils(Activity activity, String loginType, SHARE_MEDIA shareMedia, OnThreadLoginListener listener) {
        mActivity = activity;
        logintType = loginType;
        share_media = shareMedia;
        loginListener = listener;
        dialog = new ProgressDialog(mActivity);
        dialog.setIcon(R.drawable.a_round_1_icon);
    }

    public void Login() {
        // An existing authorization is removed first; otherwise a new one is requested. Platform
        // info is then requested in either case; all three calls report to authListener, which
        // logs in on the platform info alone.
        isauth = UMShareAPI.get(mActivity).isAuthorize(mActivity, share_media);
        LogManager.logInfo("onComplete isauth:" + isauth);
        if (isauth) {
            UMShareAPI.get(mActivity).deleteOauth(mActivity, share_media, authListener);
        } else {
            UMShareAPI.get(mActivity).doOauthVerify(mActivity, share_media, authListener);
        }
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, share_media, authListener);
    }

    public UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogManager.logInfo("授权开始的回调 onStart " + isauth);
            // The dialog opened here is closed again in onError, in onCancel, or after the profile
            // has been handled in onComplete.
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogManager.logInfo("授权成功的回调 onComplete data " + (data == null ? null : data.keySet()));
            LogManager.logInfo("授权成功的回调 onComplete() " + "platform " + platform.getName());
            // Removing or granting an authorization also completes here; only the platform info
            // is the login.
            if (data == null || action != UMAuthListener.ACTION_GET_PROFILE)
                return;
            // unionid is preferred when it is present, otherwise id is used; if that value is
            // empty, uid is used instead. Example: with data {id="", uid="42"}, idKey is "id", uid
            // is first "" and then "42".
            String idKey = data.get("unionid") == null ? "id" : "unionid";
            String uid = data.get(idKey);
            if (StringUtils.isEmpty(uid))
                uid = data.get("uid");
            map.put("uniqueId", uid);
            map.put("channel", logintType);
            map.put("nickname", data.get("name"));
            map.put("headIcon", data.get("iconurl"));
            // accessToken is tried first, and access_token is used when that value is null or
            // empty.
            String token = data.get("accessToken");
            if (TextUtils.isEmpty(token))
                token = data.get("access_token");
            map.put("accessToken", token);
            LogManager.logInfo(" onComplete map " + map.keySet());
            // The same profile is also stored in the private "loginToken" preferences; commit
            // writes it synchronously, before the listener is called.
            SharedPreferences sp = mActivity.getSharedPreferences("loginToken", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("headIcon", data.get("iconurl"));
            editor.putString("nickname", data.get("name"));
            editor.putString("uniqueId", uid);
            editor.putString("accessToken", token);
            editor.commit();
            // The progress dialog is closed only after this listener call returns.
            loginListener.onLoginSucces(map, logintType);
            SocializeUtils.safeCloseDialog(dialog);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogManager.logInfo("授权失败的回调 onError() " + action);
            SocializeUtils.safeCloseDialog(dialog);
            // If t.getMessage() is null, string concatenation makes the toast show the prefix
            // followed by "null".
            MyToast.makeText(mActivity, "失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogManager.logInfo("授权失败的回调 onCancel " + isauth);
            SocializeUtils.safeCloseDialog(dialog);
        }

    };

    public interface OnThreadLoginListener {
        /**
         * 返回登录数据
         *
         * @param data 登录相关数据
         * @param type 登录类型
         */
        public void onLoginSucces(LinkedHashMap<String, String> data, String type);
    }
}
