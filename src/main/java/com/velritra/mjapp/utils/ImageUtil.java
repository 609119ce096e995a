/*
 * Sizes image views to a bitmap's aspect ratio, decodes scaled-down thumbnails and saves bitmaps
 * as JPEG. The sizing overloads chain down to setImageViewByWH, which rewrites the view's existing
 * layout params.
 */
package com.velritra.mjapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /** 宽为 viewW 时保持 bitmapW:bitmapH 的高 */
    public static int getImageViewHByBitmapWH(int viewW, int bitmapW, int bitmapH) {
        // Integer math with the multiply first: 1080 * 600 / 800 = 810.
        return viewW * bitmapH / bitmapW;
    }

    public static void setImageViewByWH(View view, int width, int height) {
        // The view must already have layout params, as it does once added to a parent; they are
        // changed in place and set back to request a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** 宽为 viewW，高按 bitmapW:bitmapH */
    public static void setImageViewByBitmapWH(ImageView imageView, int viewW, int bitmapW, int bitmapH) {
        setImageViewByWH(imageView, viewW, getImageViewHByBitmapWH(viewW, bitmapW, bitmapH));
    }

    /** 宽为 viewW，高按图片比例，并显示图片 */
    public static void setImageViewByBitmapWH(ImageView imageView, Bitmap bitmap, int viewW) {
        setImageViewByBitmapWH(imageView, viewW, bitmap.getWidth(), bitmap.getHeight());
        imageView.setImageBitmap(bitmap);
    }

    /** 按 2 的倍数缩小读入，宽高都不小于 maxW、maxH；读不了时为 null */
    public static Bitmap getImgThumbnail(String path, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into options and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while halving once more still meets both limits: 4000x3000 with
        // limits 1000x700 stops at 4 and decodes 1000x750.
        while (options.outWidth / (sample * 2) >= maxW && options.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 存为 jpg，覆盖 path */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG quality 90 of 100; the try closes the stream even when compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
