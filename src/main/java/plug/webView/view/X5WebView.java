/*
 * Hooks the scroll callback of the X5 WebView to pass only the vertical position to one optional
 * listener.
 */
package plug.webView.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5内核的WebView，页面滚动时把纵向位置回调出去(0为顶部)
 */
public class X5WebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs WebView's own handling first.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // Only the new top offset t is passed on; the horizontal and old values are dropped.
            mOnScrollChangeListener.onPageScrollChange(t);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
        /** @param scrollY 页面纵向滚动距离，0表示在顶部 */
        void onPageScrollChange(int scrollY);
    }
}
