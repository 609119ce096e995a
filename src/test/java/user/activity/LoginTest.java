/*
 * Walks the login, registration, password-reset and third-party flows screen by screen. Each test
 * builds a screen, types into its fields, taps, and follows the intent it starts with start(),
 * which builds the next activity from that intent. Codes come from StoreLogin.codes, the server's
 * log of codes sent to each number. click() and awaitCode() wait for one past a given count, so
 * each code read is a new one. UserInfo.isLogin() and the LOGIN_TOKEN preferences show the stored
 * login state, and toast() reads either a custom toast view or a plain toast.
 */
package user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.Settle;
import app.StoreLogin;
import app.StoreTestRunner;
import app.Views;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.ContentUtil;
import home.activity.MainActivity;
import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;
import third.internet.InternetCallback;
import third.internet.ReqInternet;
import user.utils.UserInfo;
import user.view.RegisterDialog;
import user.view.RegisteredDialog;
import user.view.UnregisteredHintDialog;

/** Login, register, password reset, third-party login and login state, against the stand-in server. */
@RunWith(StoreTestRunner.class)
public class LoginTest {

    /** The 我的 tab opens the login; the code sent on open (60 s countdown, resend) logs an existing number in. */
    @Test
    public void smsLoginFromMineTab() {
        // setup followed by Settle.idle lets the home screen finish its start-up work before the
        // tab is tapped.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Settle.idle();
        // Tab 4 is the 我的 tab; while logged out, tapping it starts User_login instead of switching
        // pages.
        Views.tab(home.get(), 4).performClick();
        ActivityController<User_login> login = start(home.get(), User_login.class);
        UserLoginIndentifingActivity code = codeScreen(login.get(), "13800138000");
        // The countdown shows 60s as soon as the code screen opens, with the resend button hidden.
        Settle.until(() -> "60s后重新获取".equals(code.txtCodeTime.getText().toString()));
        assertEquals(View.GONE, code.btnCaptcha.getVisibility());
        // Advancing the main looper 60 seconds runs the whole countdown, after which the resend
        // button reads 重新获取.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", code.btnCaptcha.getText().toString());
        // Resends, waits for the new code to be logged and submits it, so only the latest code is
        // used.
        submitCode(code, click(code.btnCaptcha, "13800138000"));
        Settle.until(code::isFinishing);
        // The login screen is checked after a pause and resume, and is expected to finish once it
        // sees the user logged in.
        login.pause().resume();
        assertTrue(login.get().isFinishing());
        assertTrue(UserInfo.isLogin());
        assertEquals("体验用户", prefs().getString("nickname", ""));
        Views.tab(home.get(), 4).performClick();
        // Once logged in, the same tab switches the pager to page 4.
        assertEquals(4, MainActivity.getViewPager(home.get()).getCurrentItem());
    }

