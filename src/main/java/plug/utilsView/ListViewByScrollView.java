/*
 * Lets a list sit inside a scrolling parent at full height: onMeasure swaps in an AT_MOST height
 * spec so large that every row is laid out rather than scrolled inside the list. The shift by 2
 * keeps that size within MeasureSpec's size bits.
 */
package plug.utilsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewByScrollView extends ListView {

    public ListViewByScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    public ListViewByScrollView(Context context) {
        super(context);
    }

    public ListViewByScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
