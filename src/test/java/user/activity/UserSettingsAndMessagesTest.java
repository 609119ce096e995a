/*
 * Robolectric tests that open the settings and message screens from the user tab and check what
 * each tap, key and server answer does to them. The `open` helper clicks an icon and builds
 * whatever activity that click started. `StringUtils.messageBuyUrl` is static and shared, so tests
 * that break it to force a failed load always restore it in a finally block; otherwise later steps
 * and tests would also fail.
 */
package user.activity;

import static app.Settle.animate;
import static app.StoreLogin.count;
import static app.Views.find;
import static home.activity.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.Settle;
import cn.jpush.android.api.JPushInterface;
import home.activity.MainActivity;
import home.fragment.MyBuy_F;
import home.fragment.MySale_F;
import home.fragment.SysMessage_F;
import plug.utils.StringUtils;
import user.fragment.Message_F;
import user.utils.UserInfo;

/** Settings and messages, opened from the 我的 tab of a logged-in user. */
@RunWith(app.StoreTestRunner.class)
public class UserSettingsAndMessagesTest {

    /**
     * The click only records the intent; building from `getNextStartedActivity` and calling
     * `setup` creates, starts and resumes the screen, so its views exist when it is returned.
     */
    static <T extends android.app.Activity> T open(MainActivity main, int icon, Class<T> screen) {
        main.userInfoFragment.mParentView.findViewById(icon).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void settings() throws Exception {
        MainActivity main = openMine(null);
        User_setting s = open(main, com.velritra.mjapp.R.id.img_setting, User_setting.class);
        // Rows and urls are paired by index, so inserting a row here means inserting its url at
        // the same place in `urls`.
        String[] rows = {"关于我们", "意见反馈", "隐私政策", "示例用户注册协议", "注销账户"};
        String[] urls = {StringUtils.settingAboutUrl, StringUtils.settingOpptionUrl, StringUtils.settingPrivacyUrl, StringUtils.userRegiAgreement, StringUtils.settingCancelUrl};
        for (int i = 0; i < rows.length; i++) {
            tap(s.contentLayout, rows[i]);
            assertEquals(urls[i], next(s));
        }
        assertEquals("V1.0.0", s.versionName.getText().toString());
        tap(s.contentLayout, "版本号");
        // The update dialog appears only after the version check answers, so the test polls the
        // latest dialog's views for the text instead of asserting right away.
        Settle.until(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检测到新版本2.1.0，是否立即更新？") != null);
        assertTrue(s.toggle.isChecked());
        s.toggle.performClick();
        // The alias stub posts its callback to the main looper, and idling lets that posted work
        // run before the stored setting is checked.
        Settle.idle();
        // Turning push off stores "0" and sets the alias to "", while turning it back on stores
        // "1" and uses the user id as the alias.
        assertEquals("0", s.sp.getString("msgPush", ""));
        assertEquals("", JPushInterface.alias);
        s.toggle.performClick();
        assertEquals("1", s.sp.getString("msgPush", ""));
        assertEquals(UserInfo.getUserId(), JPushInterface.alias);

        // Logging out has to do four things: clear the login, start the login screen, move the
        // home pager back to page 0 and finish settings.
        tap(s.contentLayout, "退出登录");
        assertFalse(UserInfo.isLogin());
        assertEquals(User_login.class.getName(), next(s));
        assertEquals(0, main.vp_home.getCurrentItem());
        assertTrue(s.isFinishing());
    }

    /** Volume keys leave settings open, back closes them; clear cache only after the confirm. */
    @Test
    public void keysAndClearCache() throws Exception {
        MainActivity main = openMine(null);
        Context app = main.getApplicationContext();
        // 4096 bytes in the cache dir give a non-zero cache size, which the label shows in KB.
        File cached = new File(app.getCacheDir(), "i13.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        User_setting s = open(main, com.velritra.mjapp.R.id.img_setting, User_setting.class);
        assertTrue(s.txtCleanCache.getText().toString().endsWith("KB"));
        tap(s.contentLayout, "清除缓存");
        // Cancelling the confirm leaves the file in place, which shows that deletion waits for
        // "确定".
        tapDialog("取消");
        assertTrue(cached.exists());
        tap(s.contentLayout, "清除缓存");
        tapDialog("确定");
        assertFalse(cached.exists());
        assertEquals("", s.txtCleanCache.getText().toString());

        // A volume key has to reach `onKeyDown` without finishing the screen, while back must
        // finish it.
        s.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(s.isFinishing());
        s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(s.isFinishing());
    }

    /**
     * Tab 0 holds bought, 1 sold and 2 system messages, matching the casts below. The fragment's
     * view must already exist or `getView` returns null.
     */
    static ListView list(Message_F m, int tab) {
        return m.fragments[tab].getView().findViewById(com.velritra.mjapp.R.id.sell_lst);
    }

    @Test
    public void messages() throws Exception {
        MainActivity main = openMine(null);
        UserMessageActivity a = open(main, com.velritra.mjapp.R.id.img_message, UserMessageActivity.class);
        Message_F m = (Message_F) a.getSupportFragmentManager().findFragmentById(com.velritra.mjapp.R.id.contentLayout);
        // The tabs load on their own, so the test waits until they hold 1, 1 and 2 rows.
        Settle.until(() -> ((MyBuy_F) m.fragments[0]).mlist.size() == 1 && ((MySale_F) m.fragments[1]).mlist.size() == 1 && ((SysMessage_F) m.fragments[2]).mlist.size() == 2);
        assertEquals("订单已发货", ((MyBuy_F) m.fragments[0]).mlist.get(0).getTitle());
        assertEquals("商品已售出", ((MySale_F) m.fragments[1]).mlist.get(0).getTitle());
        ListView buy = list(m, 0);
        // The row comes straight from the adapter, so its click has to be handled by the row view
        // itself for the test to reach the order screen.
        View row = buy.getAdapter().getView(0, null, buy);
        row.performClick();
        assertTrue(next(a).endsWith("/myPurchase/1"));
        // `count` tallies the requests the test server has received; opening a row must post a
        // read mark.
        Settle.until(() -> count("POST /api/message/already/read") > 0);
        MyBuy_F b = (MyBuy_F) m.fragments[0];
        animate();
        assertTrue(b.baseRereshView.autoRefresh());
        // After the refresh, the row has to come back from the server marked as read.
        Settle.until(() -> b.mlist.size() == 1 && b.mlist.get(0).isReceiverRead());
        SysMessage_F sys = (SysMessage_F) m.fragments[2];
        animate();
        assertTrue(sys.baseRereshView.autoLoadMore());
        // `pageNumber` moves to 2, but the row count stays at 2, so the second page adds nothing.
        Settle.until(() -> sys.pageNumber == 2);
        Settle.idle();
        assertEquals(2, sys.mlist.size());
        // a failed refresh keeps the rows and the page count, so load-more goes on after them
        String url = StringUtils.messageBuyUrl;
        StringUtils.messageBuyUrl = url + "/none";
        try {
            animate();
            assertTrue(sys.baseRereshView.autoRefresh());
            animate();
            Settle.idle();
        } finally {
            StringUtils.messageBuyUrl = url;
        }
        assertEquals(2, sys.mlist.size());
        assertEquals(2, sys.pageNumber);
    }

    /** A failed list shows the error view and reloads from it; a long press deletes after the confirm; none left: the empty view. */
    @Test
    public void messageBranches() throws Exception {
        MainActivity main = openMine(null);
        String url = StringUtils.messageBuyUrl;
        // The url is broken before the screen opens, so the very first load fails.
        StringUtils.messageBuyUrl = url + "/none";
        UserMessageActivity a;
        Message_F m;
        try {
            a = open(main, com.velritra.mjapp.R.id.img_message, UserMessageActivity.class);
            m = (Message_F) a.getSupportFragmentManager().findFragmentById(com.velritra.mjapp.R.id.contentLayout);
            View page = m.fragments[0].getView();
            // The text must also be shown, not just present in the view tree.
            Settle.until(() -> find(page, "加载失败，请检查网络") != null && find(page, "加载失败，请检查网络").isShown());
        } finally {
            StringUtils.messageBuyUrl = url;
        }
        MyBuy_F b = (MyBuy_F) m.fragments[0];
        tap(b.getView(), "重新加载");
        // With the url restored, reloading fills the list and makes it visible again.
        Settle.until(() -> b.mlist.size() == 1 && b.lstSell.getVisibility() == View.VISIBLE);

        animate();
        View row = b.lstSell.getChildAt(0);
        assertTrue(row.performLongClick());
        // Cancelling the delete confirm has to keep the row.
        tapDialog("取消");
        Settle.idle();
        assertEquals(1, b.mlist.size());
        row.performLongClick();
        tapDialog("删除");
        Settle.until(() -> b.mlist.isEmpty());
        animate();
        // Refreshing with nothing left must show the empty text and hide the list.
        assertTrue(b.baseRereshView.autoRefresh());
        Settle.until(() -> find(b.getView(), "没有消息了") != null && find(b.getView(), "没有消息了").isShown());
        assertEquals(View.GONE, b.lstSell.getVisibility());
    }
}
