package xh.basic.internet.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import xh.basic.BasicConf;

/**
 * 图片加载（Glide），getBuilder 得到可设置圆角、占位图、错误图、缓存方式的 Builder。
 */
public class UtilLoadImage {
    public Context context;

    public UtilLoadImage(Context context) {
        this.context = context;
    }

    public Builder getBuilder(Context context) {
        return new Builder(Glide.with(context));
    }

    public Builder getBuilder(Activity activity) {
        return new Builder(Glide.with(activity));
    }

    public static class Builder {
        private final RequestManager manager;
        private String url;
        private int round = 0;
        private int placeholderId = BasicConf.img_placeholderID;
        private int errorId = BasicConf.img_errorID;
        private String saveType = "cache";

        Builder(RequestManager manager) {
            this.manager = manager;
        }

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        /** 圆角，px；0 为矩形 */
        public Builder setImageRound(int round) {
            this.round = round;
            return this;
        }

        public Builder setPlaceholderId(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder setErrorId(int errorId) {
            this.errorId = errorId;
            return this;
        }

        /** "cache" 存入磁盘缓存，其他不缓存到磁盘 */
        public Builder setSaveType(String saveType) {
            this.saveType = saveType;
            return this;
        }

        public RequestBuilder<Bitmap> build() {
            RequestBuilder<Bitmap> builder = manager.asBitmap().load(url)
                    .diskCacheStrategy("cache".equals(saveType) ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
            if (placeholderId != 0) builder = builder.placeholder(placeholderId);
            if (errorId != 0) builder = builder.error(errorId);
            if (round > 0) builder = builder.transform(new RoundedCorners(round));
            return builder;
        }
    }
}
