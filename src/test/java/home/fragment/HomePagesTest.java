/*
 * Robolectric tests of the home tab's first web page and of HomeNativeFragment hosted alone in a
 * bare FragmentActivity. The web test reaches the system WebView under the X5 view and checks its
 * first load, the pull-to-refresh rule, and the JavaScript bridge's login and Flutter calls. The
 * native tests wait until the banner, channel row, six modules and six guess items are filled,
 * then click each part and compare the link that web() captures. The last test also builds
 * HomeModuleLayout instances directly from HomeModuleInfo objects to check grid sizing and a
 * picture module with no pictures.
 */
package home.fragment;

import static app.Views.tap;
import static app.Views.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.Settle;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.ContentUtil;
import com.tencent.smtt.sdk.WebView;

import home.activity.HomeFragment;
import home.activity.MainActivity;
import home.bean.main.HomeModuleInfo;
import home.bean.main.HomeModuleInfoItem;
import home.utils.HomeWebViewInterface;
import home.views.HomeHeardLayout;
import home.views.HomeModuleActivityLayout;
import home.views.HomeModuleBrandLayout;
import home.views.HomeModuleButtonLayout;
import home.views.HomeModuleGoodsListLayout;
import home.views.HomeModuleLayout;
import home.views.HomeModuleMagicLayout;
import home.views.HomeModulePictureLayout;

import io.flutter.embedding.android.FlutterActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import plug.utils.StringUtils;
import plug.utilsView.HXRefreshView;

import user.activity.User_login;

/** The home tab's web page and the home native page, against the stand-in server. */
@RunWith(app.StoreTestRunner.class)
@Config(qualifiers = "w360dp-h480dp-xhdpi")
public class HomePagesTest {
    /**
     * Web links are compared as this prefix plus a path.
     */
    private static final String WEB = StringUtils.WEB_URL;

    @Test
    public void homeWebPageLoadsRefreshesAndLogsIn() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = ((HomeFragment) a.fragmentList.get(0)).mParentView.findViewById(R.id.pager);
        Settle.until(() -> pager.getAdapter().getCount() == 4);
        // Page 0 of the home pager is the tag page shown as a web page.
        HomeWebviewFragment page = (HomeWebviewFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The X5 WebView is the first child of content_layout, and its getView() gives the
        // android.webkit.WebView that ShadowWebView can inspect.
        WebView x5 = (WebView) ((ViewGroup) page.findViewById(R.id.content_layout)).getChildAt(0);
        android.webkit.WebView view = (android.webkit.WebView) x5.getView();
        ShadowWebView web = shadowOf(view);
        // The first load is exactly the page's "url" argument.
        assertEquals(page.getArguments().getString("url"), web.getLastLoadedUrl());
        // Pull to refresh only while the page is at its top.
        HXRefreshView refresh = page.findViewById(R.id.home_rereshview);
        // Scrolling the page down by 300 px switches the refresh view off, and returning to 0
        // switches it back on.
        view.scrollTo(0, 300);
        assertFalse(refresh.isEnabled());
        view.scrollTo(0, 0);
        assertTrue(refresh.isEnabled());
        // The page's bridge is registered under the name "android".
        HomeWebViewInterface js = (HomeWebViewInterface) web.getJavascriptInterface("android");
        js.callApp("showLoginPage");
        // showLoginPage starts the login screen for a result, so the host activity can act when it
        // returns.
        ShadowActivity.IntentForResult forLogin = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(User_login.class.getName(), forLogin.intent.getComponent().getClassName());
        // The login is stored before the result is delivered, so the session the cookie check
        // reads exists by then.
        app.StoreLogin.login("13910100801");
        shadowOf(a).receiveResult(forLogin.intent, Activity.RESULT_OK, null);
        // A successful login produces one reload and then a call to the page's refreshAfterLogin
        // function.
        assertEquals(1, web.getReloadInvocations());
        assertEquals("javascript:refreshAfterLogin()", web.getLastLoadedUrl());
        // The stored session is written as a SESSION cookie for the web domain, so the page sees
        // the same login.
        assertTrue(CookieManager.getInstance().getCookie(WEB).contains("SESSION=" + ContentUtil.getPreference("session")));
        // callFlutter joins the route name and the JSON argument with "?" into the FlutterActivity
        // route extra.
        js.callFlutter("goodsDetail", "{\"skuId\":\"S1001\"}");
        Intent flutter = shadowOf(a).getNextStartedActivity();
        assertEquals("goodsDetail?{\"skuId\":\"S1001\"}", flutter.getStringExtra(FlutterActivity.EXTRA_ROUTE));
    }

    @Test
    public void homeNativePageShowsBannerChannelsModulesAndGuesses() {
        HomeNativeFragment page = nativePage();
        HomeHeardLayout head = page.getView().findViewById(R.id.home_head);
        AdapterView<?> guesses = page.getView().findViewById(R.id.home_gridview);
        // All three parts load separately, so they are awaited together: two banner pictures, six
        // modules and six guessed goods.
        Settle.until(() -> head.mImgData.size() == 2 && head.homeModuleLayout.getChildCount() == 6 && guesses.getCount() == 6);
        // The banner opens its link, not its picture.
        assertEquals(WEB + "app/search/index.html#/?brand=1", link(head.mSlideShowView.mViewPager.imageViewsList.get(1)));
        ViewGroup channels = head.homeHeardChannelLayout;
        assertEquals(WEB + "app/search/index.html#/?category=1", link(channels.getChildAt(4)));
        // The first channel does not open a link; it starts an intent whose "tag" extra names the
        // class tab.
        assertEquals("CLASS", tap(channels.getChildAt(0)).getStringExtra("tag"));
        // A guessed item opens the goods details page for its SKU with the ad-slot suffix.
        assertEquals(StringUtils.goodsDetails + "S1001/广告位", web(() -> guesses.performItemClick(null, 0, 0)));
    }

