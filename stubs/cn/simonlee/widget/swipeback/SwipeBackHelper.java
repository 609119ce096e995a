// Small working replacement for the swipe-back library: a drag that starts at the left edge moves
// the screen with the finger; let go past a third of the width and the activity finishes,
// otherwise the screen springs back. The helper only watches the touch events.
package cn.simonlee.widget.swipeback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeBackHelper {
    private final Activity activity;
    private final float edge;
    private float downX;
    private boolean dragging;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        edge = 24 * activity.getResources().getDisplayMetrics().density;
    }

    /** The color seen beside the screen while it is dragged. */
    public void setWindowBackgroundColor(int color) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = downX < edge;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging)
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() - downX > content.getWidth() / 3f)
                        activity.finish();
                    else
                        content.setTranslationX(0);
                    return true;
                }
                break;
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return dragging;
    }
}
