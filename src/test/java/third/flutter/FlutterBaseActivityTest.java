/*
 * Drives FlutterBaseActivity's method channel from the Dart side. dart.send posts a MethodCall on
 * CHANNEL, and the result handler records what the activity answers; toDart() lists the calls the
 * activity sent back to Dart as "method arguments" strings. The answers list is shared by every
 * send that uses result, so each test asserts the whole sequence at its end. start() points any
 * intent at FlutterBaseActivity and returns the engine's executor, so a deep link and an empty
 * intent are launched the same way.
 */
package third.flutter;

import static app.Views.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.Settle;
import search.activity.SearchHistoryActivity;

/** Flutter screens, the "platformMehotd" channel and MyMethodCallHandler; an Alipay pay asked by the page. */
@RunWith(app.StoreTestRunner.class)
public class FlutterBaseActivityTest {
    /**
     * Holds success values as they are and errors and notImplemented as strings, in the order the
     * answers come.
     */
    private final List<Object> answers = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object o) { answers.add(o); }
        public void error(String code, String message, Object details) { answers.add("error " + code); }
        public void notImplemented() { answers.add("notImplemented"); }
    };

    private DartExecutor start(Intent intent) {
        // setClass leaves the intent's action and data alone, so a VIEW intent with a deep-link
        // uri reaches FlutterBaseActivity with its uri intact.
        intent.setClass(RuntimeEnvironment.getApplication(), FlutterBaseActivity.class);
        return Robolectric.buildActivity(FlutterBaseActivity.class, intent).setup().get().getFlutterEngine().getDartExecutor();
    }

    private List<String> toDart(DartExecutor dart) {
        List<String> calls = new ArrayList<>();
        // Formats each call as the method, a space, then the arguments' string form; null
        // arguments print as "null".
        for (MethodCall c : dart.toDart) calls.add(c.method + " " + c.arguments);
        return calls;
    }

    @Test
    public void goodsDetailOpensFlutterAndChannelAnswers() {
        SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        Settle.until(() -> !search.guessYouLikeView.productLists.isEmpty());
        GridView grid = search.guessYouLikeView.gridView;
        // Clicking position 0 of the guess-you-like grid is expected to start FlutterActivity with
        // a goodsDetail route whose JSON holds the first product's skuId.
        grid.performItemClick(null, 0, 0);
        Intent goods = shadowOf(search).getNextStartedActivity();
        assertEquals(FlutterActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("goodsDetail?{\"skuId\":\"" + search.guessYouLikeView.productLists.get(0).getSkuId() + "\"}",
                goods.getStringExtra(FlutterActivity.EXTRA_ROUTE));

        DartExecutor dart = start(new Intent(Intent.ACTION_VIEW, Uri.parse("mjapp://goods?pid=16")));
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("flutterLaunchFinish", null), result);
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("getAppVersion", null), result);
        assertEquals(List.of("goH5 product_details/16"), toDart(dart));
        // Only getAppVersion put a value into answers, which shows that flutterLaunchFinish
        // answers nothing through its result.
        assertEquals(List.of("1.0.0"), answers);
    }

    @Test
    public void locationAnswersTheCallThatAskedForIt() {
        FlutterBaseActivity a = Robolectric.buildActivity(FlutterBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlutterBaseActivity.class)).setup().get();
        // The getLocation call is left pending while getAppVersion is answered; after the second
        // answer(a, false) the location gets error -1 on its own result and not on result.
        answer(a, false);
        DartExecutor dart = a.getFlutterEngine().getDartExecutor();
        List<Object> location = new ArrayList<>();
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("getLocation", null), new MethodChannel.Result() {
            public void success(Object o) { location.add(o); }
            public void error(String code, String message, Object details) { location.add("error " + code); }
            public void notImplemented() { location.add("notImplemented"); }
        });
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("getAppVersion", null), result);
        answer(a, false);
        assertEquals(List.of("error -1"), location);
        assertEquals(List.of("1.0.0"), answers);
    }

    @Test
    public void payTypesAndUnknownMethod() {
        DartExecutor dart = start(new Intent());
        Map<String, Object> pay = new HashMap<>();
        pay.put("payType", "wechat");
        pay.put("sign", new HashMap<>(Map.of("appid", "wx16", "prepayid", "p16")));
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("goPay", pay), result);
        // The WeChat pay is checked through the WeChat SDK's sendReq log line rather than through
        // a reply, and it sends nothing to Dart.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        assertTrue(dart.toDart.isEmpty());
        pay.put("payType", "alipay");
        pay.put("sign", "app_id=16&biz_content=x&sign=y");
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("goPay", pay), result);
        // The Alipay pay ends by asking Dart to check the order's pay status with null arguments,
        // which Settle.until waits for.
        Settle.until(() -> toDart(dart).contains("checkOrderPayStatus null"));
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("goNowhere", null), result);
        // Neither pay answered through result, so the only entry is notImplemented for the unknown
        // method.
        assertEquals(List.of("notImplemented"), answers);
    }
}
