/*
 * Declares a point and bounds pair; NONE returns a fixed point at (1000000, 1000000).
 */
package home.views;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {

    Point getPoint();

    Rect getBounds();

    Target NONE = new Target() {

        @Override
        public Point getPoint() {
            return new Point(1000000, 1000000);
        }

        @Override
        public Rect getBounds(){
            // A square reaching 190 each way from the point, so 380 wide and high.
            return new Rect(getPoint().x - 190, getPoint().y - 190, getPoint().x + 190, getPoint().y + 190);
        }

    };

}
