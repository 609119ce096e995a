/*
 * Sends GETs through ReqInternet with an InternetCallback whose loaded() records the flag and
 * message, and checks the flag each kind of reply produces. get() resets flag to 0 and then polls
 * until it changes, so a reply that reported flag 0 would never end the wait.
 */
package third.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.Settle;
import app.StoreTestRunner;

import base.application.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import plug.utils.StringUtils;

/** The reply envelope through ReqInternet and InternetCallback (the session cookie: user/activity/LoginTest). */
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
        // A successful reply gives flag 50, with the reply's data passed as the message.
        assertEquals(50, flag);
        assertTrue(String.valueOf(msg).contains("keyword"));

        get(StringUtils.userChekVerificationCode + "?mobile=13300000003&verifyCode=0000");
        // An error reply from the server gives 39 and shows the server's message as a toast.
        assertEquals(39, flag);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        get("http://127.0.0.1:1/refused");
        // A refused connection gives some flag from 1 to 49; the exact value is not pinned.
        assertTrue(flag > 0 && flag < 50);
    }
}
