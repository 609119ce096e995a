/*
 * Builds the entries for the web screen's "more" menu. The three arrays are read in parallel: the
 * same index gives one entry's name, icon and target. getMenuData first prepends an optional
 * action chosen by the order state, then appends the three fixed entries. For example, authState 4
 * yields four items with "cancel order" first, while 7 yields just the three fixed ones.
 */
package plug.webView.data;

import com.velritra.mjapp.R;

import java.util.ArrayList;

import plug.utils.StringUtils;
import plug.webView.presenter.WebViewPersenterMenuData;

public class WebViewData {

    /**
     * These three arrays must keep equal lengths, because the loop indexes all of them with
     * menuName.length.
     */
    public String[] menuName = {"回到首页","个人中心","帮助中心"};
    public int[] menuDrawable = {R.drawable.i_home, R.drawable.i_personalcenter,R.drawable.i_help};
    /**
     * Each target is a class name plus query parameters; the third one embeds the help page
     * address from StringUtils.
     */
    public String[] menuUrl = {
                                "home.activity.MainActivity?tag=HOME",
                                "home.activity.MainActivity?tag=MINE",
                                "plug.webView.activity.WebViewActivity?title=帮助中心&url="+ StringUtils.helpUrl
                            };

    public ArrayList<WebViewPersenterMenuData> getMenuData(int authState) {
        ArrayList<WebViewPersenterMenuData> array = new ArrayList<>();

        WebViewPersenterMenuData bean = null;
        // Only states 4 and 5 add an entry, and each of those targets a javascript: call that the
        // page runs.
        switch (authState) {
            case 4:
                bean = new WebViewPersenterMenuData("取消订单",R.drawable.i_cancel,"javascript:cancelOrder()");
                break;
            case 5:
                bean = new WebViewPersenterMenuData("取消售后",R.drawable.i_cancelreturns,"javascript:cancelReverse()");
                break;
        }

        // The state action, when present, is added first, so it sits at position 0 ahead of the
        // fixed entries.
        if (bean != null ){
            array.add(bean);
        }
        for (int i = 0; i < menuName.length;i++){
            array.add(new WebViewPersenterMenuData(menuName[i], menuDrawable[i],menuUrl[i]));
        }
        return array;
    }
}
