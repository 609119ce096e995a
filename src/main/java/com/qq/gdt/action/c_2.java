/*
 * Keeps one shared instance that checks the init arguments, stores the application context, user
 * action set id, app key and a key derived from that app key, and decides when ACTIVATE_APP and
 * START_APP actions are built and handed on. The synchronized four-argument a runs its checks in a
 * fixed order and stops at the first failure, reporting it through the callback. Only when every
 * check passes does it register lifecycle callbacks and set the static flag b. The getters, g(),
 * h() and a(boolean, JSONObject) all read c, so they expect init to have stored it first.
 */
package com.qq.gdt.action;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.qq.gdt.action.d.f;
import com.qq.gdt.action.d.g;
import com.qq.gdt.action.d.j;
import com.qq.gdt.action.d.l;
import com.qq.gdt.action.d.m;

import java.util.Random;

import javax.crypto.SecretKey;

import org.json.JSONObject;

/**
 * GDTAction初始化及App激活、启动事件上报处理类
 */

public class c_2 {
    /**
     * Double-checked locking; volatile makes other threads see a fully built instance once a is
     * non-null.
     */
    public static volatile c_2 a;
    /**
     * Static, so it holds once per process; it turns true only after every init check passes and
     * makes later init calls return early.
     */
    public static volatile boolean b;
    public volatile Context c;
    public volatile String d;
    public volatile String e;
    /**
     * Derived from e during init; it stays null if that step throws.
     */
    public volatile SecretKey f_2;

    public static c_2 a() {
        if (a == null) {
            synchronized (c_2.class) {
                if (a == null) {
                    a = new c_2();
                }
            }
        }
        return a;
    }

    /**
     * Null-safe success callback, so callers may pass no callback.
     */
    private void a(GDTAction.a_2 callback) {
        if (callback != null) {
            callback.a();
        }
    }

    private void a(GDTAction.a_2 callback, String error) {
        if (callback != null) {
            callback.a(error);
        }
    }

    /**
     * registerActivityLifecycleCallbacks exists only from API 14, so on older devices no lifecycle
     * monitoring is registered.
     */
    private void i() {
        if (Build.VERSION.SDK_INT >= 14) {
            // Only an Application can register lifecycle callbacks, so any other application
            // context is just logged.
            if (c.getApplicationContext() instanceof Application) {
                Application application = (Application) c.getApplicationContext();
                e activityLifeCycle = new e(this);
                application.registerActivityLifecycleCallbacks(activityLifeCycle);
            } else {
                f.d("init方法传入的Context对象不是Application的实例，无法监测App的激活和启动状态");
            }
        }
    }

    // 约1%的概率返回true
    public static boolean j() {
        // nextInt(100) gives 0 to 99, so only the value 1 passes, a 1 in 100 chance.
        return new Random().nextInt(100) == 1;
    }

