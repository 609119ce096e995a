/*
 * Lets a grid sit inside a scrolling parent at full height: onMeasure swaps in an AT_MOST height
 * spec so large that every row is laid out rather than scrolled inside the grid.
 */
package plug.utilsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewByScrollView extends GridView {

    public GridViewByScrollView(Context context) {
        super(context);
    }

    public GridViewByScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewByScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that still fits in the remaining bits.
        int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

}
