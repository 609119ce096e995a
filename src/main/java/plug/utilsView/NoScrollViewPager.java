package plug.utilsView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPagerNoSlide under the name the class tab uses: setNoScroll(true) turns swipe paging off.
 */
public class NoScrollViewPager extends ViewPagerNoSlide {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        setPagingEnabled(!noScroll);
    }
}
