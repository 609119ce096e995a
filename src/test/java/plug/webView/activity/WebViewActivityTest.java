/*
 * Robolectric tests of WebViewActivity opened through WebPage.open, driving the fragment's views,
 * the WebChromeClient and the page bridge, then checking what the screen shows, loads or starts.
 * The upload tests follow the app's chain: the permission request, the photo dialog's album button
 * and the PhotoPickerActivity result, each step starting the next. grantAndPickAlbum answers the
 * latest permission request and taps the dialog. photo() writes a 1600 × 1600 JPEG into the cache
 * directory to serve as the picked file.
 */
package plug.webView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static plug.webView.activity.WebPage.bridge;
import static plug.webView.activity.WebPage.loaded;
import static plug.webView.activity.WebPage.next;
import static plug.webView.activity.WebPage.open;
import static plug.webView.activity.WebPage.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.velritra.mjapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import home.activity.MainActivity;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import plug.utils.StringUtils;
import plug.webView.fragment.WebViewFragment;
import search.activity.SearchHistoryActivity;
import user.activity.User_login;

/** The in-app web screen as the app opens it. */
@RunWith(app.StoreTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void goodsListOpensWithTheSearchBarAndThePageTitle() {
        // A goods list address makes the screen show the search bar and hide the normal title bar.
        String url = StringUtils.goodsList + "?keyword=bag";
        WebViewActivity web = open(url).get();
        WebViewFragment f = web.webViewFragment;
        assertEquals(url, loaded(web));
        assertEquals(View.VISIBLE, f.searchLayout.getVisibility());
        assertEquals(View.GONE, f.layout_title.getVisibility());
        // A touch down on the search view, not a click, opens the search history.
        f.searchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(SearchHistoryActivity.class.getName(), next(web));
        f.iv_shopping.performClick();
        // The cart icon goes to login while logged out.
        assertEquals(User_login.class.getName(), next(web));

        WebView page = view(web);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The page's title reaches the title view, which the fragment keeps even while it is
        // hidden.
        chrome.onReceivedTitle(page, "包袋");
        assertEquals("包袋", f.txtTitle.getText().toString());
        // The progress bar is shown at 40 and hidden once loading reaches 100.
        chrome.onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, f.progress.getVisibility());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.GONE, f.progress.getVisibility());
    }

    @Test
    public void moreMenuCarriesThePageActionAndLoginReloads() {
        WebViewActivity web = open(StringUtils.WEB_URL + "orderDetail/1").get();
        WebViewFragment f = web.webViewFragment;
        // A JSON call with btnType "4" shows the title button that opens the more menu.
        bridge(web).callApp("{\"btnType\":\"4\"}");
        assertEquals(View.VISIBLE, f.titleBtn.getVisibility());
        f.titleBtn.performClick();
        assertTrue(f.titlePopup.isShowing());
        ViewGroup items = (ViewGroup) f.titlePopup.getContentView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) names.add(((TextView) items.getChildAt(i)).getText().toString());
        // That button type gives the cancel-order action first, then home, the personal center and
        // the help center.
        assertEquals(Arrays.asList("取消订单", "回到首页", "个人中心", "帮助中心"), names);
        items.getChildAt(0).performClick();
        // The first item runs the page's cancelOrder function.
        assertEquals("javascript:cancelOrder()", loaded(web));
        items.getChildAt(2).performClick();
        Intent mine = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        // The personal center item returns to MainActivity with the "MINE" tag.
        assertEquals("MINE", mine.getStringExtra("tag"));

        bridge(web).callApp("showLoginPage");
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(User_login.class.getName(), login.intent.getComponent().getClassName());
        // A successful login result makes the page call refreshAfterLogin.
        shadowOf(web).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:refreshAfterLogin()", loaded(web));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fileUploadHandsBackThePhotoAndKeepsTheOriginal() throws Exception {
        WebViewActivity web = open(StringUtils.WEB_URL + "sell/index.html").get();
        WebView page = view(web);
        // An array holds the result so the lambda can write to it.
        Uri[][] picked = new Uri[1][];
        // The chooser asks to open one image, with no capture.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, (ValueCallback<Uri[]>) v -> picked[0] = v,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        // Granting the permissions shows the photo dialog, and its album button starts the picker.
        grantAndPickAlbum(web);
        // The file only has to exist by the time the picker result is delivered.
        File photo = photo(web);
        ShadowActivity.IntentForResult album = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // For this path the page receives the file Uri of the picked photo itself.
        assertEquals(Uri.fromFile(photo), picked[0][0]);

        // Older web views ask through openFileChooser: the page gets a thumbnail, the photo stays.
        byte[] original = Files.readAllBytes(photo.toPath());
        Uri[] thumb = new Uri[1];
        web.webViewFragment.presenter.onOpenFileChooserCallBack(v -> thumb[0] = v, "image/*");
        grantAndPickAlbum(web);
        album = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The page gets a new, non-empty file, while the picked photo keeps its original bytes.
        assertNotEquals(photo.getPath(), thumb[0].getPath());
        assertTrue(new File(thumb[0].getPath()).length() > 0);
        assertTrue(Arrays.equals(original, Files.readAllBytes(photo.toPath())));
    }

    @Test
    public void cancelledOrRefusedUploadAnswersThePage() {
        WebViewActivity web = open(StringUtils.WEB_URL + "sell/index.html").get();
        List<Object> answers = new ArrayList<>();
        // The first answer comes from cancelling the picker after the permissions were granted.
        web.webViewFragment.presenter.onShowFileChooserCallBackFroAndroid5(1, answers::add);
        grantAndPickAlbum(web);
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The second chooser is refused at the permission step instead.
        web.webViewFragment.presenter.onOpenFileChooserCallBack(answers::add, "image/*");
        String[] asked = shadowOf(web).getLastRequestedPermission().requestedPermissions;
        // Each permission asked is denied, one entry per name.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        web.onRequestPermissionsResult(shadowOf(web).getLastRequestedPermission().requestCode, asked, denied);
        // Both the cancel and the refusal answer the page with null, one entry each.
        assertEquals(Arrays.asList(null, null), answers);
    }

    private static void grantAndPickAlbum(WebViewActivity web) {
        // The permissions and request code are read back from the latest request, so this works
        // whichever names were asked.
        String[] asked = shadowOf(web).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        web.onRequestPermissionsResult(shadowOf(web).getLastRequestedPermission().requestCode, asked, granted);
        // v_photo is the album choice in the dialog shown after the grant.
        ShadowDialog.getLatestDialog().findViewById(R.id.v_photo).performClick();
    }

    private static File photo(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "photo_i15.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap compressed at full quality gives a real JPEG file to pick.
            Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
