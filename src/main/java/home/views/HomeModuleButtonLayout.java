/*
 * Shows a module made of a title and one full-width banner image taken from the first info item.
 * Tapping the banner logs a HomeBtnModule analytics event and passes the item's link to
 * onViewClick. The image view is added while empty and only gets its size when the bitmap arrives
 * in the SubBitmapTarget callback.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.velritra.mjapp.utils.ImageUtil;

import home.bean.main.HomeModuleInfo;
import home.bean.main.HomeModuleInfoItem;

import java.util.HashMap;
import java.util.Map;

import third.internet.LoadImage;
import third.internet.SubBitmapTarget;
import third.sensors.SensorsUtils;

public class HomeModuleButtonLayout extends ModuleLaoutParent {
    public HomeModuleButtonLayout(Context context) {
        super(context);
    }

    public HomeModuleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMoudleData(HomeModuleInfo homeModuleInfo) {
        // A null or empty list returns before anything is added, so the module gets no title,
        // padding or image.
        if(homeModuleInfo.getInfo() == null || homeModuleInfo.getInfo().size() < 1){
            return;
        }

        final int dpBottom = ToolsDevice.dp2px(getContext(),5);
        final int dpTop = ToolsDevice.dp2px(getContext(),10);
        final int dpleft = ToolsDevice.dp2px(getContext(),15);
        // Sets 15 dp on both sides, 10 dp above and 5 dp below. dpleft is final so that the image
        // callback can reuse it.
        setPadding(dpleft,dpTop,dpleft,dpBottom);

        // Any items after the first are ignored.
        final HomeModuleInfoItem item = homeModuleInfo.getInfo().get(0);
        addTitleView(homeModuleInfo.getModuleName());
        final ImageView imageView = new ImageView(getContext());
        // FIT_XY stretches the bitmap to whatever size setImageViewByBitmapWH gives the view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("name",getModuleName());
                properties.put("imgURL", item.getPictureUrl());
                properties.put("url", item.getLinkUrl());
                SensorsUtils.init().track("HomeBtnModule",properties);
                onViewClick(item.getLinkUrl(),item.getLinkType());
            }
        });

        LoadImage.getInstance().displayImage(getContext(), ToolsDevice.getNewImagePath(item.getPictureUrl(),0,0), new SubBitmapTarget(){
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The width is read when the bitmap is ready, not when the module is built. For
                // example, a 1080 px window with dpleft of 45 gives 990 px.
                int maxWidth = ToolsDevice.getWindowPx(getContext()).widthPixels - dpleft*2;
                ImageUtil.setImageViewByBitmapWH(imageView,resource,maxWidth);
            }
        });
    }
}
