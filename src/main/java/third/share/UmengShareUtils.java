/*
 * Shares a web link or a WeChat mini-program card through the Umeng ShareAction API, using content
 * held in a Builder. starShare(activity) opens a ShareDialog and maps its three callbacks to a web
 * share, a mini-program share or a clipboard copy of the url. The three-argument starShare skips
 * the dialog and does a web share. Each of these paths reports its outcome to the builder's
 * OnShareListener with the platform name: onOk on success and after a copy, onFail on error and on
 * cancel. Instances come only from Builder.builder(), because the constructor is private.
 */
package third.share;

import acore.tools.Tools;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velritra.mjapp.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import plug.utils.StringUtils;

public class UmengShareUtils {


    /**
     * Values are read at share time, so later changes made through the same Builder still affect
     * an existing instance.
     */
    public Builder builder;

    public interface OnShareListener {
        public void onFail(String type);

        public void onOk(String type);
    }


    /**
     * Each call creates a new ShareDialog; the listener is attached before show, so the dialog
     * already has it when the grid is shown.
     */
    public void starShare(final Activity activity) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setOnDialogListener(new ShareDialog.OnDialogListener() {
            @Override
            public void onShareItem(SHARE_MEDIA platform, String platformName) {
                share(activity, platform, platformName);
            }

            @Override
            public void onShareMinItem(SHARE_MEDIA platform, String platformName) {
                shareWxMi(activity, platform, platformName);
            }

            @Override
            public void onCopyLink(String platformName) {
                ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                // Copies only the bare url, with no title or content, and then reports success for
                // the copy-link entry without any Umeng call.
                clip.setText(builder.getUrl());
                Toast toast = Toast.makeText(activity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
                builder.getListener().onOk(platformName);
            }
        }).show();
    }

    /**
     * Shows no dialog and always does a web share, even for WEIXIN, because shareWxMi is reached
     * only through the dialog or by a direct call.
     */
    public void starShare(final Activity activity, SHARE_MEDIA share_media, String platformName) {
        share(activity, share_media, platformName);
    }

    private UmengShareUtils(Builder builder) {
        this.builder = builder;
    }

    private void share(final Activity activity, SHARE_MEDIA share_media, final String platformName) {
        UMImage image;
        // A non-empty imgUrl is used as the thumbnail; when it is null or empty, the local iconImg
        // resource is used instead.
        if (TextUtils.isEmpty(builder.getImgUrl()))
            image = new UMImage(activity, builder.iconImg);//本地资源
        else
            image = new UMImage(activity, builder.getImgUrl());
        // url has no default in Builder, so it stays null unless setUrl was called.
        UMWeb web = new UMWeb(builder.getUrl());
        web.setTitle(builder.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(builder.getContent());//描述
        new ShareAction(activity).setPlatform(share_media).withMedia(web)
                .setCallback(getShareListener(activity, platformName)).share();
    }

    /**
     * 以微信小程序形式分享
     *
     * @param activity
     * @param share_media
     * @param platformName
     */
    public void shareWxMi(final Activity activity, SHARE_MEDIA share_media, final String platformName) {
        // Uses the same url, title, content and thumbnail rules as share; only the media type and
        // the mini-program path and id differ.
        UMMin min = new UMMin(builder.getUrl());
        min.setPath(builder.getWeappShareUrl());
        // 小程序原始id
        min.setUserName(builder.getWeappId());
        UMImage image;
        if (TextUtils.isEmpty(builder.getImgUrl()))
            image = new UMImage(activity, builder.iconImg);//本地资源
        else
            image = new UMImage(activity, builder.getImgUrl());
        // Config.setMiniTest is called whenever StringUtils.channel is not 200, and nothing in
        // this class resets it.
        if(StringUtils.channel != 200)//非200渠道分享到测试版小程序
            Config.setMiniTest();
        min.setTitle(builder.getTitle());
        min.setThumb(image);
        min.setDescription(builder.getContent());
        new ShareAction(activity).setPlatform(share_media).withMedia(min)
                .setCallback(getShareListener(activity, platformName)).share();
    }

    private UMShareListener getShareListener(final Activity activity, final String platformName) {
        // A new listener is made for each share and captures activity and platformName, so the
        // callbacks report the name chosen in the dialog.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Tools.showToast(activity, "分享成功");
                builder.getListener().onOk(platformName);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Tools.showToast(activity, "分享失败");
                builder.getListener().onFail(platformName);

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Tools.showToast(activity, "取消分享");
                builder.getListener().onFail(platformName);
            }
        };
    }

    /**
     * Every field has a default except url, imgUrl and weappShareUrl; the setters return this for
     * chaining, and builder() creates an UmengShareUtils that refers to this Builder.
     */
    public static class Builder {
        public String title = "云享";
        public String content = "快来下载吧";
        public int iconImg = R.drawable.i_logo_new;
        public String url;
        public String imgUrl;
        public String weappId = "YOUR_WEAPP_ID";
        public String weappShareUrl;
        /**
         * A no-op default, so getListener() returns a non-null listener unless setListener(null)
         * is called.
         */
        public OnShareListener listener = new OnShareListener() {
            @Override
            public void onFail(String platformName) {
            }

            @Override
            public void onOk(String platformName) {
            }
        };

        public Builder() {
        }

        /**
         * The fields are not copied; the new instance keeps a reference to this Builder.
         */
        public UmengShareUtils builder() {
            return new UmengShareUtils(this);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }


        public Builder setWeappId(String weappId) {
            this.weappId = weappId;
            return this;
        }

        public Builder setWeappShareUrl(String url) {
            this.weappShareUrl = url;
            return this;
        }


        public String getWeappId() {
            return weappId;
        }

        public String getWeappShareUrl() {
            return weappShareUrl;
        }

        public OnShareListener getListener() {
            return listener;
        }

        public Builder setListener(OnShareListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
