package home.views;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * SellBackLayout passes the shape's centre to draw.
 */
public interface Shape {
    /**
     * 更新下一个target
     */
    void updateTarget(Target newTarget);

    /**
     * 通过canvas绘制图形
     */

    void draw(Canvas canvas, Paint targetPaint, int centerX, int centerY);

    /**
     * 获取绘制的目标形状宽度
     */
    int getWidth();

    /**
     * 获取绘制的目标形状高度
     */
    int getHeight();

    /**
     * 获取总半径
     */
    int getTotalRadius();

    void setPadding(int padding);
}
