/*
 * Robolectric tests that start MainActivity, let its first loads finish, and then walk its home,
 * class and sale tabs through their views, checking page titles, page links, the screens that taps
 * start and the web links that clicks open. Each test builds its own activity through start(),
 * which runs Settle.idle() so the first requests are done. Views that fill in later are awaited
 * with Settle.until. The private helpers find the class tab's child fragments by type or category
 * name, read a page's "url" argument, and fire taps or item clicks whose resulting intent or link
 * is compared. Tests that call StoreLogin.login do so between the checks made logged out and those
 * made logged in, so the order of steps inside a test matters.
 */
package home.activity;

import static app.Views.tap;
import static app.Views.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.Settle;
import app.StoreLogin;

import com.velritra.mjapp.R;

import home.bean.BrandTypeProductInfo;
import home.fragment.FragmentClassContent;
import home.fragment.Fragment_brand_type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import plug.utils.StringUtils;
import plug.utilsView.SideBar;

import search.activity.SearchHistoryActivity;

import user.activity.UserMessageActivity;
import user.activity.User_login;

/** Home, class and sale tabs as MainActivity shows them, against the stand-in server. */
@RunWith(app.StoreTestRunner.class)
@Config(qualifiers = "w360dp-h480dp-xhdpi")
public class TabsTest {

    @Test
    public void homeTabShowsTagPagesSearchAndMessages() {
        // The home tab is the first entry of fragmentList, and its pager only has pages once the
        // tag list has loaded.
        MainActivity a = start();
        HomeFragment home = (HomeFragment) a.fragmentList.get(0);
        ViewPager pager = home.mParentView.findViewById(R.id.pager);
        // Four pages is the loaded state; checking titles before this would read an empty adapter.
        Settle.until(() -> pager.getAdapter().getCount() == 4);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Pages keep the server's tag order, so index 0 and index 3 give the first and last
        // titles.
        assertEquals("推荐", pages.getPageTitle(0));
        assertEquals("活动", pages.getPageTitle(3));
        // Type 1 tags load the home page with their id, type 2 tags their own link; others get no tab.
        assertTrue(pageUrl(pages, 1).startsWith(StringUtils.homeUrl + "2&timestamp="));
        assertEquals(StringUtils.WEB_URL + "app/activity/index.html", pageUrl(pages, 3));
        TextView search = home.mParentView.findViewById(R.id.v_title_search_tv);
        // The search hint is not in the layout; it is set once the hint request returns, so it is
        // polled for.
        Settle.until(() -> "Hermes".equals(String.valueOf(search.getHint())));
        assertEquals(SearchHistoryActivity.class.getName(), opened(home.mParentView.findViewById(R.id.searchParent)));
        // Logged out, the message icon leads to the login screen instead of the messages.
        assertEquals(User_login.class.getName(), opened(home.mParentView.findViewById(R.id.img_news)));
        // Logging in here turns the same icon's next tap into the message screen.
        StoreLogin.login("13910100701");
        assertEquals(UserMessageActivity.class.getName(), opened(home.mParentView.findViewById(R.id.img_news)));
    }

