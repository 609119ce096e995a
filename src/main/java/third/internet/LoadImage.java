/*
 * Loads images into views through Glide behind a lazily created shared instance bound to the
 * application context. Views are tagged with their requested URL so bitmap targets can ignore
 * results that arrive for a view since reused. It offers a plain load over a placeholder
 * background, a circular crop, and a screen-image load built from the base class's Builder with
 * fixed placeholder and error drawables.
 */
package third.internet;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import base.application.MyApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.velritra.mjapp.R;

import xh.basic.internet.img.UtilLoadImage;
import xh.basic.tool.UtilImage;

public class LoadImage extends UtilLoadImage {

    /**
     * Resource id used as the view tag key holding the last requested URL.
     */
    public static final int TAG_ID = com.base.R.string.tag;
    /**
     * Static and mutable: it applies to every view that a getTarget result fills.
     */
    public static ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    public static LoadImage instance;

    /**
     * Created on first use with MyApp.mContext; this check has no locking.
     */
    public static LoadImage getInstance(){
        if(instance == null){
            instance = new LoadImage(MyApp.mContext);
        }
        return instance;
    }

    public LoadImage(Context context) {
        super(context);
    }

    public static LoadImage init() {

        return getInstance();
    }

    public static Builder with(Context context) {
        return getInstance().getBuilder(context);
    }

    public void displayImage(Context context, String url, final ImageView view) {
        // The default drawable stays as the background, and the loaded image draws over it.
        view.setBackgroundResource(R.drawable.product_home_default);
        Glide.with(context).load(url).into(view);
    }
    public void displayRoundImage(final Context context, String url, final ImageView view) {
        displayImage(context, url, new SubBitmapTarget() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                bitmapDrawable.setCircular(true);
                view.setImageDrawable(bitmapDrawable);

            }
        });
    }

    public void displayScreenImage(Context context, String url, ImageView view) {

        displayImage(url, view, LoadImage.with(context)
                .load(url)
                .setImageRound(0)// 默认矩形 没有圆角，设置圆角值
                .setPlaceholderId(R.drawable.slide_home)// 设置加载中默认显示图片
                .setErrorId(R.drawable.slide_home)// 设置加载错误显示图
                .setSaveType("cache")
                .build());
    }

    public SubBitmapTarget getTarget(final ImageView view, final String url) {
        return new SubBitmapTarget() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Drops a bitmap unless the view still carries this URL, so a late load cannot
                // overwrite a newer request.
                if (bitmap != null && url.equals(view.getTag(TAG_ID))) {
                    view.setScaleType(scaleType);
                    UtilImage.setImgViewByWH(view, bitmap, 0, 0, false);
                }
            }
        };
    }

    public void displayImage(String url, ImageView view, RequestBuilder<Bitmap> builder) {
        // The tag is set before the empty check, so an empty URL still makes pending targets for
        // this view ignore their results.
        view.setTag(TAG_ID,url);
        if(TextUtils.isEmpty(url)){
            return;
        }
        if (builder != null) {
            builder.load(url).into(getTarget(view,url));
        }
    }

    public void displayImage(Context context, String url, SubBitmapTarget target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }


}
