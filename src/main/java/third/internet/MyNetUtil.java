/*
 * Implements NetUtils by delegating to LoadImage: a screen-style load, or a width-fitted load that
 * sets a placeholder and then resizes the view's height to the bitmap's aspect ratio.
 */
package third.internet;

import acore.tools.ToolsDevice;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.imageView.entity.NetUtils;
import com.bumptech.glide.request.transition.Transition;
import com.velritra.mjapp.R;

public class MyNetUtil implements NetUtils {
    @Override
    public void displayImage(String url, ImageView iv) {
        LoadImage.getInstance().displayScreenImage(iv.getContext(), url, iv);
    }

    @Override
    public void displayImageByWidth(String url, final ImageView view) {
        view.setImageResource(R.drawable.product_home_default);
        LoadImage.getInstance().displayImage(view.getContext(), url, new SubBitmapTarget() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (null != resource) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (lp != null) {
                        int measureWidth = ToolsDevice.getWindowPx(view.getContext()).widthPixels;
                        // Height follows the screen width, not the view's width. A 1080 px screen
                        // and a 600x400 bitmap give 1080 * 400 / 600 = 720.
                        lp.height = measureWidth * resource.getHeight() / resource.getWidth();
                    }
                    view.setImageBitmap(resource);
                }
            }
        });
    }
}