    /**
     * synchronized together with the flag b means two concurrent calls cannot both complete init.
     */
    public synchronized void a(Context appContext, String actionSetId, String appKey, GDTAction.a_2 callback) {
        if (b) {
            f.c("GDTAction已经初始化过，不需要再次初始化");
            return;
        }
        // 验证Context
        if (appContext == null) {
            f.d("GDTAction初始化失败，init方法的context参数不能为null");
            a(callback, "GDTAction初始化失败，init方法的context参数不能为null");
            return;
        }
        // Stored before the later checks, so c stays set even when one of them fails.
        this.c = appContext.getApplicationContext();
        // 验证UserActionSetID
        if (m.a(actionSetId)) {
            f.d("GDTAction初始化失败，init方法的userActionSetId参数不能为空");
            a(callback, "GDTAction初始化失败，init方法的userActionSetId参数不能为空");
            return;
        }
        this.d = actionSetId;
        // 验证APPKEY
        if (m.a(appKey)) {
            f.d("GDTAction初始化失败，init方法的appKey参数不能为空");
            a(callback, "GDTAction初始化失败，init方法的appKey参数不能为空");
            return;
        }
        this.e = appKey;
        // 验证AndroidManifest文件权限配置
        if (!g.a(this.c)) {
            f.d("GDTAction初始化失败，请确保AndroidManifest.xml文件中添加了SDK需要的所有权限");
            a(callback, "GDTAction初始化失败，请确保AndroidManifest.xml文件中添加了SDK需要的所有权限");
            return;
        }
        // 通信密钥生成
        try {
            // Must follow storing e, because the key is derived from the app key.
            this.f_2 = com.qq.gdt.action.d.a_2.a(this.e);
        } catch (Exception exception) {
            f.d("GDTAction初始化失败，通信密钥生成错误，请联系广点通运营：" + exception.getMessage());
            a(callback, "GDTAction初始化失败，通信密钥生成错误，请联系广点通运营：" + exception.getMessage());
            return;
        }
        if (!l.a()) {
            f.d("GDTAction初始化失败，init方法必须在'android.app.Application'类的onCreate方法中调用！");
            a(callback, "GDTAction初始化失败，init方法必须在'android.app.Application'类的onCreate方法中调用！");
            return;
        }
        // Lifecycle callbacks are registered before b is set, so a caller that sees b as true
        // already has monitoring in place.
        i();
        b = true;
        f.b("GDTAction初始化成功");
        a(callback);
    }

    /**
     * 上报App激活及启动事件的方法
     *
     * @param isReport 为true时按抽样结果决定是否上报
     * @param data     跟随事件上报的业务数据
     */
    public void a(boolean isReport, JSONObject data) {
        long currentTime = System.currentTimeMillis();
        long duration1 = currentTime - j.d(c);
        long duration2 = currentTime - j.c(c);
        long sessionDuration1 = j.b(c);
        long sessionDuration2 = j.a(c);
        // Example: at time 10000 with stored times 4000 and 7000, the durations are 6000 and 3000;
        // a threshold of 3000 passes both checks, and START_APP also passes because 6000 > 3000
        // and 3000 >= 3000.
        boolean shouldUploadActiveApp = (duration1 >= sessionDuration1)
                && (duration2 >= sessionDuration1);
        boolean shouldUploadStartApp = (duration1 > sessionDuration2)
                && (duration2 >= sessionDuration2);
        if (isReport) {
            // When isReport is true the time checks are discarded, and one 1% draw decides both
            // events together.
            shouldUploadActiveApp = shouldUploadStartApp = j();
        }
        // 上报数据中的audience_type字段为1时不上报激活事件
        boolean isThirdChannelActivateData = false;
        // A missing field reads as 0, so activation stays allowed unless the value is exactly 1.
        if (data != null && data.optInt("audience_type", 0) == 1) {
            isThirdChannelActivateData = true;
        }
        if (shouldUploadActiveApp && !isThirdChannelActivateData) {
            a_2 action = new a_2("ACTIVATE_APP", data);
            if (isReport) {
                com.qq.gdt.action.c.a_2.a(action);
            } else {
                com.qq.gdt.action.c.b_2.a(action);
            }
        }
        if (shouldUploadStartApp) {
            a_2 userStartAppAction = new a_2("START_APP", data);
            if (isReport) {
                com.qq.gdt.action.c.a_2.a(userStartAppAction);
            } else {
                com.qq.gdt.action.c.b_2.a(userStartAppAction);
            }
            // Only the START_APP path writes currentTime back; ACTIVATE_APP leaves the stored
            // times unchanged.
            j.a(c, currentTime);
        }
    }

    public boolean b() {
        return b;
    }


    public Context c() {
        return c;
    }

    public String d() {
        return d;
    }

    public String e() {
        return e;
    }

    public SecretKey f() {
        return f_2;
    }

    public void g() {
        // Passes true, so when this check allows it, both events depend only on the sampling draw.
        if (!g.a(c, true)) {
            return;
        }
        a(true, null);
    }

    /**
     * 用来记录APP最新的激活时间
     */
    public void h() {
        j.b(c, System.currentTimeMillis());
    }
}
