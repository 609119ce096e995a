/*
 * Extends the base refresh view. Every constructor sets the footer's end-of-data text, setWebView
 * keeps the given web view in mTargetView, and onLoadOver(boolean) records whether more data
 * exists before calling the base end-of-load method.
 */
package plug.utilsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.base.view.BaseRereshView;
import com.tencent.smtt.sdk.WebView;

public class HXRefreshView extends BaseRereshView {
    public HXRefreshView(Context context) {
        super(context);
        init();
    }

    public HXRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HXRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFootLoadNothingText("到底了哦");
    }

    public View mTargetView;

    public void setWebView(WebView view) {
        this.mTargetView = view;
    }

    public void onLoadOver(boolean isNoMoreData) {
        setNoMoreData(isNoMoreData);
        this.onLoadOver();
    }


}
