/*
 * Starts MainActivity from the launcher intent or a deep link and checks tabs, login gates,
 * back-to-exit, permission follow-ups, the first-launch guide, the floating ad dialog and its
 * carousel, the update download and the cart badge. start stores the controller that newIntent,
 * pause and resume calls use later, so it must run before those calls. The server's data is
 * reached by reflection on the private static db map of StoreServer; each change is undone in a
 * finally block so later tests see the original values. Started screens and shown dialogs pile up
 * in Robolectric's shadows, and opened and ads read them accordingly.
 */
package home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static app.StoreLogin.count;
import static app.Views.answer;
import static app.Views.find;
import static app.Views.tab;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.Settle;
import app.StoreLogin;
import app.StoreTestRunner;

import com.base.imageView.SlideShowView;
import com.base.imageView.ViewPagerLoop;
import com.velritra.mjapp.R;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import plug.utils.FileManager;
import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;

import search.activity.SearchHistoryActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.activity.User_login;

/** The app's start: the manifest's launcher against the stand-in server. */
@RunWith(StoreTestRunner.class)
public class MainActivityJobsTest {
    /**
     * Replaced by every start call; it always refers to the most recently started MainActivity.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void startShowsFiveTabsAndSwitchesPages() {
        MainActivity a = start(launch());
        View root = a.getWindow().getDecorView();
        // tabName and tabTv must stay in step for all 5 tabs.
        for (int i = 0; i < 5; i++) assertEquals(a.tabName[i], a.tabTv[i].getText().toString());
        assertEquals(0, a.vp_home.getCurrentItem());
        assertTrue(a.tabIv[0].isSelected());
        // each page made its view and its first load answered
        for (int i = 0; i < 5; i++) assertNotNull(a.fragmentList.get(i).getView());
        assertNotNull(find(root, "推荐"));
        assertNotNull(find(root, "热门品牌"));
        tab(a, 1).performClick();
        assertEquals(1, a.vp_home.getCurrentItem());
        assertTrue(a.tabIv[1].isSelected());
        assertFalse(a.tabIv[0].isSelected());
        assertEquals(a.getColor(R.color.home_tab_selector_text_color), a.tabTv[1].getCurrentTextColor());
        tab(a, 2).performClick();
        assertEquals(2, a.vp_home.getCurrentItem());
        // Back from a page other than the first returns to tab 0 instead of exiting.
        a.onBackPressed();
        assertEquals(0, a.vp_home.getCurrentItem());
        assertTrue(a.tabIv[0].isSelected());
        // A new intent with tag "CLASS" switches to tab 1.
        controller.newIntent(new Intent().putExtra("tag", "CLASS"));
        assertEquals(1, a.vp_home.getCurrentItem());
        assertTrue(a.tabIv[1].isSelected());
    }

    @Test
    public void urlExtraAndDeepLinkOpenThroughOppUrl() throws Exception {
        // The url extra is a class name here, and it is opened as that activity.
        start(launch().putExtra("url", "search.activity.SearchHistoryActivity"));
        assertEquals(SearchHistoryActivity.class.getName(), opened().getComponent().getClassName());
        String page = StringUtils.WEB_URL + "app/activity/index.html";
        MainActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("mjapp://splash?url=" + URLEncoder.encode(page, "UTF-8"))));
        Intent web = opened();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        // After handling, the launch data is cleared from the activity's intent.
        assertNull(a.getIntent().getData());
    }

    @Test
    public void cartAndMineAskForLoginFirst() throws Exception {
        MainActivity a = start(launch());
        // Tabs 3 and 4 open the login screen while logged out and leave the pager on tab 0.
        for (int i = 3; i <= 4; i++) {
            tab(a, i).performClick();
            assertEquals(User_login.class.getName(), opened().getComponent().getClassName());
            assertEquals(0, a.vp_home.getCurrentItem());
        }
        StoreLogin.login("13909000001");
        for (int i = 3; i <= 4; i++) {
            tab(a, i).performClick();
            assertEquals(i, a.vp_home.getCurrentItem());
        }
        // After login the tabs switch directly, and no further screen was started.
        assertNull(opened());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity a = start(launch());
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        a.firstTime -= 3000; // the first back was 3 s ago
        // More than two seconds after the first press, this counts as a new first press: a second
        // toast is shown and the activity keeps running.
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        // The security manager turns System.exit into an exception the test can catch.
        // checkPermission is left empty so that no other permission check can fail while it is
        // installed. It is removed in finally so later tests run without it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionRequestsThenIdfaReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity a = start(launch());
        // answer comes from the shared Views helper; 340 is the value it returns for this first,
        // refused answer. The phone state permission is the one just requested.
        assertEquals(340, answer(a, false));
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // the device id is set only now, so the report counted is the one after 323
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "i09device");
        // The second answer must send one idfa report carrying the device id set just above and
        // store a non-empty APP_ACTIVITY value.
        assertEquals(323, answer(a, true));
        Settle.until(() -> count("GET /idfa/active {idfa=i09device}") == 1);
        Settle.until(() -> !((String) FileManager.loadShared(app, FileManager.HOME_FILE_NAME, FileManager.APP_ACTIVITY)).isEmpty());
    }

    @Test
    public void sellGuideShowsOnFirstLaunchOnly() {
        MainActivity a = start(launch());
        View guide = a.findViewById(R.id.sell_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertNotNull(a.gifFromAssets);
        assertSame(a.gifFromAssets, ((android.widget.ImageView) a.findViewById(R.id.gifImageView)).getDrawable());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The guide's dismissal is remembered, so a second start keeps it hidden.
        assertEquals(View.GONE, start(launch()).findViewById(R.id.sell_layout).getVisibility());
    }

    @Test
    public void floatingAdTapsOpenItsUrlOrTheSaleTab() throws Exception {
        MainActivity a = start(launch());
        Dialog d = lastAd();
        assertTrue(d.isShowing());
        // Page 1 is the first real slide and page 2 the second; the carousel also has wrap copies
        // at both ends.
        List<? extends View> pages = slides(d).mViewPager.imageViewsList;
        pages.get(1).performClick();
        assertFalse(d.isShowing());
        // Tapping the ad closes the dialog, then opens the ad's URL in a web screen.
        assertEquals(StringUtils.WEB_URL + "app/activity/index.html", opened().getStringExtra("url"));
        pages.get(2).performClick();
        // The second slide leads to the sale tab and asks for login first while logged out.
        assertEquals(User_login.class.getName(), opened().getComponent().getClassName());
        StoreLogin.login("13909000002");
        pages.get(2).performClick();
        Intent sale = opened();
        assertEquals("SELL", sale.getStringExtra("tag"));
        // The intent it starts carries tag "SELL", which moves the pager to tab 2 when delivered.
        controller.newIntent(sale);
        assertEquals(2, a.vp_home.getCurrentItem());
    }

    @Test
    public void floatingAdOnceADayUnlessShowTypeOne() throws Exception {
        start(launch());
        // ads() counts every ad dialog shown during the test, so each count includes the earlier
        // starts. The second start adds none.
        assertEquals(1, ads().size());
        start(launch());
        assertEquals(1, ads().size());
        // With showType "1" the ad shows on every start, giving a second ad dialog.
        serverAd().put("showType", "1");
        try {
            start(launch());
            assertEquals(2, ads().size());
        } finally {
            serverAd().put("showType", "0");
        }
        // shown yesterday: shown again today
        FileManager.saveShared(RuntimeEnvironment.getApplication(), "homeFileName", "HOME_SCREEN_FLOATING",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() - 86400000L));
        start(launch());
        assertEquals(3, ads().size());
        Dialog d = lastAd();
        d.findViewById(R.id.d_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void adCarouselPlaysAndWrapsAround() {
        start(launch());
        SlideShowView show = slides(lastAd());
        // Auto-play is stopped so that only the messages sent below move the pager.
        show.stopPlay();
        ViewPagerLoop pager = show.mViewPager;
        for (int tick = 0; tick < 3; tick++) {
            // (item + 1) % 2 maps the four pages to the two slides: page 1 → 0, 2 → 1, 3 → 0, 0 →
            // 1. Each tick must move to the other slide, so from page 1 (slide 0) the next page
            // must map to slide 1.
            int slide = (pager.getCurrentItem() + 1) % 2;
            show.handler.sendEmptyMessage(0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals((slide + 1) % 2, (pager.getCurrentItem() + 1) % 2);
        }
        // the wrap copies: page 0 shows the last slide (to sale, login first), page 3 the first (its url)
        pager.imageViewsList.get(0).performClick();
        assertEquals(User_login.class.getName(), opened().getComponent().getClassName());
        pager.imageViewsList.get(3).performClick();
        assertEquals(StringUtils.WEB_URL + "app/activity/index.html", opened().getStringExtra("url"));
    }

    @Test
    public void versionCheckAtStartDownloadsAndInstalls() {
        MainActivity a = start(launch());
        // update taps through the dialogs; success shows a toast, sets the notification text and
        // starts the installer.
        update();
        Settle.until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载完成", notificationText(a));
        Intent install = opened();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider authority.
        assertEquals("com.velritra.mjapp.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        MainActivity a = start(launch());
        // a file where the download folder should be makes the download fail
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "Download").createNewFile());
        update();
        Settle.until(() -> "下载失败".equals(notificationText(a)));
    }

    @Test
    public void failedForcedDownloadClosesItsProgressDialog() throws Exception {
        Map<String, Object> app = server("app");
        // isForce 1 makes the server's version answer a forced update; only "立即更新" is tapped here.
        app.put("isForce", 1);
        try {
            MainActivity a = start(launch());
            assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "Download").createNewFile());
            click("立即更新");
            Settle.until(() -> "下载失败".equals(notificationText(a)));
            // After the failure, no dialog still showing may contain the progress text.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d.isShowing() && find(d.getWindow().getDecorView(), "正在下载新版") != null);
            }
        } finally {
            app.put("isForce", 0);
        }
    }

    @Test
    public void cartBadgeShowsTheServerCount() throws Exception {
        MainActivity a = start(launch());
        assertEquals(View.GONE, a.hintTextView.findViewById(R.id.tv_msg_num).getVisibility());
        StoreLogin.login("13909000003");
        Map<String, String> p = new HashMap<>();
        p.put("skuId", "S1003");
        p.put("count", "2");
        boolean[] added = {false};
        // The item goes straight to the server, so the badge can only come from the server's
        // count.
        ReqInternet.in().doPost(StringUtils.cartAdd, p, new InternetCallback(a) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                added[0] = flag >= 50;
            }
        });
        Settle.until(() -> added[0]);
        // The badge is read again on resume; the wait covers its async reply, and 2 units give
        // "2".
        controller.pause().resume();
        TextView badge = a.hintTextView.findViewById(R.id.tv_msg_num);
        Settle.until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    // ---- shared steps ----

    private static Intent launch() {
        Context c = RuntimeEnvironment.getApplication();
        // The launcher intent declared in the manifest, as a home screen would send it.
        return c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
    }

    private MainActivity start(Intent intent) {
        // setup runs create, start and resume. Settle.idle then lets the first loads complete
        // before anything is checked.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Settle.idle();
        return controller.get();
    }

    /** The last screen started since the previous call, permission requests left out. */
    private static Intent opened() {
        Intent last = null;
        Intent next;
        // The whole queue is drained on each call, so the next call sees only newer starts; null
        // means nothing was started.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) last = next;
        }
        return last;
    }

    private static List<Dialog> ads() {
        List<Dialog> ads = new ArrayList<>();
        // The shown-dialog list is copied before it is walked. Only dialogs holding the slide show
        // view count as ads.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.findViewById(R.id.d_slideShowView) != null) ads.add(d);
        }
        return ads;
    }

    private static Dialog lastAd() {
        List<Dialog> ads = ads();
        // Fails when no ad dialog has been shown.
        return ads.get(ads.size() - 1);
    }

    private static SlideShowView slides(Dialog d) {
        return d.findViewById(R.id.d_slideShowView);
    }

    /** The update dialog's "立即更新", then "继续" on the mobile-network question. */
    private static void update() {
        click("立即更新");
        click("继续");
    }

    private static void click(String text) {
        // Iterates over a copy because a click can show a new dialog. Only showing dialogs are
        // searched, and the test fails if none holds the text.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) {
                v.performClick();
                Settle.idle();
                return;
            }
        }
        fail("no " + text);
    }

    private static String notificationText(Context c) {
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        if (all.isEmpty()) return null;
        // Inflates the first notification's custom content view to read its text. Returning null
        // when none is posted lets a Settle.until wait keep retrying.
        View v = all.get(0).contentView.apply(c, new FrameLayout(c));
        return ((TextView) v.findViewById(R.id.content)).getText().toString();
    }

    // ---- the stand-in server ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverAd() throws Exception {
        return (Map<String, Object>) ((List<?>) server("floatingWindow")).get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T server(String key) throws Exception {
        // Reads the private static db map of StoreServer; the cast to T is unchecked, and changes
        // go straight into the server's live data.
        java.lang.reflect.Field db = store.StoreServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (T) ((Map<?, ?>) db.get(null)).get(key);
    }

}
