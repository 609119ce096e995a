package third.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.Settle;
import app.StoreTestRunner;

import base.application.MyApp;

import com.velritra.mjapp.utils.ContentUtil;

import home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import plug.utils.StringUtils;

import user.utils.UserInfo;

/** The reply envelope and the session cookie, through ReqInternet and InternetCallback. */
@RunWith(StoreTestRunner.class)
public class InternetCallbackTest {
    private int flag;
    private Object msg;

    private void get(String url) {
        flag = 0;
        ReqInternet.in().doGet(url, new InternetCallback(MyApp.mContext) {
            @Override
            public void loaded(int f, String u, Object o) {
                flag = f;
                msg = o;
            }
        });
        Settle.until(() -> flag != 0);
    }

    @Test
    public void envelopeCodesGiveTheirFlags() {
        get(StringUtils.searchDefaultKeywordUrl);
        assertEquals(50, flag);
        assertTrue(String.valueOf(msg).contains("keyword"));

        get(StringUtils.userChekVerificationCode + "?mobile=13300000003&verifyCode=0000");
        assertEquals(39, flag);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // another host: the body comes back whole
        get(StringUtils.searchDefaultKeywordUrl.replace("127.0.0.1", "localhost"));
        assertEquals(50, flag);
        assertTrue(String.valueOf(msg).startsWith("{\"code\":\"0\""));

        get("http://127.0.0.1:1/refused");
        assertTrue(flag > 0 && flag < 50);
    }

    @Test
    public void sessionCookieLogsInAndA401LogsOut() {
        get(StringUtils.userVerificationCode + "13800138000");
        String code = store.StoreServer.log.stream().filter(l -> l.startsWith("verification code for 13800138000"))
                .reduce((a, b) -> b).get().replaceAll(".*: ", "");
        ReqInternet.in().doPost(StringUtils.userLoginUrl, "{\"mobile\":\"13800138000\",\"verifyCode\":\"" + code + "\",\"loginType\":\"sms\"}",
                new InternetCallback(MyApp.mContext) {
                    @Override
                    public void loaded(int f, String u, Object o) {
                        flag = f;
                    }
                });
        flag = 0;
        Settle.until(() -> flag != 0);
        assertTrue(UserInfo.isLogin());

        ContentUtil.savePreference("cookie", "{\"SESSION\":\"stale\",\"rememberMe\":\"stale\"}");
        ReqInternet.in().doGet(StringUtils.shoppingListUrl, new InternetCallback(MyApp.mContext) {
            @Override
            public void loaded(int f, String u, Object o) {
            }
        });
        Settle.until(() -> !UserInfo.isLogin());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("HOME", home.getStringExtra("tag"));
        assertFalse(UserInfo.isLogin());
    }
}
