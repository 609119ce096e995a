/*
 * Holds one shared set of xUtils image-loading options and binds image URLs into ImageViews with
 * them. create builds the single instance on its first call, and the constructor prepares five
 * ImageOptions presets once. Each display method picks one preset and hands the view, the URL and
 * that preset to x.image().bind. clearMemCache empties the xUtils in-memory image cache that all
 * of these bindings share.
 */
package com.velritra.mjapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.velritra.mjapp.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FinalBitmap {

    /**
     * Set lazily by create; because it is static, it lives for the whole process.
     */
    private static FinalBitmap mFinalBitmap;


    /**
     * The public presets are mutable fields, and each display method uses whatever the field holds
     * at the moment of the call.
     */
    public ImageOptions imageOptions;
    private ImageOptions imageVideoOptions;

    public ImageOptions cornerOptions;
    public ImageOptions circleImageOptions;
    public ImageOptions imageOptionsItem;

    private FinalBitmap(Context context) {

        // Scales the image to fit inside the view while keeping its aspect ratio, and shows
        // like_home_default if loading fails.
        imageOptions = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.ARGB_8888)
                .setAutoRotate(true)
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setFailureDrawableId(R.drawable.like_home_default)
                .build();

        // Same as imageOptions, except that FIT_XY stretches the image to fill the view and
        // ignores its aspect ratio.
        imageVideoOptions = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.ARGB_8888)
                .setAutoRotate(true)
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.drawable.like_home_default)
                .build();

        // Sets a 150x150 size, crops to fill, rounds the corners by 15 dp converted to pixels
        // (about 30 px at density 2.0) and fades in; no loading or failure drawable is set.
        cornerOptions = new ImageOptions.Builder()
                .setSize(150, 150)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setAutoRotate(true)
                .setRadius(DensityUtil.dip2px(15))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .build();

        // Crops the image into a circle and shows the placeholder drawable both while loading and
        // on failure.
        circleImageOptions = new ImageOptions.Builder()
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.like_home_default)
                .setFailureDrawableId(R.drawable.like_home_default)

                .setFadeIn(true)
                .build();

        // Uses the same 150x150 cropped size as cornerOptions, but without rounding, and adds
        // loading and failure placeholders.
        imageOptionsItem = new ImageOptions.Builder()
                .setSize(150, 150)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.like_home_default)
                .setFailureDrawableId(R.drawable.like_home_default)
                .setFadeIn(true)
                .build();

        Log.i("gd7", " FinalBitmap imageOptionsItem " + imageOptionsItem);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; every later call
     * returns that instance, whatever context is passed.
     */
    public static synchronized FinalBitmap create(Context context) {
        if (mFinalBitmap == null) {
            mFinalBitmap = new FinalBitmap(context);
        }
        return mFinalBitmap;
    }

    public void clearMemCache(){
        x.image().clearMemCache();
    }

    /**
     * Loading, caching and placeholder handling are left to xUtils; each display method only
     * chooses which preset to apply.
     */
    public void displayFullScreen(ImageView view, String url) {
        x.image().bind(view, url, imageOptions);
    }

    public void displayVideo(ImageView view, String url) {
        x.image().bind(view, url, imageVideoOptions);
    }

    public void displayCorner(ImageView view, String url) {
        x.image().bind(view, url, cornerOptions);

    }

    public void displayCircle(ImageView view, String url) {
        x.image().bind(view, url, circleImageOptions);
    }

    public void displayImgItem(ImageView view, String url) {
        x.image().bind(view, url, imageOptionsItem);
    }
}
