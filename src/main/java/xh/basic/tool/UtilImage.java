package xh.basic.tool;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class UtilImage {

    /**
     * 设置图片；width、height 大于0时设为控件宽高，isZoom 为 true 时只给了一边的按图片比例算另一边；都为0时只设图片。
     */
    public static void setImgViewByWH(ImageView view, Bitmap bitmap, int width, int height, boolean isZoom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && (width > 0 || height > 0)) {
            if (isZoom && height == 0) height = width * bitmap.getHeight() / bitmap.getWidth();
            if (isZoom && width == 0) width = height * bitmap.getWidth() / bitmap.getHeight();
            if (width > 0) lp.width = width;
            if (height > 0) lp.height = height;
            view.setLayoutParams(lp);
        }
        view.setImageBitmap(bitmap);
    }
}
