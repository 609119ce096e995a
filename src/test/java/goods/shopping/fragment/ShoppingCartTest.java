/*
 * Exercises the shopping cart fragment and its guess-you-like grid. The cart is reached either as
 * the fourth tab of MainActivity or hosted in ShoppingCartActivity, and items are added through
 * the cart API before the screen opens. The main and cart fields are set by openCartTab or by
 * cartRules itself, and the row, badge and text helpers read them afterwards. badge needs main, so
 * only tests that went through openCartTab can use it. Each test logs in with its own mobile
 * number so that cart contents on the server do not carry over between tests.
 */
package goods.shopping.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.Settle.animate;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.Settle;
import app.StoreLogin;
import app.StoreTestRunner;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velritra.mjapp.R;

import goods.shopping.activity.ShoppingCartActivity;
import goods.shopping.entity.ShoppingCartBeanNew;
import goods.shopping.view.GuessYouLikeView;

import home.activity.MainActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import plug.utils.StringUtils;
import plug.utilsView.QuartityView;
import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.activity.User_login;
import user.utils.UserInfo;

/** The cart and guess you like, from the app's start against the stand-in server. */
@RunWith(StoreTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShoppingCartTest {
    /**
     * Set only by openCartTab, so it is null in cartRules, which opens ShoppingCartActivity
     * directly.
     */
    private MainActivity main;
    private ShoppingCartFragment cart;

    @Test
    public void guessYouLikeLoadsMoreAndAddsToCart() throws Exception {
        StoreLogin.login("13911000001");
        openCartTab();
        GuessYouLikeView guess = cart.guessYouLikeView;
        // The first guess-you-like page has 6 products, and the cart starts empty for this fresh
        // user, so the empty layout is shown.
        Settle.until(() -> guess.productLists.size() == 6);
        assertEquals(View.VISIBLE, cart.emptyLayout.getVisibility());
        // Passing false asks for the next page rather than a reload. The second page adds 2
        // products, giving 8.
        guess.loadYouLike(false, cart.gussInternetCallback);
        Settle.until(() -> guess.productLists.size() == 8);
        View cell = guess.myAdapter.getView(0, null, guess.gridView);
        assertEquals("Classic Flap 中号手袋", text(cell, R.id.id_name));
        cell.findViewById(R.id.iv_addCar).performClick();
        // Adding from the grid must refresh both the cart list and the tab badge on MainActivity,
        // so the wait covers both.
        Settle.until(() -> cart.shoppingCartBeanList.size() == 1 && "1".equals(badge()));
        assertEquals("加入购物袋成功", ShadowToast.getTextOfLatestToast());
        assertEquals("S1001", cart.shoppingCartBeanList.get(0).getSkuId());
        assertEquals(View.VISIBLE, cart.list_shopping_cart.getVisibility());
        assertEquals(View.GONE, cart.emptyLayout.getVisibility());
    }

    @Test
    public void cartChangesQuantitySettlesAndDeletes() throws Exception {
        StoreLogin.login("13911000002");
        // The item is put on the server before the tab opens, so the first cart load already
        // returns it.
        call(StringUtils.cartAdd + "?skuId=S1003&count=1");
        openCartTab();
        Settle.until(() -> cart.shoppingCartBeanList.size() == 1);
        View row = row(0);
        assertEquals("Neverfull 中号托特包", text(row, R.id.tv_name));
        assertEquals("￥8900", text(row, R.id.tv_price));
        ((QuartityView) row.findViewById(R.id.quantityView)).tvAdd.performClick();
        // The plus button changes the quantity on the server, and the badge then counts units, not
        // rows: 1 + 1 gives "2".
        Settle.until(() -> "2".equals(badge()));
        row.findViewById(R.id.ck_chose).performClick();
        assertEquals("共:2件", cart.tvTotalCount.getText().toString());
        // The total is unit price times quantity: 8900 × 2 = 17800.
        assertEquals("¥17800", cart.tvShowPrice.getText().toString());
        cart.tvSettlement.performClick();
        Intent order = nextStarted();
        assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
        // The order URL lists the skuId once per unit, each followed by a comma. Quantity 2 of
        // S1003 gives "S1003,S1003,".
        assertEquals(StringUtils.shoppPlaceOrderUrl + "S1003,S1003,", order.getStringExtra("url"));

        cart.btnEdit.performClick();
        assertEquals(View.GONE, cart.llNormal.getVisibility());
        assertEquals(View.VISIBLE, cart.llEdit.getVisibility());
        // In edit mode the row is rebound and ticked again to mark it for deletion. Delete then
        // asks for confirmation in a dialog, which clickText answers.
        row(0).findViewById(R.id.ck_chose).performClick();
        cart.tv_del.performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Settle.until(() -> cart.shoppingCartBeanList.isEmpty() && cart.emptyLayout.getVisibility() == View.VISIBLE);
    }

    /** Nothing chosen, totals of chosen rows, sold-out rows, a refused change, a failed pull-to-refresh, rotation. */
    @Test
    public void cartRules() throws Exception {
        StoreLogin.login("13911000003");
        call(StringUtils.cartAdd + "?skuId=S1001&count=1");
        call(StringUtils.cartAdd + "?skuId=S1003&count=1");
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        cart = controller.get().shoppingCartFragment;
        Settle.until(() -> cart.shoppingCartBeanList.size() == 2);
        // a is the 32800 row (S1001) and b the 8900 row (S1003), as the totals below show.
        ShoppingCartBeanNew a = cart.shoppingCartBeanList.get(0), b = cart.shoppingCartBeanList.get(1);

        // Clears starts left over from building the activity, so the assertNull further down only
        // sees what settlement itself started.
        drainStarted();
        cart.tvSettlement.performClick();
        // The toast uses a custom view, so its text is read from R.id.textView1 instead of from
        // getTextOfLatestToast.
        assertEquals("您还未选择商品", text(ShadowToast.getLatestToast().getView(), R.id.textView1));
        Settle.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        row(0).findViewById(R.id.ck_chose).performClick();
        assertEquals("共:1件", cart.tvTotalCount.getText().toString());
        assertEquals("¥32800", cart.tvShowPrice.getText().toString());
        cart.ckAll.performClick();
        // Select-all adds b: 32800 + 8900 = 41700.
        assertEquals("¥41700", cart.tvShowPrice.getText().toString());

        View rowB = row(1);
        b.productType = "sell";
        // Rebinding the recycled row with productType "sell" must untick b, disable its box and
        // clear its chosen flag.
        cart.shoppingCartAdapter.getView(1, rowB, cart.list_shopping_cart);
        CheckBox tick = rowB.findViewById(R.id.ck_chose);
        assertFalse(tick.isChecked() || tick.isEnabled() || b.isChoosed());
        cart.ckAll.performClick();
        // Toggling select-all twice runs both paths, and a sold-out row must never become chosen,
        // so the total stays at a's 32800.
        cart.ckAll.performClick();
        assertFalse(b.isChoosed());
        assertEquals("¥32800", cart.tvShowPrice.getText().toString());
        b.productType = "normal";
        cart.shoppingCartAdapter.getView(1, rowB, cart.list_shopping_cart);
        assertTrue(tick.isEnabled() && tick.isClickable());

        // The server's stock of S1001 is 1: a change from a stale 3 down to 2 is refused.
        a.quantity = 3;
        // The local stock of 5 lets the minus button send the request, so the refusal has to come
        // from the server.
        a.avialStockNum = 5;
        ((QuartityView) row(0).findViewById(R.id.quantityView)).tvMinus.performClick();
        // The wait ends once the server's answer has restored the quantity. The item count then
        // follows the restored 3, not the requested 2.
        Settle.until(() -> a.getQuantity() != 2);
        assertEquals(3, a.getQuantity());
        assertEquals("共:3件", cart.tvTotalCount.getText().toString());

        String listUrl = StringUtils.shoppingListUrl;
        // Pointing the list URL at a missing path makes this refresh fail. The finally block
        // restores the URL because StringUtils.shoppingListUrl is a static field shared by later
        // tests.
        StringUtils.shoppingListUrl = listUrl + "/gone";
        try {
            animate();
            assertTrue(cart.mRereshView.autoRefresh());
            animate();
            Settle.idle();
        } finally {
            StringUtils.shoppingListUrl = listUrl;
        }
        animate();
        assertEquals(RefreshState.None, cart.mRereshView.getState());
        assertEquals(2, cart.shoppingCartBeanList.size());
        // A failed refresh must end the refresh state and leave the list, a's selection and the
        // list's visibility as they were.
        assertTrue(a.isChoosed());
        assertEquals(View.VISIBLE, cart.list_shopping_cart.getVisibility());

        // rotation keeps one cart screen
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.contentLayout)).getChildCount());
    }

    /** A failed load-more asks for the same page again; adding while logged out opens the login. */
    @Test
    public void guessYouLikeRules() throws Exception {
        StoreLogin.login("13911000004");
        openCartTab();
        GuessYouLikeView guess = cart.guessYouLikeView;
        Settle.until(() -> guess.productLists.size() == 6);
        String guessUrl = StringUtils.guessYouLike;
        StringUtils.guessYouLike = guessUrl + "/gone";
        try {
            guess.loadYouLike(false, cart.gussInternetCallback);
            Settle.idle();
        } finally {
            StringUtils.guessYouLike = guessUrl;
        }
        guess.loadYouLike(false, cart.gussInternetCallback);
        Settle.until(() -> guess.productLists.size() > 6);
        assertEquals(8, guess.productLists.size());

        UserInfo.quitLogin();
        drainStarted();
        guess.myAdapter.getView(0, null, guess.gridView).findViewById(R.id.iv_addCar).performClick();
        assertEquals(User_login.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Runs a GET and waits for its callback; the array lets the anonymous callback set the flag. A
     * flag of 50 or more is the success value here, and the assertion fails the test on any other.
     */
    private static void call(String url) {
        boolean[] done = {false};
        ReqInternet.in().doGet(url, new InternetCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void loaded(int i, String s, Object o) {
                assertTrue(i >= 50);
                done[0] = true;
            }
        });
        Settle.until(() -> done[0]);
    }

    private void openCartTab() {
        // Opening the app starts other screens; drainStarted at the end clears them so later
        // nextStarted calls see only starts made by the test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_menu)).getChildAt(3).performClick();
        // Child 3 of the menu is the cart tab, and its fragment sits at the same index in
        // fragmentList.
        assertEquals(3, main.vp_home.getCurrentItem());
        cart = (ShoppingCartFragment) main.fragmentList.get(3);
        drainStarted();
    }

    private View row(int position) {
        // A fresh row is inflated each time with no recycled view, so a view from an earlier call
        // does not follow later data changes.
        return cart.shoppingCartAdapter.getView(position, null, cart.list_shopping_cart);
    }

    private String badge() {
        TextView num = main.hintTextView.findViewById(R.id.tv_msg_num);
        // A hidden badge reads as "", so a wait on "1" or "2" keeps waiting until the badge is
        // shown.
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private static Intent nextStarted() {
        Intent[] next = {null};
        // The assignment inside the condition keeps the intent that ended the wait. Settle.until
        // retries, so a start made after an async reply is still caught.
        Settle.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static boolean clickText(View view, String text) {
        // Depth-first search: the first TextView whose text equals the given text is clicked, and
        // its performClick result is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