    @Test
    public void classTabShowsCategoriesGridsAndBrands() {
        MainActivity a = start();
        // The class tab is the second child of the bottom menu, and selecting it moves the main
        // pager to item 1.
        tap(((ViewGroup) a.findViewById(R.id.layout_menu)).getChildAt(1));
        assertEquals(1, a.vp_home.getCurrentItem());
        ClassFragment cls = (ClassFragment) a.fragmentList.get(1);
        // toolsTextViews stays null until the category list arrives.
        Settle.until(() -> cls.toolsTextViews != null);
        assertEquals("品牌", cls.toolsTextViews[3].getText().toString());
        FragmentClassContent bags = content(a, "包袋");
        // The bag category builds two children in its layout, and the second carries the titled
        // grid that is checked next.
        Settle.until(() -> bags.parrentLayout.getChildCount() == 2);
        assertEquals("经典款式", ((TextView) bags.parrentLayout.getChildAt(1).findViewById(R.id.id_gridview_title)).getText());
        // A grid item's link carries both the brand and the category of its page, here brand 10
        // within category 1.
        assertEquals(StringUtils.goodsList + "?brand=10&category=1", web(() -> itemClick(bags.parrentLayout.getChildAt(1).findViewById(R.id.id_gridview), 0)));
        // The hint picture above the grids links to the category alone, with no brand.
        assertEquals(StringUtils.goodsList + "?category=1", web(() -> bags.hint_img.performClick()));
        // views[3] is the brand entry, and tapping it moves the inner shop pager to page 3.
        tap(cls.views[3]);
        assertEquals(3, cls.shop_pager.getCurrentItem());
        ListView list = brandPage(a).getView().findViewById(R.id.country_lvcountry);
        Settle.until(() -> list.getAdapter() != null);
        // The list has header rows, so the fourth brand sits at the header count plus 3; with one
        // header the click goes to position 4.
        assertEquals(StringUtils.goodsList + "?brand=10", web(() -> itemClick(list, list.getHeaderViewsCount() + 3)));
    }

    @Test
    public void categoryTypesAndLetterJump() {
        MainActivity a = start();
        tap(((ViewGroup) a.findViewById(R.id.layout_menu)).getChildAt(1));
        // Type 1 without labels: one untitled grid of the child categories.
        FragmentClassContent watches = content(a, "腕表");
        // A type 1 category with no labels yields a single child in the layout.
        Settle.until(() -> watches.parrentLayout.getChildCount() == 1);
        View grid = watches.parrentLayout.getChildAt(0);
        // An untitled grid hides its title view instead of showing it empty.
        assertEquals(View.GONE, grid.findViewById(R.id.id_gridview_title).getVisibility());
        // Position 1 is the second child category of the watches page.
        assertEquals(StringUtils.goodsList + "?category=22", web(() -> itemClick(grid.findViewById(R.id.id_gridview), 1)));
        // Type 2: the brand page, hot brands above the A-Z list.
        tap(((ClassFragment) a.fragmentList.get(1)).views[3]);
        View page = brandPage(a).getView();
        ListView list = page.findViewById(R.id.country_lvcountry);
        Settle.until(() -> list.getAdapter() != null);
        // Item 5 of the hot-brand grid is the sixth hot brand.
        assertEquals(StringUtils.goodsList + "?brand=7", web(() -> itemClick(page.findViewById(R.id.gv_hot_city), 5)));
        // A letter of the side bar (C, the third) brings its first brand to the top of the list.
        SideBar bar = page.findViewById(R.id.sidrbar);
        // The y coordinate lands in the middle of the third letter slot: if the bar were 520 px
        // tall with 26 letters, each slot would be 20 px and y would be 20 × 2.5 = 50.
        float y = bar.getHeight() * (2 + 0.5f) / SideBar.letters.length;
        // A single ACTION_DOWN is enough for the bar to pick a letter; x is any point inside it.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The scroll to the chosen letter is posted, so the looper runs before the list is read.
        Settle.idle();
        Object top = list.getItemAtPosition(list.getFirstVisiblePosition());
        // The null guard turns an empty list into a failed equality instead of a
        // ClassCastException or NullPointerException.
        assertEquals("Chanel", top == null ? null : ((BrandTypeProductInfo) top).getName());
        // The brand page's view built again lists each brand once.
        Fragment_brand_type brands = brandPage(a);
        // The row count is taken before the view is torn down, to compare with the rebuilt one.
        int rows = list.getAdapter().getCount();
        // Detaching and attaching with commitNow destroys and recreates the fragment's view at
        // once, which runs its view setup a second time.
        brands.getParentFragmentManager().beginTransaction().detach(brands).commitNow();
        brands.getParentFragmentManager().beginTransaction().attach(brands).commitNow();
        ListView again = brands.getView().findViewById(R.id.country_lvcountry);
        Settle.until(() -> again.getAdapter() != null);
        // Equal counts show the second build does not append the brands to the rows already held.
        assertEquals(rows, again.getAdapter().getCount());
    }

