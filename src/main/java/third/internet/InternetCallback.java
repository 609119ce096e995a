/*
 * Adapts network responses and requests to the app's conventions on top of InterCallback. For the
 * home API it unwraps a JSON envelope and maps its code to a loaded(flag, url, msg) call, logs the
 * user out on 401, and always calls finish. Each outgoing request gets the stored cookies, preset
 * analytics properties, connection and charset defaults and an ASCII-safe User-Agent. saveCookie
 * persists the session cookies that getReqHeader later reads back, and error codes are turned into
 * user-facing text before reaching the base class.
 */
package third.internet;

import acore.tools.Tools;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import base.application.MyApp;

import com.velritra.mjapp.utils.ContentUtil;

import home.activity.MainActivity;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import plug.utils.StringUtils;

import third.sensors.SensorsUtils;

import user.utils.UserInfo;

import xh.basic.BasicConf;
import xh.basic.internet.InterCallback;
import xh.basic.internet.UtilInternet;
import xh.basic.tool.UtilLog;
import xh.basic.tool.UtilString;

public abstract class InternetCallback extends InterCallback {

    /**
     * Governs only the toast for envelope codes -1 and 1 in backResStr; toastFaildRes takes its
     * own flag.
     */
    public boolean isShowMsg = true;
    public String encryptparams;

    public InternetCallback(Context context) {
        super(context);

    }


    public InternetCallback(Context context, String encryptparams) {
        super(context);
        this.encryptparams = encryptparams;
    }

    public InternetCallback(Context context, boolean isShowMsg) {
        super(context);
        this.isShowMsg = isShowMsg;
    }

