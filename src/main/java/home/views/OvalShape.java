/*
 * Implements Shape as a circle whose size is radius plus padding: draw paints that circle at the
 * centre it is handed, and the width and height it reports are twice that total, so callers size
 * the shape from getTotalRadius.
 */
package home.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Round shape of the given radius (plus padding), drawn around the centre point it is given.
 */
public class OvalShape implements Shape {
    public int radius;
    public int padding;

    public OvalShape(int radius) {
        this.radius = radius;
    }

    @Override
    public void updateTarget(Target newTarget) {
        // 半径取目标区域的一半
        Rect bounds = newTarget.getBounds();
        // The larger side wins, so a 100x60 target gives radius 50 and the circle covers the whole
        // rectangle; integer division drops the half pixel of an odd side.
        radius = Math.max(bounds.width(), bounds.height()) / 2;
    }

    @Override
    public void draw(Canvas canvas, Paint targetPaint, int centerX, int centerY) {
        canvas.drawCircle(centerX, centerY, getTotalRadius(), targetPaint);
    }

    @Override
    public int getWidth() {
        return getTotalRadius() * 2;
    }

    @Override
    public int getHeight() {
        return getTotalRadius() * 2;
    }

    @Override
    public int getTotalRadius() {
        // Padding widens the drawn circle and the reported size equally, e.g. radius 50 with
        // padding 10 draws radius 60 and reports 120x120.
        return radius + padding;
    }

    @Override
    public void setPadding(int padding) {
        this.padding = padding;
    }
}
