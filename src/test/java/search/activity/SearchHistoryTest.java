/*
 * Exercises the search screen end to end. open() reaches it from MainActivity's search bar and
 * waits for its default word; the tests then type or tap search, and webIntent() checks the
 * WebViewActivity intent that results. history() reads the saved searches straight from
 * RecordSQLiteOpenHelper's database and polls until loadAllData() equals the expected list, rather
 * than checking once. The database outlives a single activity, so the second screen in
 * historyNewestFirstNoRepeatsAndClear sees what the first one stored.
 */
package search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.Settle;
import app.StoreTestRunner;

import com.velritra.mjapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import home.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;
import search.db.RecordSQLiteOpenHelper;

/** The search screen opened from the home tab's search bar, against the stand-in server. */
@RunWith(StoreTestRunner.class)
public class SearchHistoryTest {

    /** Taps the home tab's search bar and starts the screen it opens. */
    private SearchHistoryActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.searchParent).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails early if the search bar starts anything other than SearchHistoryActivity, before
        // that same intent is used to build the screen.
        assertEquals(SearchHistoryActivity.class.getName(), intent.getComponent().getClassName());
        SearchHistoryActivity a = Robolectric.buildActivity(SearchHistoryActivity.class, intent).setup().get();
        // Tests rely on defaultWordData being loaded (emptyBoxSearchesDefaultWord reads its url),
        // so open() returns only once it is non-null.
        Settle.until(() -> a.defaultWordData != null);
        return a;
    }

    private static List<String> tags(SearchHistoryActivity a, int id) {
        TagFlowLayout layout = a.findViewById(id);
        List<String> list = new ArrayList<>();
        // Reads each tag's text in view order, assuming every child of the flow layout is a
        // TextView.
        for (int i = 0; i < layout.getChildCount(); i++) list.add(((TextView) layout.getChildAt(i)).getText().toString());
        return list;
    }

    private static Intent webIntent(SearchHistoryActivity a) {
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    private static void history(List<String> expected) {
        // A new helper is built on every poll so each check reads the current rows; the list must
        // match in order, not just in content.
        Settle.until(() -> new RecordSQLiteOpenHelper(org.robolectric.RuntimeEnvironment.getApplication()).loadAllData().equals(expected));
    }

    @Test
    public void searchFromHome() {
        SearchHistoryActivity a = open();
        assertEquals("Hermes", a.clear_et.getHint().toString());
        // Waits for both the hot words and the category tags to fill before typing, so the later
        // steps do not run alongside those loads.
        Settle.until(() -> tags(a, R.id.hot_flowlayout).contains("爱马仕") && tags(a, R.id.class_flowlayout).size() > 0);
        a.clear_et.setText("爱马仕");
        Settle.until(() -> a.lv_search_associational.getVisibility() == View.VISIBLE);
        assertTrue(a.listAssociational.contains("爱马仕"));
        a.tv_search.performClick();
        Intent web = webIntent(a);
        // The url carries the keyword URL-encoded, while keywordText carries it exactly as typed.
        assertEquals(StringUtils.goodsList + "?keyword=%E7%88%B1%E9%A9%AC%E4%BB%95", web.getStringExtra("url"));
        assertEquals("爱马仕", web.getStringExtra("keywordText"));
        // The search screen finishes once it hands off to the web page.
        assertTrue(a.isFinishing());
        history(List.of("爱马仕"));
    }

    @Test
    public void historyNewestFirstNoRepeatsAndClear() {
        SearchHistoryActivity a = open();
        assertEquals(View.GONE, a.historyLayout.getVisibility());
        // Each pair is the text searched and the history expected afterwards, newest first; "abc "
        // with a trailing space moves abc to the front instead of adding a copy, so the list stays
        // two long.
        String[][] steps = {{"abc", "abc"}, {"def", "def,abc"}, {"abc ", "abc,def"}};
        for (String[] step : steps) {
            a.clear_et.setText(step[0]);
            a.clear_et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            webIntent(a);
            history(List.of(step[1].split(",")));
        }
        SearchHistoryActivity b = open();
        // A new screen shows the stored history in the same newest-first order and makes the
        // history layout visible.
        Settle.until(() -> tags(b, R.id.history_flowlayout).equals(List.of("abc", "def")));
        assertEquals(View.VISIBLE, b.findViewById(R.id.history_layout).getVisibility());
        b.findViewById(R.id.clear_search_history_btn).performClick();
        ArrayList<View> sure = new ArrayList<>();
        // Collects every view in the dialog showing the confirm text and taps the last one found.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(sure.size() - 1).performClick();
        assertEquals(View.GONE, b.findViewById(R.id.history_layout).getVisibility());
        assertEquals(0, b.historyLayout.getChildCount());
        history(List.of());
    }

    @Test
    public void emptyBoxSearchesDefaultWord() {
        SearchHistoryActivity a = open();
        a.tv_search.performClick();
        Intent web = webIntent(a);
        assertEquals("Hermes", web.getStringExtra("keywordText"));
        // With an empty box the default word's own url is used instead of a goodsList keyword url.
        assertEquals(a.defaultWordData.getUrl(), web.getStringExtra("url"));
        // Runs pending work first, so any history write caused by this search would be in place
        // before the empty-history check.
        Settle.idle();
        history(List.of());
    }
}
