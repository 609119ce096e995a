package xh.basic.internet.img;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * 取 Bitmap 的 Glide Target，子类实现 onResourceReady；加载失败时调用 switchDNS。
 */
public abstract class BitmapTarget extends CustomTarget<Bitmap> {

    /** 加载失败后切换域名/ip 的处理 */
    public abstract void switchDNS();

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        switchDNS();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
