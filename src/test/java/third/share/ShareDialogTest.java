/*
 * Opens a product page, passes share data in through the JS bridge's showShare, and uses the share
 * sheet that this enables. openSheet() taps the share icon, answers its storage permission request
 * with a grant, and lays out the sheet's grid so its item views exist to be clicked. The test then
 * checks copy link and one share target.
 */
package third.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static plug.webView.activity.WebPage.bridge;
import static plug.webView.activity.WebPage.open;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.velritra.mjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import plug.utils.PermissionTools;
import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;

/** The share sheet opened from a product page with the page's share data. */
@RunWith(app.StoreTestRunner.class)
public class ShareDialogTest {

    @Test
    public void copyLinkAndShareFromTheProductPage() {
        WebViewActivity web = open(StringUtils.goodsDetails + "S1001").get();
        bridge(web).showShare("{\"shareTitle\":\"Kelly\",\"shareContent\":\"二手包\",\"shareURL\":\"" + StringUtils.goodsDetails
                + "S1001\",\"shareImgURL\":\"\"}");
        // Idles the main looper so the work showShare queued runs before the share icon is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.webViewFragment.shareImage.getVisibility());

        GridView grid = openSheet(web);
        // There are six targets, with copy link at position 5.
        assertEquals(6, grid.getCount());
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(StringUtils.goodsDetails + "S1001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        // Copying the link closes the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        grid = openSheet(web);
        // The sheet is opened again because copying closed it; position 3 is expected to report
        // 分享成功 after the looper runs.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the share icon and grants the storage permission it asks for. */
    private static GridView openSheet(WebViewActivity web) {
        web.webViewFragment.shareImage.performClick();
        // 356 is the request code the share icon uses, and the same code is fed back to
        // onRequestPermissionsResult.
        assertEquals(356, shadowOf(web).getLastRequestedPermission().requestCode);
        web.onRequestPermissionsResult(356, PermissionTools.SHARE_PERMISS_LIST, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.gridView);
        // GridView creates its item views only during layout, so getChildAt needs this before
        // performItemClick.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }
}
