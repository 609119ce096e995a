/*
 * Changes only drawing: onDraw sets a rounded clip before ImageView paints when the mode is
 * MODE_ROUND, and setCurrMode redraws the view.
 */
package plug.utilsView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView with a display mode: MODE_ROUND clips the picture to rounded corners, MODE_NONE draws
 * it as is.
 */
public class RoundImageView extends ImageView {
    public static final int MODE_NONE = 0;
    /**
     * Any value other than MODE_ROUND draws the picture unclipped.
     */
    public static final int MODE_ROUND = 2;
    public int currMode = MODE_NONE;
    public Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrMode(int currMode) {
        this.currMode = currMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currMode == MODE_ROUND) {
            // Corner radius is fixed at 8 dp, converted to pixels on every draw.
            float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            // The path is reused and rebuilt each frame, so it follows the view's current size.
            path.reset();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
            // The clip must be set before super.onDraw, because it limits only the drawing that
            // follows it.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
