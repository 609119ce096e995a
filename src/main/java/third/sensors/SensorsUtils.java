/*
 * Sets up the Sensors Analytics SDK once through a lazily created singleton. The constructor uses
 * the production URL with debug off, registers a fixed channel super property, turns on auto
 * tracking of four event types and reports an install event with the download channel from the
 * manifest. After that, track sends each custom event with the same map to Sensors, GrowingIO and
 * Umeng, and login ties the Sensors ID to the logged-in user. getPresetProperties adds login state
 * and an ID to the SDK's preset properties. The no-argument sharedInstance calls rely on the
 * constructor's setup, so init must run first.
 */
package third.sensors;

import acore.tools.LogManager;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import base.application.MyApp;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import third.growing.GrowingIoUtils;
import third.umeng.UmengUtils;

import user.utils.UserInfo;

public class SensorsUtils {

    public static volatile SensorsUtils sensorsUtils;

    public static final String SA_SERVER_URL = "https://sensors.analytics.example/sa?project=production"; // 正式环境的项目
    public static final String SA_SERVER_URL_DEBUG = "https://sensors.analytics.example/sa?project=default";  // Debug 模式的 URL
    /**
     * This field is static but assigned only in the constructor, so it stays null until init
     * creates the instance.
     */
    public static SensorsDataAPI.DebugMode SA_DEBUG_MODE;

    public SensorsUtils() {
        SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;//关闭debug模式
        SensorsDataAPI.sharedInstance(MyApp.mContext, SA_SERVER_URL, SA_DEBUG_MODE);
        JSONObject deviceInfo = new JSONObject();
        try {
            // The SDK attaches a super property to every later Sensors event. If the put throws a
            // JSONException, the property is simply left out.
            deviceInfo.put("channel","Android");//统一第三方渠道的channel
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(deviceInfo);
        enableAutoTrack();
        trackInstallation();
    }

    public static SensorsUtils init() {
        if (sensorsUtils == null) {
            synchronized (SensorsUtils.class) {
                if (sensorsUtils == null) {
                    sensorsUtils = new SensorsUtils();
                }
            }
        }
        return sensorsUtils;
    }

    public void enableAutoTrack() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);                 // $AppStart
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);                   // $AppEnd
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);           // $AppViewScreen
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);                    // $AppClick
            // 打开自动采集, 并指定追踪哪些 AutoTrack 事件
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 预置属性
     */
    public JSONObject getPresetProperties() {
        JSONObject params = SensorsDataAPI.sharedInstance().getPresetProperties();
        try {
            boolean isLogin = UserInfo.isLogin();
            params.put("isLogin", isLogin);
            params.put("channel", "Android");
            // A logged-in user reports their user ID as distinctId. Otherwise the SDK's own
            // distinct ID is used.
            if (isLogin) {
                params.put("distinctId", UserInfo.getUserId());
            } else {
                params.put("distinctId", SensorsDataAPI.sharedInstance().getDistinctId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public void login() {
        boolean isLogin = UserInfo.isLogin();
        if (isLogin) {
            // This does nothing while no user is logged in, so it has to be called after a login
            // succeeds to have any effect.
            SensorsDataAPI.sharedInstance().login(UserInfo.getUserId());
        }
    }

    public void track(String eventName, Map<String, ?> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If an exception stops the copy, the partly filled object is still sent to Sensors.
            // GrowingIO and Umeng receive the original map.
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, map.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        GrowingIoUtils.init().track(eventName, map);
        UmengUtils.init().track(eventName, map);
    }

    /**
     * 首次安装上报
     */
    public void trackInstallation() {
        try {
            //神策后台会将properties中的key-value对展示在用户属性中
            Bundle metaData = MyApp.mContext.getPackageManager().getApplicationInfo(MyApp.mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String downloadChannel = metaData == null ? null : metaData.getString("YOUR_DOWNLOAD_CHANNEL");
            // A missing meta-data bundle, a missing key and an empty value all fall back to
            // "ceshi".
            if(TextUtils.isEmpty(downloadChannel)) {
                downloadChannel = "ceshi";
            }
            LogManager.logInfo("downloadChannel:" + downloadChannel);
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", downloadChannel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