    @Test
    public void brandListFailureIsToldOnThePage() {
        // classBrandList is a static field, so the old value is saved and the finally block puts
        // it back for the tests that follow.
        String url = StringUtils.classBrandList;
        StringUtils.classBrandList = StringUtils.C2B_URL + "brand/none";
        try {
            start();
            // Starting the activity alone triggers the brand-list load, and its failure is
            // reported as a toast containing the 404 status.
            Settle.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("404"));
        } finally {
            StringUtils.classBrandList = url;
        }
    }

    @Test
    public void saleTabSellsAfterLoginAndShowsInfo() {
        MainActivity a = start();
        // The sale tab is the third menu child and maps to main pager item 2.
        tap(((ViewGroup) a.findViewById(R.id.layout_menu)).getChildAt(2));
        assertEquals(2, a.vp_home.getCurrentItem());
        View sale = ((Sale_F) a.fragmentList.get(2)).mParentView;
        // Selling needs a login, so before login the sell button opens the login screen.
        assertEquals(User_login.class.getName(), opened(sale.findViewById(R.id.tv_sall)));
        // The sale information page opens without a login.
        assertEquals(StringUtils.sellInfo, web(() -> sale.findViewById(R.id.tv_sall_info).performClick()));
        StoreLogin.login("13910101101");
        // After login the first hint picture links to the home sale page.
        assertEquals(StringUtils.home_sale, web(() -> sale.findViewById(R.id.img_hint1).performClick()));
        assertEquals(UserMessageActivity.class.getName(), opened(sale.findViewById(R.id.img_news)));
    }

    @Test
    public void indexExtraOpensTheSaleTab() {
        // The "index" extra is not the pager position: a value of 1 opens pager item 2, the sale
        // tab.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 1)).setup().get();
        assertEquals(2, a.vp_home.getCurrentItem());
        // Only the sale tab's icon ends up selected; the home icon, selected by default, is
        // cleared.
        assertTrue(a.tabIv[2].isSelected() && !a.tabIv[0].isSelected());
    }

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settle.idle lets the requests that start during setup finish before any test reads the
        // views.
        Settle.idle();
        return a;
    }

    private static String pageUrl(FragmentPagerAdapter pages, int i) {
        // Each page fragment is built with a Bundle whose "url" entry is the address it loads.
        return pages.getItem(i).getArguments().getString("url");
    }

    private static String opened(View v) {
        // tap returns the intent the view started, so this gives the class name of the screen the
        // tap opens.
        return tap(v).getComponent().getClassName();
    }


    private static void itemClick(View v, int position) {
        AdapterView<?> grid = (AdapterView<?>) v;
        // performItemClick runs the view's item click listener with no row view, using the
        // position as the id too.
        grid.performItemClick(null, position, position);
    }

    private static FragmentClassContent content(MainActivity a, String name) {
        // Category pages are children of the class tab's fragment manager, matched here by their
        // category name; the first match wins.
        for (Fragment f : a.fragmentList.get(1).getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentClassContent && name.equals(((FragmentClassContent) f).mTypeInfo.getName())) return (FragmentClassContent) f;
        }
        // A missing page fails the test with its name instead of a NullPointerException later.
        throw new AssertionError("no page " + name);
    }

    private static Fragment_brand_type brandPage(MainActivity a) {
        // The first Fragment_brand_type among the class tab's children is returned.
        for (Fragment f : a.fragmentList.get(1).getChildFragmentManager().getFragments()) {
            if (f instanceof Fragment_brand_type) return (Fragment_brand_type) f;
        }
        throw new AssertionError("no brand page");
    }

}