    @Test
    public void moduleTypesPickTheirViewsAndLinks() {
        HomeNativeFragment page = nativePage();
        HomeModuleLayout modules = ((HomeHeardLayout) page.getView().findViewById(R.id.home_head)).homeModuleLayout;
        // Six modules are loaded, one of each type checked below.
        Settle.until(() -> modules.getChildCount() == 6);
        List<Class<?>> types = new ArrayList<>();
        for (int i = 0; i < 6; i++) types.add(modules.getChildAt(i).getClass());
        // The module type decides the view class, and the views keep the order of the loaded list.
        assertEquals(List.of(HomeModuleButtonLayout.class, HomeModuleMagicLayout.class, HomeModuleBrandLayout.class,
                HomeModuleActivityLayout.class, HomeModuleGoodsListLayout.class, HomeModulePictureLayout.class), types);
        ViewGroup button = (ViewGroup) modules.getChildAt(0), activity = (ViewGroup) modules.getChildAt(3);
        // The last child of the button module opens the help page.
        assertEquals(WEB + "app/help/index.html", link(button.getChildAt(button.getChildCount() - 1)));
        // imageView2 in the magic module links to category 2.
        assertEquals(WEB + "app/search/index.html#/?category=2", link(modules.getChildAt(1).findViewById(R.id.imageView2)));
        View brand = modules.getChildAt(2);
        assertEquals(WEB + "app/search/index.html#/?brand=7", link(brand.findViewById(R.id.imageView6)));
        // An activity picture links to its activity by id, while the last child of the module
        // links to the activity index.
        assertEquals(WEB + "app/activity/index.html#/1", link(activity.findViewById(R.id.imageView)));
        assertEquals(WEB + "app/activity/index.html", link(activity.getChildAt(activity.getChildCount() - 1)));
        ViewGroup goods = modules.getChildAt(4).findViewById(R.id.content_layout);
        // Child 1 of the goods list opens that goods' details page.
        assertEquals(StringUtils.goodsDetails + "S1003/广告位", link(goods.getChildAt(1)));
        // The last child of the goods list links to the search page sorted by newest.
        assertEquals(WEB + "app/search/index.html#/?sort=new", link(goods.getChildAt(goods.getChildCount() - 1)));
        View pictures = modules.getChildAt(5);
        assertEquals(WEB + "app/topic/index.html", link(pictures.findViewById(R.id.moreLayout)));
        // The first page of the picture module's pager links to topic 1.
        assertEquals(WEB + "app/topic/index.html#/1", link(((ViewPager) pictures.findViewById(R.id.viewPager)).getChildAt(0)));
        // The brand grid is sized as the six-picture magic grid is.
        HomeModuleLayout six = new HomeModuleLayout(page.getActivity());
        HomeModuleInfo magic = new HomeModuleInfo();
        // Type 2 is the magic module; six empty items are enough to build its grid.
        magic.setModuleType(2);
        magic.setInfo(new ArrayList<>(List.of(new HomeModuleInfoItem(), new HomeModuleInfoItem(), new HomeModuleInfoItem(),
                new HomeModuleInfoItem(), new HomeModuleInfoItem(), new HomeModuleInfoItem())));
        six.setModuleInfo(new ArrayList<>(List.of(magic)));
        // The brand module's viewParent height must equal the height a six-item magic grid gets.
        assertEquals(six.findViewById(R.id.viewParent).getLayoutParams().height, brand.findViewById(R.id.viewParent).getLayoutParams().height);
        // A picture module without pictures lays out with no page.
        HomeModuleLayout none = new HomeModuleLayout(page.getActivity());
        HomeModuleInfo empty = new HomeModuleInfo();
        // Type 8 is the picture module, given an empty list.
        empty.setModuleType(8);
        empty.setInfo(new ArrayList<>());
        none.setModuleInfo(new ArrayList<>(List.of(empty)));
        // The layout is attached to the activity so that the measure pass below runs as it would
        // on screen.
        page.getActivity().addContentView(none, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring at an exact 720 px width with unbounded height must not fail on an empty list.
        none.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With no pictures the pager gets no page views.
        assertEquals(0, ((ViewPager) none.findViewById(R.id.viewPager)).getChildCount());
    }

    private static HomeNativeFragment nativePage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeNativeFragment page = new HomeNativeFragment();
        Bundle args = new Bundle();
        // The fragment reads its module data by this "id" argument.
        args.putString("id", "1");
        page.setArguments(args);
        // commitNow builds the fragment's view before returning, so callers can look up views at
        // once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static String link(View v) {
        // link clicks the view and returns the address web() records for the opened page.
        return web(v::performClick);
    }

}