    @Override
    public void backResStr(String url, String data, String params, String encode, String type) {
        UtilLog.print(BasicConf.log_tag_net, "d", "------------------返回字符串------------------\n" + url + "\n" + data);
        // Only home API responses are unwrapped; any other URL is passed through raw with flag 50.
        if (url.contains(StringUtils.HOME_COME_URL)) {
            // The envelope is the first element of the parsed list; an empty list means the body
            // did not parse.
            List<Map<String, String>> listData = UtilString.getListMapByJson(data);
            if (listData.size() > 0) {
                Map<String, String> mapData = listData.get(0);
                try {
                    String msg;
                    String code = mapData.get("code");
                    msg = mapData.get("data");
                    String message = mapData.get("data");
                    // A missing "code" makes this switch throw, which the catch turns into flag 39
                    // with a generic message.
                    switch (code) {
                        case "0": //成功
                            loaded(50, url, msg);
                            break;
                        case "-1":
                        case "1":
                            if (isShowMsg) {
                                String toastMsg = mapData.get("message");
                                // The toast uses "message" and falls back to "msg" when that is
                                // empty; "data" is still what goes to loaded.
                                if (StringUtils.isEmpty(toastMsg)) {
                                    toastMsg = mapData.get("msg");
                                }

                                Tools.showToast(MyApp.mContext, toastMsg);

                            }
                            loaded(39, url, msg);
                            break;
                        case "401":
                            // No loaded call is made for 401, so the caller only sees finish.
                            // NEW_TASK is required because the activity is started from the
                            // application context.
                            UserInfo.quitLogin();
                            Intent intent=new Intent(MyApp.mContext, MainActivity.class);
                            intent.putExtra("tag", "HOME");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApp.mContext.startActivity(intent);
                            break;
                        default:
                            // A null "data" makes equals throw and is handled by the catch as flag
                            // 39.
                            if (message.equals("网络不稳定")) {
                                loaded(40, url, "网络不稳定，请重试");
                            } else {
                                loaded(40, url, message);

                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loaded(39, url, "数据展示异常，请反馈给我们");
                }
            } else {
                loaded(39, url, "解析错误，请重试或反馈给我们");

            }
        } else {
            loaded(50, url, data);
        }
        // Runs after every branch, including parse failures and the 401 logout.
        finish();
    }

    @Override
    public void backResError(int code, String url, Object error, String msg, String encode, String type, String state) {
        // Replaces the message with mReturnMsg's text before the base class handles it.
        super.backResError(code, url, error, mReturnMsg(code, url, error, msg), encode, type, state);
    }

    /**
     * Code 10 gives fixed network text, code 20 expects error to be an Exception, code 30 embeds
     * error.toString(), and any other code keeps the caller's message.
     */
    private String mReturnMsg(int code, String url, Object error, String defaultMsg) {
        String msg;
        String urlSave = url.split("\\?", 2)[0] + "_";
        switch (code) {
            case 10: //网络异常
                msg = "网络错误，请检查网络或重试";
                urlSave += "网络错误，请检查网络或重试";
                break;
            case 20:
                Exception e = (Exception) error;
                String err = e.getMessage();
                urlSave += err == null ? e.toString() : err;
                msg = "连接异常，请检查网络或重试";
                break;
            case 30: //返回状态错误
                msg = "状态错误" + error.toString() + "，请重试";
                urlSave += error.toString();
                break;
            default: //默认
                msg = defaultMsg;
                break;
        }
        return msg;
    }


    @Override
    public void backResIS(String url, InputStream data) {
        // Runs the timing step before the base class consumes the stream.
        statTime(url);
        super.backResIS(url, data);
    }

    @Override
    public Map<String, String> getReqHeader(Map<String, String> header, String url, Map<String, String> data) {

        UtilLog.print(BasicConf.log_tag_net, "d",
                "------------------获取的cookie------------------" + "\n" + url + "\n" + "cookieMap " + UtilInternet.cookieMap.toString());


        // The Cookie header is rebuilt on every request from the JSON saved by saveCookie. A
        // stored {"SESSION":"a","rememberMe":"b"} yields "SESSION=a;rememberMe=b;" in the map's
        // iteration order, and nothing stored yields an empty header.
        StringBuffer cookieBuf = new StringBuffer();
        List<Map<String, String>> cookieMaps = UtilString.getListMapByJson(ContentUtil.getPreference("cookie"));
        if (cookieMaps.size() > 0) {
            Map<String, String> cookies = cookieMaps.get(0);
            Iterator<String> i = cookies.keySet().iterator();
            while (i.hasNext()) {
                String key = i.next();
                cookieBuf.append(key).append("=").append(cookies.get(key)).append(";");
            }
        }
        // Cookie and User-Agent always overwrite caller values, while Connection and Charset below
        // are added only when absent.
        header.put("Cookie", cookieBuf.toString());


        header.put("presetProperties", SensorsUtils.init().getPresetProperties().toString());

        if (!header.containsKey("Connection")) {
            header.put("Connection", "keep-alive");
        }
        if (!header.containsKey("Charset")) {
            header.put("Charset", BasicConf.net_encode);
        }
        header.put("User-Agent", getUserAgent());

        return super.getReqHeader(header, url, data);
    }

    public static String getUserAgent() {
        String userAgentOld;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgentOld = WebSettings.getDefaultUserAgent(MyApp.mContext);
            } catch (Exception e) {
                userAgentOld = System.getProperty("http.agent");
            }
        } else {
            userAgentOld = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        int length = userAgentOld.length();
        for (int i = 0; i < length; i++) {
            char ch = userAgentOld.charAt(i);
            if ((ch > 31) && (ch < 127)) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));// 以\\u为前缀编码
            }
        }

        return sb.toString();
    }

    /**
     * Strips the query string and clamps requestTime to 999999 ms before bucketing it. For
     * example, 45000 falls in "(30s~60s]", and exactly 1000 or 3000 falls in "[1s~3s]". Only the
     * stripped URL is returned.
     */
    public String statTime(String url) {
        String urlSave = url.split("\\?", 2)[0];
        if (this.requestTime > 1000000L) {
            this.requestTime = 999999L;
        }

        long key = this.requestTime;
        String timeIndex;
        if (key > 180000L) {
            timeIndex = "(...";
        } else if (key > 60000L) {
            timeIndex = "(60s~180s]";
        } else if (key > 30000L) {
            timeIndex = "(30s~60s]";
        } else if (key > 10000L) {
            timeIndex = "(10s~30s]";
        } else if (key > 3000L) {
            timeIndex = "(3s~10s]";
        } else if (key >= 1000L) {
            timeIndex = "[1s~3s]";
        } else {
            timeIndex = "<1s";
        }


        return urlSave;
    }

    public void setEncryptparams(String encryptparams) {
        this.encryptparams = encryptparams;
    }

    @Override
    public void saveCookie(Map<String, String> map, String url, String encode) {
        UtilLog.print(BasicConf.log_tag_net, "d",
                "------------------接收到cookie------------------" + "\n" + url + "\n" + map.toString());

        String session = map.get("SESSION");
        String rememberMe = map.get("rememberMe");
        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(rememberMe)) {
            return;
        } else {
            ContentUtil.savePreference("session", session);
            ContentUtil.savePreference("rememberMe", rememberMe);
            ContentUtil.savePreference("cookie", UtilString.getJsonByMap(map));

        }
    }

    //完全自定义提示
    public String toastFaildRes(int code, boolean isShowMsg, Object error) {
        // Empty text shows nothing. Otherwise it toasts when isShowMsg is true, or, with the flag
        // false, only for codes above 30, which keeps network-level errors quiet. The text is
        // returned either way.
        String err = error.toString();
        if (err.length() > 0) {
            if (isShowMsg) {
                //消息提示用户
                Tools.showToast(this.context, err);
            } else {
                if (code > 30) {
                    //消息不是网络错误时，提示用户
                    Tools.showToast(this.context, err);
                } else {
                    //网络错误不主动提示用户
                }
            }
        }
        return err;
    }


}
