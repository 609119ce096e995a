/*
 * Checks the 我的 tab of MainActivity and the older User_Info_F page while logged in. It also
 * provides public static helpers: login, openMine, tap, tapDialog and next. openMine starts the
 * app, logs in, switches to tab 4 and waits until the phone number is filled in; tests then tap
 * views and read where the app navigated through next. emptyCheckAsks temporarily points the
 * account check URL at another server call. It restores the URL in a finally block because
 * StringUtils fields are static and shared.
 */
package home.activity;

import static app.Settle.animate;
import static app.StoreLogin.count;
import static app.Views.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.Settle;
import app.StoreLogin;
import app.Views;
import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;
import user.activity.UserMessageActivity;
import user.activity.User_setting;

/** The 我的 tab and the old mine page, logged in against the stand-in server. */
@RunWith(app.StoreTestRunner.class)
public class MineTest {
    /**
     * Static, so it keeps counting across tests and calls in the same run, and each null-mobile
     * login gets a number not used before.
     */
    static int next = 1;

    /** Logs in through the server with the code it logs: a new user, or the given mobile. */
    public static void login(String mobile) {
        // The number is "1391300" plus the counter padded to 4 digits: counter 1 gives
        // 13913000001.
        StoreLogin.login(mobile != null ? mobile : "1391300" + String.format("%04d", next++));
    }

    /** The app's start, a login, then the 我的 tab. */
    public static MainActivity openMine(String mobile) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(mobile);
        Views.tab(main, 4).performClick();
        Settle.until(() -> main.userInfoFragment.tvPhone.getText().length() > 0);
        return main;
    }

    /** Taps the text: the nearest view around it that listens for taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits for a shown dialog with this text and taps it. */
    public static void tapDialog(String text) {
        View[] v = new View[1];
        Settle.until(() -> {
            // Keeps the matched view in the array so it is still available after the wait returns.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && (v[0] = find(d.getWindow().getDecorView(), text)) != null) return true;
            return false;
        });
        tap(v[0], text);
    }

    /** The url of the next screen the activity started (a WebViewActivity), or its class name. */
    public static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        // Asserts that something was started and consumes it from the queue.
        return WebViewActivity.class.getName().equals(i.getComponent().getClassName()) ? i.getStringExtra("url") : i.getComponent().getClassName();
    }

    static void click(GridView grid, int position) {
        // The position doubles as the item id. Taking the child at that index requires the first
        // item to be the first visible child.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void mineTab() throws Exception {
        MainActivity main = openMine(null);
        MyFragment f = main.userInfoFragment;
        // A new user's number is shown with the middle four digits masked.
        assertTrue(f.tvPhone.getText().toString().matches("139\\*\\*\\*\\*\\d{4}"));
        Settle.until(() -> f.bannerImv.getVisibility() == View.VISIBLE && f.guessYouLikeView.productLists.size() == 6);
        animate();
        assertTrue(f.mRereshView.autoLoadMore());
        // Loading more adds the second guess-you-like page: 6 + 2 = 8.
        Settle.until(() -> f.guessYouLikeView.productLists.size() == 8);
        int before = count("GET /personalCenter/info");
        animate();
        assertTrue(f.mRereshView.autoRefresh());
        // A refresh fetches the personal info again and resets guess-you-like to its first 6
        // products.
        Settle.until(() -> count("GET /personalCenter/info") > before && f.guessYouLikeView.productLists.size() == 6);

        f.bannerImv.performClick();
        assertTrue(next(main).endsWith("/grantCoupon/235"));
        click(f.topGridView, 0);
        assertEquals(StringUtils.myOrderListUrl, next(main));
        click(f.contentGridView, 0);
        assertEquals(StringUtils.myFavUrl, next(main));
        f.mParentView.findViewById(com.velritra.mjapp.R.id.img_message).performClick();
        assertEquals(UserMessageActivity.class.getName(), next(main));
        f.mParentView.findViewById(com.velritra.mjapp.R.id.img_setting).performClick();
        assertEquals(User_setting.class.getName(), next(main));

        click(f.contentGridView, 2); // 联系客服: call
        tapDialog("客服电话");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The call permission is requested with code 260, and granting it starts an ACTION_CALL
        // intent.
        assertEquals(260, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(260, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** An empty reply to the account check (the server's answer to another call) asks to verify. */
    static void emptyCheckAsks(Activity a, Runnable tapAccount) {
        String url = StringUtils.userCheckValidate;
        // The check URL is pointed at the idfa/active call, so the reply lacks the account check
        // data; the app must then show the verify dialog, where 取消 leaves nothing started. The
        // finally block restores the URL.
        StringUtils.userCheckValidate = url.replace("api/statistics/check_real", "idfa/active");
        try {
            shadowOf(a).clearNextStartedActivities();
            tapAccount.run();
            tapDialog("取消");
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            StringUtils.userCheckValidate = url;
        }
    }

    /** 收款账户: verified opens the accounts page; not verified, or an empty reply, asks to verify. */
    @Test
    public void accountCheck() throws Exception {
        MainActivity main = openMine(null);
        MyFragment f = main.userInfoFragment;
        click(f.contentGridView, 4);
        // A new user is not verified, so tapping 收款账户 asks first, and confirming opens the
        // verification page.
        tapDialog("确定");
        assertEquals(StringUtils.userValidate, next(main));

        emptyCheckAsks(main, () -> click(f.contentGridView, 4));

        main = openMine("13800138000");
        MyFragment g = main.userInfoFragment;
        // This user's order counts are 2, 1 and 3 for the first three top entries.
        Settle.until(() -> g.topArray.get(0).getMessageNum() == 2);
        assertEquals(1, g.topArray.get(1).getMessageNum());
        assertEquals(3, g.topArray.get(2).getMessageNum());
        shadowOf(main).clearNextStartedActivities();
        click(g.contentGridView, 4);
        // The lambda needs an effectively final copy because main was reassigned.
        MainActivity m = main;
        Settle.until(() -> shadowOf(m).peekNextStartedActivity() != null);
        assertEquals(StringUtils.myAccountListUrl, next(main));
    }

    @Test
    public void oldMinePage() throws Exception {
        login("13800138000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        User_Info_F f = new User_Info_F();
        // commitNow attaches the fragment right away, so its views exist for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TextView buy = f.mParentView.findViewById(com.velritra.mjapp.R.id.id_my_buy_count);
        Settle.until(() -> "2".equals(buy.getText().toString()));
        assertEquals("1", ((TextView) f.mParentView.findViewById(com.velritra.mjapp.R.id.id_my_sale_count)).getText().toString());
        assertEquals("体验用户", ((TextView) f.mParentView.findViewById(com.velritra.mjapp.R.id.user_mobile)).getText().toString());
        View rows = f.mParentView.findViewById(com.velritra.mjapp.R.id.item_parentLayout);
        tap(rows, "我的购买");
        assertEquals(StringUtils.myOrderListUrl, next(host));
        f.mParentView.findViewById(com.velritra.mjapp.R.id.messageView).performClick();
        assertEquals(UserMessageActivity.class.getName(), next(host));
        tap(rows, "设置");
        assertEquals(User_setting.class.getName(), next(host));
        // Checks the empty-reply case first, then taps again with the real URL, where this
        // verified user reaches the accounts list.
        emptyCheckAsks(host, () -> tap(rows, "收款账户"));
        tap(rows, "收款账户");
        Settle.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(StringUtils.myAccountListUrl, next(host));
    }
}
