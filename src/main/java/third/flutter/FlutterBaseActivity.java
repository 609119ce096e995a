/*
 * Hosts the Flutter UI and connects it to native features over one method channel named by
 * CHANNEL. configureFlutterEngine creates the channel and a MyMethodCallHandler, whose callback
 * interface routes permission requests, app exit and the launch-finished signal back into this
 * activity. A page to open comes either from the "url" intent extra or from query parameters of
 * the intent data URI. It is sent to Dart as "goH5" once Dart reports it has finished launching,
 * and again whenever a new intent arrives. Permission results are reduced to all-granted or not
 * and forwarded to the handler, which holds the pending Dart result.
 */
package third.flutter;

import acore.tools.LogManager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.Set;

import plug.utils.PermissionTools;
import plug.utils.StringUtils;

import third.pay.WxUtile;
import third.version.VersionUtils;

/**
 * 描述：flutter基础Activity
 */

public class FlutterBaseActivity extends FlutterActivity {
    /**
     * Channel to Dart, set in configureFlutterEngine; openPage, onActivityResult and onNewIntent
     * all send through it.
     */
    public MethodChannel mothodChannel;
    public MyMethodCallHandler myMethodCallHandler;
    public static final String CHANNEL = "platformMehotd";
    /**
     * Page requested through the "url" intent extra; read in onCreate and read again on each new
     * intent.
     */
    public String h5Url;

    /**
     * Sends the extra-provided page first, then any page named in the intent data URI, so one
     * intent can produce two "goH5" calls.
     */
    private void openPage() {
        LogManager.logInfo("openPage() h5Url:" + h5Url);
        if (!StringUtils.isEmpty(h5Url))
            mothodChannel.invokeMethod("goH5", h5Url);
        openUrl();
    }

    /**
     * [描述]：打开跳转url
     */
    private void openUrl() {
        Uri uri = getIntent().getData();
        if (uri == null) return;
        Set<String> parameterNames = uri.getQueryParameterNames();
        LogManager.logInfo("openUrl()  uri: " + uri);
        // url_link takes precedence over pid; for example ?pid=42 becomes "product_details/42",
        // while a URI carrying both sends only the url_link value.
        if (parameterNames.contains("url_link")) {
            mothodChannel.invokeMethod("goH5", uri.getQueryParameter("url_link"));
        } else if (parameterNames.contains("pid")) {
            mothodChannel.invokeMethod("goH5", "product_details/" + uri.getQueryParameter("pid"));
        }
    }

    /**
     * flutterEngine对象配置
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        LogManager.logInfo("我被初始化了");
        mothodChannel = new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL);
        // The anonymous callback lets the handler reach activity-level actions through the
        // interface alone, without referring to this class.
        myMethodCallHandler = new MyMethodCallHandler(this, mothodChannel,new MyMethodCallHandler.MethodHandlerInterface() {
            @Override
            public void requstPermisson(String[] listPers, int code) {
                FlutterBaseActivity.this.onRequstPermisson(listPers, code);
            }

            @Override
            public void onExitApp() {
                // System.exit ends the process without further activity callbacks, so the version
                // helper is shut down first.
                VersionUtils.in().onDestory();
                System.exit(0);
            }

            @Override
            public void flutterLaunchFinish() {
                openPage();
            }
        });
        mothodChannel.setMethodCallHandler(myMethodCallHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped entirely, including before the share SDK sees
        // them below.
        if (resultCode != RESULT_OK) return;
        LogManager.logInfo("我是原生 onActivityResult（） " + requestCode);
        // A successful return from the login page tells Dart "login" with true.
        if (requestCode == MyMethodCallHandler.LOGIN_PAGE) {
            mothodChannel.invokeMethod("login", true);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the shared permission list at start; the answer returns through
        // onRequestPermissionsResult with PERMISS_LIST_CODE, which the handler's switches leave
        // unanswered because they only act on the location code.
        onRequstPermisson(PermissionTools.PERMISS_LIST, PermissionTools.PERMISS_LIST_CODE);
        VersionUtils.in().autoUpdata(this);
        WxUtile.init();

        h5Url = getIntent().getStringExtra("url");
        LogManager.logInfo("onCreate() h5Url:" + h5Url);
    }


    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        Log.i("pay", "支付成功回调,onNewIntent");
        // Replaces the stored intent so that getIntent in openUrl reads the new data URI rather
        // than the launch one.
        setIntent(intent);
        // Every new intent asks Dart to recheck the order payment status, before the page from the
        // new intent is opened.
        mothodChannel.invokeMethod("checkOrderPayStatus", null);
        h5Url = getIntent().getStringExtra("url");
        openPage();
    }

    public void onRequestPermissionOk(final int requestCode) {
        myMethodCallHandler.onRequestPermissionOk(requestCode);
    }

    public void onRequestPermissionFaile(int requestCode) {
        myMethodCallHandler.onRequestPermissionFaile(requestCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays true only when every entry is PERMISSION_GRANTED; an empty grant array leaves it
        // true, so it counts as granted.
        boolean isok = true;
        for (int grantResult : grantResults) { // 校验权限
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isok = false;
                break;
            }
        }
        if (isok) {
            onRequestPermissionOk(requestCode);
        } else {
            onRequestPermissionFaile(requestCode);
        }
    }

    public void onRequstPermisson(final String[] listPers, final int code) {
        // When the helper reports that no runtime request is needed, the request is treated as
        // granted at once, so a pending handler result still gets an answer.
        if (PermissionTools.isRequestPermission()) {
            // listPers must hold at least one entry, since its first element is read here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, listPers[0])) {
                ActivityCompat.requestPermissions(this, listPers, code);
            } else {
                ActivityCompat.requestPermissions(this, listPers, code);
            }
        } else {
            onRequestPermissionOk(code);
        }
    }

}
