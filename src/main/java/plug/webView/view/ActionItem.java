/*
 * Plain pair of an icon and a title, read directly by TitlePopup when it builds a row.
 */
package plug.webView.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * TitlePopup里的一项：图标和文字
 */
public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Context context, String title, int drawableId) {
        this.mTitle = title;
        // The resource id is resolved to a Drawable once, here.
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }
}
