/*
 * Runs once per process, before the app's activities, services and receivers are created, and
 * fills the static fields other helpers read: the application Context and two typefaces loaded
 * from assets. It then starts the config, request and image loaders, and after them the
 * third-party SDKs, so all of these see a ready mContext.
 */
package base.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import third.chat.ChatUtill;
import third.internet.HXConf;
import third.internet.LoadImage;
import third.internet.ReqInternet;
import third.push.broadcastReceiver.JGMessageReceiver;
import third.sensors.SensorsUtils;

/**
 * 应用入口：保存全局 Context、字体，初始化配置、请求和图片加载。
 */
public class MyApp extends Application {
    public static Context mContext;
    public static Typeface typePingFangRegular;
    public static Typeface typeFaceBold;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because static helpers such as ContentUtil and ToolsDevice.getDeviceId read
        // MyApp.mContext.
        mContext = this;
        typePingFangRegular = Typeface.createFromAsset(getAssets(), "fonts/pingfang_regular.ttf");
        typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");
        // 先配置，再建请求和图片单例
        HXConf.init(this);
        ReqInternet.init(this);
        LoadImage.init();
        com.download.acore.ReqInternet.init(this);
        // 第三方 SDK：神策（同时带起 GrowingIO、友盟统计）、小能客服、极光推送通知样式
        SensorsUtils.init();
        ChatUtill.initChat();
        JGMessageReceiver.changeNotifycationStyle(this);
    }
}
