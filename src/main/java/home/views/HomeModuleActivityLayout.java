/*
 * Module block for the home screen that shows a list of full-width activity pictures.
 * `setMoudleData` adds an optional title, then one inflated item per entry with 6 dp dividers
 * between items, then a "more" footer. Each picture is loaded asynchronously and sized to the
 * window width once its bitmap arrives. Tapping a picture sends a "HomeActivityModule" tracking
 * event and passes the link to `onViewClick`. Tapping the footer opens the module's more link.
 * `windW` is read in `init`, which runs before any data is set.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.ImageUtil;

import home.bean.main.HomeModuleInfo;
import home.bean.main.HomeModuleInfoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import plug.utils.AppCommon;
import plug.utils.StringUtils;

import third.internet.LoadImage;
import third.internet.SubBitmapTarget;
import third.sensors.SensorsUtils;

public class HomeModuleActivityLayout extends ModuleLaoutParent {
    public int windW;
    public HomeModuleActivityLayout(Context context) {
        super(context);
    }

    public HomeModuleActivityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleActivityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * `super.init()` runs first, and `windW` is then set for the image callbacks in
     * `setMoudleData`.
     */
    @Override
    public void init() {
        super.init();
        windW= ToolsDevice.getWindowPx(getContext()).widthPixels;
    }

    @Override
    public void addTitleView(String teltle){
        if(!StringUtils.isEmpty(teltle)) {
            // Inflating with this layout as root attaches the title and returns this layout, so
            // `findViewById` searches the whole layout, not only the new title.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.f_home_module_item_name, this);
            TextView moduleNameTv=v.findViewById(R.id.textView);
            moduleNameTv.setText(teltle);
            int dp=ToolsDevice.dp2px(getContext(),15);
            moduleNameTv.setPadding(dp,dp,0,dp);
        }
    }

    @Override
    public void setMoudleData(HomeModuleInfo homeModuleInfo) {
        addTitleView(homeModuleInfo.getModuleName());
        setTopBottomPadding();
        LayoutInflater inflater=LayoutInflater.from(getContext());
        int divider_height=ToolsDevice.dp2px(getContext(),6);
        ArrayList<HomeModuleInfoItem> data= homeModuleInfo.getInfo();
        for (int i=0;i<data.size();i++){
            final  HomeModuleInfoItem mHomeModuleInfoItem=data.get(i);
            View v= inflater.inflate(R.layout.f_home_moudle_activity_item,null);
            addView(v);
            ImageView imageView=v.findViewById(R.id.imageView);
            // Images are requested with width and height 0 passed to `getNewImagePath`; the
            // `ImageView` gets its size only when the bitmap is ready, from the bitmap and
            // `windW`.
            LoadImage.getInstance().displayImage(getContext(), ToolsDevice.getNewImagePath(mHomeModuleInfoItem.getPictureUrl(), 0, 0),new SubBitmapTarget() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ImageUtil.setImageViewByBitmapWH(imageView, resource,windW);

                }
            });
            // Dividers go only between items, e.g. three items get two dividers.
            if( i<data.size()-1){
                View dividerView=new View(getContext());
                addView(dividerView);
                // Height is set after `addView` because the divider has layout params only once it
                // is attached.
                dividerView.getLayoutParams().height=divider_height;
            }
            v.findViewById(R.id.imageView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    Map<String,String> map=new HashMap<>();
                    map.put("name",getModuleName());
                    map.put("imgURL",mHomeModuleInfoItem.getPictureUrl());
                    map.put("url",mHomeModuleInfoItem.getLinkUrl());
                    SensorsUtils.init().track("HomeActivityModule",map);
                    onViewClick( mHomeModuleInfoItem.getLinkUrl(),mHomeModuleInfoItem.getLinkType());
                }
            });
        }
        // The "more" footer is added after the loop, so it appears even when the module has no
        // items.
        View v= inflater.inflate(R.layout.f_home_moudle_activity_item_more,null);
        addView(v);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCommon.oppUrl(getContext(), homeModuleInfo.getMoreLinkUrl());
            }
        });

    }
}
