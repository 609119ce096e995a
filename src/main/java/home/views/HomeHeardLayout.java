/*
 * Header for the home screen that fills three parts from one tag id: a banner slideshow, a channel
 * navigation block and a module block. `loadData` starts three independent GET requests. Each
 * callback treats a flag of 50 or more as success and fills its own view. The channel and module
 * views are recreated inside `centerLayoutParent` on every load. `mImgData` holds the current
 * banner items, and the slideshow's click positions index into it.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.base.imageView.SlideShowView;
import com.base.imageView.entity.SlideShowData;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import home.bean.main.HomeChannelNav;
import home.bean.main.HomeModuleInfoItem;
import home.bean.main.HomeModuleInfoRoot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.MyNetUtil;
import third.internet.ReqInternet;
import third.sensors.SensorsUtils;

public class HomeHeardLayout extends LinearLayout{

    public SlideShowView mSlideShowView;
    public List<HomeModuleInfoItem> mImgData=new ArrayList<>();
    public Context mContext;
    public View hintView;
    public HomeHeardChannelLayout homeHeardChannelLayout;
    public LinearLayout centerLayoutParent;
    public HomeModuleLayout homeModuleLayout;
    public HomeHeardLayout(Context context) {
        super(context);
        initView(context);
    }
    public HomeHeardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public HomeHeardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mContext=context;
        // Banner height keeps the 750:560 design ratio scaled to the window width. Density cancels
        // out, so a 1080 px wide window gives a height of about 1080 * 560 / 750 = 806 px.
        int ylW=ToolsDevice.dp2px(mContext,750);//定义的原应用图宽
        //原图高
        int ylh=ToolsDevice.dp2px(mContext,560);
        int itemH=ToolsDevice.getWindowPx(mContext).widthPixels*ylh/ylW;
        LayoutInflater.from(context).inflate(R.layout.f_home_heard,this);
        mSlideShowView=findViewById(R.id.slideshowView);
        hintView=findViewById(R.id.hint_layout);
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mSlideShowView.getLayoutParams();
        params.height=itemH;
        mSlideShowView.setOnItemListener(new SlideShowView.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                // `position` indexes `mImgData`, which the banner request fills in the same order
                // as the slideshow images.
                HomeModuleInfoItem homeModuleInfoItem=mImgData.get(position);
                onImageClick(homeModuleInfoItem);
                Intent mIntent=new Intent();
                // The web view is opened with the banner's link.
                mIntent.putExtra("url", homeModuleInfoItem.getLinkUrl());
                mIntent.setClass(mContext, WebViewActivity.class);
                mContext.startActivity(mIntent);
            }

        });

        centerLayoutParent=findViewById(R.id.id_product_activity);
    }

    /**
     * Sends a "bannerClick" event with the page type and the clicked picture URL before the web
     * view opens.
     */
    private void onImageClick(HomeModuleInfoItem homeModuleInfoItem){
        Map<String,String> map=new HashMap<>();
        map.put("pageType","首页");
        map.put("bannerUrl", homeModuleInfoItem.getPictureUrl());
        SensorsUtils.init().track("bannerClick",map);
    }

    /**
     * 加载轮播视图数据
     */
    private void loadCarouselfigureData(String tagId){
        //整张图宽
        int ylW=ToolsDevice.dp2px(mContext,327);
        // The banner images are requested at a width of 327 dp through `getNewImagePath`.
        ReqInternet.in().doGet(StringUtils.home_pictures + tagId, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag>=50){
                    // The list is cleared before adding, so a second load replaces the banners
                    // instead of appending to them.
                    mImgData.clear();
                    List<HomeModuleInfoItem> mList=FastJsonConvert.convertJSONToArray(String.valueOf(msg), HomeModuleInfoItem.class);
                    mImgData.addAll(mList);
                    // An empty result hides the slideshow and returns before any images are set or
                    // playback starts.
                    if( mImgData.size()<1){
                        mSlideShowView.setVisibility(View.GONE);
                        return ;
                    }else {
                        mSlideShowView.setVisibility(View.VISIBLE);
                    }
                    ArrayList<SlideShowData> datas = new ArrayList<>();
                    for (int j = 0 ; j < mImgData.size(); j++) {
                        HomeModuleInfoItem homeModuleInfoItem=mImgData.get(j);
                        SlideShowData data = new SlideShowData();
                        String path = ToolsDevice.getNewImagePath(homeModuleInfoItem.getPictureUrl(), 0, ylW);
                        data.setImgPath(path);
                        data.setClickUrl(homeModuleInfoItem.getLinkUrl());
                        datas.add(data);
                    }
                    mSlideShowView.setImageUris(mContext,datas, new MyNetUtil());
                    mSlideShowView.startPlay();
                }else {
                    // A failed request also hides the slideshow.
                    mSlideShowView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 加载分类数据
     */
    private void loadChannelData(String tagId){
        // Removes the channel view left by an earlier load so that repeated `loadData` calls do
        // not stack copies.
        centerLayoutParent.removeView(homeHeardChannelLayout);

        // The new view is added before the request, so its place in `centerLayoutParent` follows
        // the call order and not the order in which the responses arrive.
        homeHeardChannelLayout=new HomeHeardChannelLayout(mContext);
        centerLayoutParent.addView(homeHeardChannelLayout);

        ReqInternet.in().doGet(StringUtils.homeChannel + tagId, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag>=50){
                    HomeChannelNav homeChannelNav= FastJsonConvert.convertJSONToObject(String.valueOf(msg),HomeChannelNav.class);
                    // A null or empty channel list hides the hint view and takes the empty channel
                    // view out again.
                    if( homeChannelNav.getChnlNav()==null|| homeChannelNav.getChnlNav().size()<1){
                        hintView.setVisibility(View.GONE);
                        centerLayoutParent.removeView(homeHeardChannelLayout);
                        return ;
                    }
                    hintView.setVisibility(View.VISIBLE);
                    homeHeardChannelLayout.setData(homeChannelNav);
                }
            }
        });

    }

    /**
     * 加载模块数据
     */
    private void loadModuleData(String tagId){

        // Same replace-then-request pattern as the channel block, so the module view always sits
        // after the channel view added just before it.
        centerLayoutParent.removeView(homeModuleLayout);
        homeModuleLayout=new HomeModuleLayout(mContext);
        centerLayoutParent.addView(homeModuleLayout);
        ReqInternet.in().doGet(StringUtils.homeModule + tagId, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag>=50){
                    HomeModuleInfoRoot homeModuleInfoRoot=FastJsonConvert.convertJSONToObject(String.valueOf(msg), HomeModuleInfoRoot.class);
                    // The module layout is filled only on success; on failure the empty view stays
                    // in place.
                    homeModuleLayout.setModuleInfo(homeModuleInfoRoot.getModuleInfo());
                }
            }
        });
    }

    /**
     * Entry point; the three loads run at the same time, and each one updates only its own view.
     */
    public void loadData(String tagId){
        loadCarouselfigureData( tagId);
        loadChannelData( tagId);
        loadModuleData( tagId);

    }
}
