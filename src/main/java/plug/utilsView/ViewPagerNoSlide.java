/*
 * Both touch entry points check isPagingEnabled before the ViewPager logic runs, so turning it off
 * stops swipes while setCurrentItem still changes pages.
 */
package plug.utilsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe paging can be turned off; setCurrentItem still works.
 */
public class ViewPagerNoSlide extends ViewPager {
    public boolean isPagingEnabled = true;

    public ViewPagerNoSlide(Context context) {
        super(context);
    }

    public ViewPagerNoSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        isPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled it returns false without calling super, so the pager neither moves nor
        // claims the touch.
        return isPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting while disabled leaves touches to the page's own children.
        return isPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
