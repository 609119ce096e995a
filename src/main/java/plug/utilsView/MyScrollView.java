/*
 * Forwards every scroll change to one optional listener after ScrollView has handled it.
 * setOnScrollChangeListener takes this class's own interface, so it overloads View's method of
 * that name rather than overriding it. Setting a new listener replaces the earlier one, and null
 * stops forwarding.
 */
package plug.utilsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * @ClassName: MyScrollView
 */
public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //重写onScrollChanged，实现监听
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first; t is the new vertical offset and oldt the previous one.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    //滚动监听接口
    public interface OnScrollViewListener {
        void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public OnScrollViewListener scrollViewListener;

    //设置监听
    public void setOnScrollChangeListener(OnScrollViewListener scrollChangeListener) {
        scrollViewListener = scrollChangeListener;
    }
}
