package third.pay;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.Settle;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import third.flutter.FlutterBaseActivity;

/** J29: an Alipay pay asked by the Flutter page runs through the Alipay SDK; its result asks the page to check the order. */
@RunWith(app.StoreTestRunner.class)
public class AliPayUtileI15Test {

    @Test
    public void alipayResultLeadsToCheckOrderPayStatus() {
        FlutterBaseActivity screen = Robolectric.buildActivity(FlutterBaseActivity.class).setup().get();
        DartExecutor dart = screen.getFlutterEngine().getDartExecutor();
        Map<String, Object> pay = new HashMap<>();
        pay.put("payType", "alipay");
        pay.put("sign", "app_id=2021000000000001&biz_content=%7B%22out_trade_no%22%3A%22O1%22%7D&sign=S");
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("goPay", pay), new MethodChannel.Result() {
            public void success(Object result) { }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        });
        Settle.until(() -> dart.toDart.stream().anyMatch(call -> call.method.equals("checkOrderPayStatus")));
    }
}