    /** With a new number: the unregistered dialog's sure registers it and logs in. */
    @Test
    public void smsLoginOfNewNumberRegisters() {
        UserLoginIndentifingActivity code = codeScreen(Robolectric.buildActivity(User_login.class).setup().get(), "13812120014");
        // A count of 0 works because this number has had no codes before, so its first logged code
        // is awaited.
        submitCode(code, awaitCode("13812120014", 0));
        Settle.until(() -> ShadowDialog.getLatestDialog() instanceof UnregisteredHintDialog);
        // Sure on the unregistered dialog registers the number and logs it in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Settle.until(code::isFinishing);
        assertTrue(UserInfo.isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** The checks of the SMS login: phone empty or not mainland, code empty or not 4 digits, a wrong code refused by the server. */
    @Test
    public void smsLoginChecks() {
        User_login login = Robolectric.buildActivity(User_login.class).setup().get();
        login.findViewById(R.id.bt_requrecode).performClick();
        assertEquals("请输入手机号", toast());
        // The number starts with 2, so it fails the mainland check even though it has 11 digits.
        type(login, R.id.id_phone, "23812120015");
        login.findViewById(R.id.bt_requrecode).performClick();
        assertEquals("请输入正确的手机号", toast());
        // Neither bad number starts a screen; next() skips intents without a component, so only a
        // real screen would count.
        assertNull(next(login));
        UserLoginIndentifingActivity code = codeScreen(login, "13812120015");
        String sent = awaitCode("13812120015", 0);
        submitCode(code, "");
        assertEquals("验证码不能为空!", toast());
        submitCode(code, "123");
        assertEquals("验证码格式错误!", toast());
        // Builds a code that surely differs from the sent one: e.g. sent 0420 gives 0421, and 9999
        // wraps to 0000, padded to four digits.
        submitCode(code, String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        Settle.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open and the user logged out.
        assertFalse(code.isFinishing());
        assertFalse(UserInfo.isLogin());
    }

    /** Password login with the MD5 password, its empty check, show/hide and its links. */
    @Test
    public void passwordLogin() {
        User_login login = Robolectric.buildActivity(User_login.class).setup().get();
        type(login, R.id.id_phone, "13800138000");
        // The phone typed on User_login is carried over to the password screen.
        login.findViewById(R.id.id_mima).performClick();
        User_pwd_login pwd = start(login, User_pwd_login.class).get();
        assertEquals("13800138000", ((TextView) pwd.findViewById(R.id.id_phone)).getText().toString());
        pwd.findViewById(R.id.id_iv_dl).performClick();
        assertEquals("密码不能为空", toast());
        EditText psw = pwd.findViewById(R.id.id_iv_pwd);
        psw.setText("123456");
        // The eye icon toggles between showing and hiding the password text.
        pwd.findViewById(R.id.imageView).performClick();
        assertTrue(psw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        pwd.findViewById(R.id.imageView).performClick();
        assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
        int[] links = {R.id.tv_sms_login, R.id.id_zhuce, R.id.id_forget_pwd};
        Class<?>[] pages = {User_login.class, User_register.class, User_forget_pwd.class};
        // Each link must start its own screen, in the order of links and pages.
        for (int i = 0; i < links.length; i++) {
            pwd.findViewById(links[i]).performClick();
            nextStarted(pwd, pages[i]);
        }
        // The field still holds 123456 from above, so this tap logs in.
        pwd.findViewById(R.id.id_iv_dl).performClick();
        Settle.until(pwd::isFinishing);
        assertTrue(UserInfo.isLogin());
    }

    /** Weibo sign-in of an unbound account opens User_bind_phone, which binds a phone with the account's token. */
    @Test
    public void weiboLoginBindsPhone() {
        User_login login = Robolectric.buildActivity(User_login.class).setup().get();
        login.findViewById(R.id.img_weibo).performClick();
        // Weibo sign-in of an account with no bound phone opens the bind screen.
        User_bind_phone bind = start(login, User_bind_phone.class).get();
        type(bind, R.id.tv_phone, "13812120016");
        type(bind, R.id.id_register_code, click(bind.findViewById(R.id.bt_getcode), "13812120016"));
        bind.findViewById(R.id.tv_next).performClick();
        Settle.until(bind::isFinishing);
        assertTrue(UserInfo.isLogin());
        String post = null;
        // Keeps the last bind_mobile POST from StoreLogin's request log; assertTrue prints it as
        // the message on failure, or null if no such request was made.
        for (String line : StoreLogin.log()) if (line.startsWith("POST /userLogin/social_user/bind_mobile")) post = line;
        assertTrue(post, post.contains("accessToken=sina_token") && post.contains("channel=weibo"));
    }

    /** The agreement dialog and its links; a registered number is offered the login; a new one registers and logs in. */
    @Test
    public void registerNewNumber() {
        User_register reg = Robolectric.buildActivity(User_register.class).setup().get();
        // The register screen shows the agreement dialog as soon as it opens.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof RegisterDialog);
        agreement.findViewById(R.id.tv_register_info).performClick();
        assertEquals(StringUtils.userRegiAgreement, nextStarted(reg, WebViewActivity.class).getStringExtra("url"));
        agreement.findViewById(R.id.tv_user_private).performClick();
        assertEquals(StringUtils.userUserPrivate, nextStarted(reg, WebViewActivity.class).getStringExtra("url"));
        agreement.findViewById(R.id.tv_sure).performClick();
        assertFalse(agreement.isShowing());
        type(reg, R.id.tv_phone, "13800138000");
        reg.findViewById(R.id.tv_next).performClick();
        // An already registered number gets RegisteredDialog, whose sure starts User_login with
        // the phone as an extra.
        Settle.until(() -> ShadowDialog.getLatestDialog() instanceof RegisteredDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("13800138000", nextStarted(reg, User_login.class).getStringExtra("phone"));
        type(reg, R.id.tv_phone, "13812120017");
        reg.findViewById(R.id.tv_next).performClick();
        // A new number goes on to the code screen, where the first code logged for it registers
        // and logs in.
        UserRegisterCode code = start(reg, UserRegisterCode.class).get();
        submitCode(code, awaitCode("13812120017", 0));
        Settle.until(code::isFinishing);
        assertTrue(UserInfo.isLogin());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    /** An unregistered number gets the dialog; a registered one gets the code, a new password of 6 to 12 characters, and is logged in. */
    @Test
    public void resetPassword() {
        // Logging in and then out creates the account, so the reset finds this number registered.
        StoreLogin.login("13812120018");
        UserInfo.quitLogin();
        User_forget_pwd forget = Robolectric.buildActivity(User_forget_pwd.class).setup().get();
        type(forget, R.id.tv_phone, "13812120098");
        forget.findViewById(R.id.tv_next).performClick();
        Settle.until(() -> ShadowDialog.getLatestDialog() instanceof UnregisteredHintDialog);
        type(forget, R.id.tv_phone, "13812120018");
        // The count is taken before the tap so awaitCode waits for the code this reset sends, not
        // the one from the earlier login.
        int before = StoreLogin.codes("13812120018").size();
        forget.findViewById(R.id.tv_next).performClick();
        UserForgetPwdNumber number = start(forget, UserForgetPwdNumber.class).get();
        submitCode(number, awaitCode("13812120018", before));
        UserSetPwd set = start(number, UserSetPwd.class).get();
        // 5 and 13 characters lie just outside the 6 to 12 range, and both are refused with the
        // same toast.
        for (String psw : new String[] {"12345", "1234567890123"}) {
            type(set, R.id.tv_psw, psw);
            set.btnCommit.performClick();
            assertEquals("密码长度必须为6-12位", ShadowToast.getTextOfLatestToast());
        }
        type(set, R.id.tv_psw, "abc123");
        set.btnCommit.performClick();
        Settle.until(set::isFinishing);
        assertTrue(UserInfo.isLogin());
    }

    /** The login reply's session makes isLogin() true with the profile stored; a 401 reply logs out, clears both and returns to the home tab. */
    @Test
    public void loginStateAndUnauthorizedReply() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Settle.idle();
        assertFalse(UserInfo.isLogin());
        StoreLogin.login("13812120019");
        assertEquals("13812120019", prefs().getString("mobile", ""));
        Views.tab(home.get(), 4).performClick();
        assertEquals(4, MainActivity.getViewPager(home.get()).getCurrentItem());
        // Clearing the cookie makes the next request go out without its session, which the server
        // answers with 401.
        ContentUtil.savePreference(UserInfo.COOKIE, ""); // the server no longer knows this session
        ReqInternet.in().doGet(StringUtils.personUrl, new InternetCallback(home.get()) {
            public void loaded(int i, String s, Object o) {
            }
        });
        Settle.until(() -> !UserInfo.isLogin());
        // The "x" default makes this fail if mobile was removed rather than set empty; both the
        // mobile and the session must be empty strings.
        assertEquals("", prefs().getString("mobile", "x") + ContentUtil.getPreference(UserInfo.SESSION));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The logout starts the home screen with tag HOME; delivering that intent through
        // newIntent switches the pager back to page 0.
        assertEquals("HOME", back.getStringExtra("tag"));
        home.newIntent(back);
        assertEquals(0, MainActivity.getViewPager(home.get()).getCurrentItem());
    }

    // ---- helpers ----

    /** The next screen from started, past the permission requests the login screens make on open. */
    static Intent next(Activity from) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null && next.getComponent() == null) ;
        return next;
    }

    /** Waits for from to start a screen of this type and returns its intent. */
    static Intent nextStarted(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled, while Settle.until retries next()
        // until one appears.
        Settle.until(() -> (next[0] = next(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Builds the screen that from started last, with its intent. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // Passing the started intent keeps its extras, such as the phone, on the new screen.
        return Robolectric.buildActivity(type, nextStarted(from, type)).setup();
    }

    /** Types a phone on User_login and opens the code screen, which sends the code on open. */
    static UserLoginIndentifingActivity codeScreen(User_login login, String mobile) {
        type(login, R.id.id_phone, mobile);
        login.findViewById(R.id.bt_requrecode).performClick();
        return start(login, UserLoginIndentifingActivity.class).get();
    }

    static void submitCode(Activity screen, String code) {
        type(screen, R.id.id_register_code, code);
        // The login, register and reset code screens share these field and button ids, so one
        // helper serves all three.
        screen.findViewById(R.id.bt_login).performClick();
    }

    /** Taps a view that asks for a code and returns the new code the server logs. */
    static String click(View view, String mobile) {
        // Counting before the tap is what makes the returned code the new one, not an older code
        // for the same number.
        int before = StoreLogin.codes(mobile).size();
        view.performClick();
        return awaitCode(mobile, before);
    }

    static String awaitCode(String mobile, int before) {
        Settle.until(() -> StoreLogin.codes(mobile).size() > before);
        List<String> codes = StoreLogin.codes(mobile);
        // Returns the latest logged code once the count has grown past before.
        return codes.get(codes.size() - 1);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        // Custom toasts carry their text in textView1; a toast without a custom view falls back to
        // ShadowToast's text.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.textView1)).getText().toString();
    }

    static android.content.SharedPreferences prefs() {
        // The login state lives in the preferences file named by UserInfo.LOGIN_TOKEN.
        return RuntimeEnvironment.getApplication().getSharedPreferences(UserInfo.LOGIN_TOKEN, Context.MODE_PRIVATE);
    }
}
