/*
 * Static helpers that keep login state in two stores: the SharedPreferences file named by
 * LOGIN_TOKEN, and values written through ContentUtil. onLogin(String) parses a JSON reply into
 * UserInfos. When it reports logged in, it calls onLogin(UserInfos) to save the profile, then sets
 * a push alias unless msgPush holds a value other than empty or "1". quitLogin clears the profile
 * fields and the ContentUtil cookie, rememberMe and session values. isLogin needs both the stored
 * flag and a non-empty session. Login and logout both end with ThreadPoolUtils.syncCookie.
 */
package user.utils;

import acore.tools.LogManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import base.application.MyApp;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velritra.mjapp.utils.ContentUtil;
import com.velritra.mjapp.utils.FastJsonConvert;
import com.velritra.mjapp.utils.ThreadPoolUtils;

import java.util.Set;

import third.sensors.SensorsUtils;

import user.bean.UserInfos;

public class UserInfo {
    public static final String REMEMBER_ME = "rememberMe";
    public static final String SESSION = "session";
    public static final String COOKIE = "cookie";
    public static final String IS_LOGIN = "isLogin";
    public static final String LOGIN_TOKEN = "loginToken";
    public static final String USER_ID = "userId";
    public static final String settingId = "YOUR_SETTING_ID";

    public static void onLogin(UserInfos infos) {
        //SharedPreferences保存登录信息
        SharedPreferences sp = MyApp.mContext.getSharedPreferences(LOGIN_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_LOGIN, infos.isLogin());
        // Stored as the decimal string of epoch milliseconds, not as a long.
        editor.putString("timestamp", System.currentTimeMillis() + "");
        editor.putString("nickname", infos.getNickname());
        // The literal key "userId" equals USER_ID, which is what getUserId reads back.
        editor.putString("userId", infos.getUserId());
        editor.putString("headIcon", infos.getHeadIcon());
        editor.putString("mobile", infos.getMobile());
        ContentUtil.savePreference(USER_ID, infos.getUserId());
        // This copy goes to the other store as the text "true" or "false", not as a boolean.
        ContentUtil.savePreference(IS_LOGIN, infos.isLogin() + "");
        // Nothing from editor is saved until this synchronous commit; the ContentUtil writes above
        // go to their own store independently.
        editor.commit();
        SensorsUtils.init().login();

        ThreadPoolUtils.syncCookie(MyApp.mContext);
    }

    public static void quitLogin() {
        SharedPreferences sp = MyApp.mContext.getSharedPreferences(LOGIN_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // userId is not cleared here, so getUserId still returns the last id after logout.
        editor.putString("mobile","");
        editor.putString("headIcon","");
        editor.putString("nickname","");
        editor.putBoolean(IS_LOGIN, false);
        editor.commit();
        ContentUtil.savePreference(COOKIE, "");
        ContentUtil.savePreference(REMEMBER_ME,"");
        ContentUtil.savePreference(SESSION,"");
        ThreadPoolUtils.syncCookie(MyApp.mContext);
    }

    //是否登录
    public static boolean isLogin() {
        SharedPreferences sp = MyApp.mContext.getSharedPreferences(LOGIN_TOKEN, Context.MODE_PRIVATE);
        // The default is true, so a file that never had the flag written leaves the result to the
        // session check alone.
        boolean isLogin = sp.getBoolean(IS_LOGIN, true);
        //是否有session
        String session = ContentUtil.getPreference(SESSION);
        // For example, a flag of true with an empty session returns false, and so does a flag of
        // false with any session.
        if (isLogin && !TextUtils.isEmpty(session))
            return true;
        return false;
    }

    public static String getUserId() {
        SharedPreferences sp = MyApp.mContext.getSharedPreferences(LOGIN_TOKEN, Context.MODE_PRIVATE);
        return sp.getString(USER_ID, "");
    }

    public static void onSign(String phone, int authCodeCounts, String signUpMethod, boolean success) {
    }

    /**
     * 登录
     * @param textInfo
     */
    public static UserInfos onLogin(String textInfo) {
        UserInfos infos = FastJsonConvert.convertJSONToObject(textInfo, UserInfos.class);
        if (infos.isLogin()) {
            UserInfo.onLogin(infos);

            //读取推送设置
            SharedPreferences sp = MyApp.mContext.getSharedPreferences(LOGIN_TOKEN, Context.MODE_PRIVATE);
            String msgPush = sp.getString("msgPush", "");
            // A msgPush that was never stored (empty) or equals "1" sets the alias; any other
            // value, such as "0", skips it.
            if (TextUtils.isEmpty(msgPush) || msgPush.equals("1")) {
                UserInfo.setJpushAlias(infos.getUserId());
            }
        }
        return infos;
    }

    public static void setJpushAlias(String userId){
        LogManager.logInfo("setJpushAlias() userId: " + userId);
        // The user id itself becomes the push alias; the callback only logs the result code.
        JPushInterface.setAlias(MyApp.mContext, userId, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                LogManager.logInfo("setJpushAlias() arg0: " + code);
            }
        });
    }
}
