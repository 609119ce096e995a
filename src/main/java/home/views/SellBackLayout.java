/*
 * Draws a translucent dark layer over this frame's children and cuts a shape out of it near the
 * bottom centre. init sets the radius and an OvalShape once. On every pass, onDraw fills an
 * offscreen bitmap with dark colour, lets the shape erase part of it, and copies it onto the
 * view's canvas.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SellBackLayout extends FrameLayout {

    public Context context;
    public Canvas mCanvas;
    public Bitmap mBitmap;
    public Paint mEraser;

    public int radius;

    public Shape mShape;

    public SellBackLayout(Context context) {
        super(context);
        init(context);
    }

    public SellBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SellBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        radius = ToolsDevice.dp2px(context, 70);
        mShape = new OvalShape(radius);
        // FrameLayout skips onDraw by default, so without this call the overlay would never be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = this.getMeasuredWidth();
        int viewHeight = this.getMeasuredHeight();
        // Before the first layout the size is zero and no bitmap can be created, so drawing waits
        // until the view has a size.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // 初始化Bitmap、Canvas (again when the size changed)
        if (mBitmap == null || mCanvas == null || mBitmap.getWidth() != viewWidth || mBitmap.getHeight() != viewHeight) {
            if (mBitmap != null) {
                // Release the old bitmap's pixels before it is replaced at the new size.
                mBitmap.recycle();
            }

            mBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            // 创建一个【与mBitmap绑定】的【Canvas】
            mCanvas = new Canvas(mBitmap);
        }

        // 以透明颜色，清空mBitmap
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 给新的图层填充前景色
        mCanvas.drawColor(Color.parseColor("#88000000"));

        if (mEraser == null) {
            mEraser = new Paint();
            mEraser.setColor(Color.WHITE);
            // CLEAR mode makes every pixel this paint touches fully transparent, so the shape
            // becomes a hole in the dark layer rather than a white area.
            mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mEraser.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        // The centre is in the horizontal middle and radius/2 above the bottom edge: for a
        // 1080x1920 view with a radius of 210 that is (540, 1815).
        mShape.draw(mCanvas, mEraser, viewWidth / 2, viewHeight - (radius / 2));
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }
}
