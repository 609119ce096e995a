/*
 * Builds the home "magic cube" module. setMoudleData adds the title and padding from the base
 * class, then picks a fixed layout by the number of items, from two to six, and fills it. Sizes
 * are measured once in init, which the base constructor calls. Each addViewN uses those sizes to
 * fix tile or row heights, then loads each item's picture into its ImageView. Every tile gets the
 * same click handler, which sends a tracking event and then opens the item's link through the base
 * class. Lists of any other size get only the title.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.ImageUtil;

import home.bean.main.HomeModuleInfo;
import home.bean.main.HomeModuleInfoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import third.internet.LoadImage;
import third.sensors.SensorsUtils;

/**
 * 魔方布局部分
 */
public class HomeModuleMagicLayout extends ModuleLaoutParent {
    /**
     * These fields are filled by init, which runs inside the super constructor; giving them
     * initializers would reset them after that call and leave zeros for the addViewN methods.
     */
    public int windowW;                //屏幕Px
    public LayoutInflater inflater;
    /**
     * dp values converted to pixels in init; windowWBy2ImageView is the width of one of two
     * side-by-side tiles.
     */
    public int dp170,dp244,dp6,dp119,dp15,windowWBy2ImageView; // 图片试配需要的值
    public HomeModuleMagicLayout(Context context) {
        super(context);
    }

    public HomeModuleMagicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleMagicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Two tiles side by side, reading items 0 and 1. Because inflate is given this as root, it
     * returns this layout, so findViewById searches the whole module.
     */
    private void addView2(ArrayList<HomeModuleInfoItem> info){
        View view = inflater.inflate(R.layout.f_home_moudle_magic_item_img2,this);
        ImageView imageView1 = view.findViewById(R.id.imageView1),
                imageView2 = view.findViewById(R.id.imageView2);
        // Sizes each tile from its half-screen width and the 170×244 dp reference shape.
        ImageUtil.setImageViewByBitmapWH(imageView1,windowWBy2ImageView,dp170,dp244);
        ImageUtil.setImageViewByBitmapWH(imageView2,windowWBy2ImageView,dp170,dp244);
        LoadImage.init().displayImage(getContext(),info.get(0).getPictureUrl(),imageView1);
        LoadImage.init().displayImage(getContext(),info.get(1).getPictureUrl(),imageView2);
        setListener(imageView1,info.get(0));
        setListener(imageView2,info.get(1));
    }

    /**
     * Three tiles in one container whose height is set to match the two-image tiles, reading items
     * 0 to 2.
     */
    private void addView3(ArrayList<HomeModuleInfoItem> info){
        View view = inflater.inflate(R.layout.f_home_moudle_magic_item_img3,this);
        ImageView imageView1 = view.findViewById(R.id.imageView1),
                imageView2 = view.findViewById(R.id.imageView2),
                imageView3 = view.findViewById(R.id.imageView3);
        LinearLayout viewParent = view.findViewById(R.id.viewParent);
        // Same arguments as addView2, so this container is as tall as a 170×244 dp tile drawn at
        // half-screen width.
        int h = ImageUtil.getImageViewHByBitmapWH(windowWBy2ImageView,dp170,dp244);
        viewParent.getLayoutParams().height=h;
        LoadImage.getInstance().displayImage(getContext(),info.get(0).getPictureUrl(),imageView1);
        LoadImage.getInstance().displayImage(getContext(),info.get(1).getPictureUrl(),imageView2);
        LoadImage.getInstance().displayImage(getContext(),info.get(2).getPictureUrl(),imageView3);
        setListener(imageView1,info.get(0));
        setListener(imageView2,info.get(1));
        setListener(imageView3,info.get(2));
    }

    /**
     * Four tiles in a container two reference rows high, reading items 0 to 3.
     */
    private void addView4(ArrayList<HomeModuleInfoItem> info){
        View view = inflater.inflate(R.layout.f_home_moudle_magic_item_img4,this);
        ImageView imageView1 = view.findViewById(R.id.imageView1),
                imageView2 = view.findViewById(R.id.imageView2),
                imageView3 = view.findViewById(R.id.imageView3),
                imageView4 = view.findViewById(R.id.imageView4);
        LinearLayout viewParent = view.findViewById(R.id.viewParent);
        // Height of one 170×119 dp tile at half-screen width; two of these plus the 6dp gap give
        // the container height, e.g. h = 300 px and dp6 = 18 px make 618 px.
        int h = ImageUtil.getImageViewHByBitmapWH(windowWBy2ImageView, dp170,dp119);
        viewParent.getLayoutParams().height=h*2+dp6;
        LoadImage.getInstance().displayImage(getContext(),info.get(0).getPictureUrl(),imageView1);
        LoadImage.getInstance().displayImage(getContext(),info.get(1).getPictureUrl(),imageView2);
        LoadImage.getInstance().displayImage(getContext(),info.get(2).getPictureUrl(),imageView3);
        LoadImage.getInstance().displayImage(getContext(),info.get(3).getPictureUrl(),imageView4);
        setListener(imageView1,info.get(0));
        setListener(imageView2,info.get(1));
        setListener(imageView3,info.get(2));
        setListener(imageView4,info.get(3));
    }

    /**
     * Five-tile variant sharing addView4's container height; only the layout resource and tile
     * count differ.
     */
    private void addView5(ArrayList<HomeModuleInfoItem> info){
        View view = inflater.inflate(R.layout.f_home_moudle_magic_item_img5,this);
        ImageView imageView1 = view.findViewById(R.id.imageView1),
                imageView2 = view.findViewById(R.id.imageView2),
                imageView3 = view.findViewById(R.id.imageView3),
                imageView4 = view.findViewById(R.id.imageView4),
                imageView5 = view.findViewById(R.id.imageView5);
        LinearLayout viewParent = view.findViewById(R.id.viewParent);
        int h = ImageUtil.getImageViewHByBitmapWH(windowWBy2ImageView, dp170,dp119);
        viewParent.getLayoutParams().height=h*2+dp6;
        LoadImage.getInstance().displayImage(getContext(),info.get(0).getPictureUrl(),imageView1);
        LoadImage.getInstance().displayImage(getContext(),info.get(1).getPictureUrl(),imageView2);
        LoadImage.getInstance().displayImage(getContext(),info.get(2).getPictureUrl(),imageView3);
        LoadImage.getInstance().displayImage(getContext(),info.get(3).getPictureUrl(),imageView4);
        LoadImage.getInstance().displayImage(getContext(),info.get(4).getPictureUrl(),imageView5);
        setListener(imageView1,info.get(0));
        setListener(imageView2,info.get(1));
        setListener(imageView3,info.get(2));
        setListener(imageView4,info.get(3));
        setListener(imageView5,info.get(4));
    }

    /**
     * Six tiles in two rows of three.
     */
    private void addView6(ArrayList<HomeModuleInfoItem> info){
        View view = inflater.inflate(R.layout.f_home_moudle_magic_item_img6,this);
        ImageView imageView1 = view.findViewById(R.id.imageView1),
                imageView2 = view.findViewById(R.id.imageView2),
                imageView3 = view.findViewById(R.id.imageView3),
                imageView4 = view.findViewById(R.id.imageView4),
                imageView5 = view.findViewById(R.id.imageView5),
                imageView6 = view.findViewById(R.id.imageView6);
        LinearLayout viewParent = view.findViewById(R.id.viewParent);
        // Each column is the screen minus 15dp per side and two 6dp gaps, split in three: at 1080
        // px and 3 px per dp that is (1080−90−36)/3 = 318 px, scaled by the 111×115 dp reference
        // shape.
        int h = ImageUtil.getImageViewHByBitmapWH((windowW-dp15*2-dp6*2)/3, ToolsDevice.dp2px(getContext(),111),ToolsDevice.dp2px(getContext(),115));
        viewParent.getLayoutParams().height=h*2+dp6;
        LoadImage.getInstance().displayImage(getContext(),info.get(0).getPictureUrl(),imageView1);
        LoadImage.getInstance().displayImage(getContext(),info.get(1).getPictureUrl(),imageView2);
        LoadImage.getInstance().displayImage(getContext(),info.get(2).getPictureUrl(),imageView3);
        LoadImage.getInstance().displayImage(getContext(),info.get(3).getPictureUrl(),imageView4);
        LoadImage.getInstance().displayImage(getContext(),info.get(4).getPictureUrl(),imageView5);
        LoadImage.getInstance().displayImage(getContext(),info.get(5).getPictureUrl(),imageView6);
        setListener(imageView1,info.get(0));
        setListener(imageView2,info.get(1));
        setListener(imageView3,info.get(2));
        setListener(imageView4,info.get(3));
        setListener(imageView5,info.get(4));
        setListener(imageView6,info.get(5));
    }

    /**
     * The tracking event is sent before navigation, and getModuleName is read at click time, so it
     * reports the name set by the latest addTitleView call.
     */
    private void setListener(ImageView iv,final HomeModuleInfoItem item){
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("name",getModuleName());
                map.put("imgURL",item.getPictureUrl());
                map.put("url",item.getLinkUrl());
                SensorsUtils.init().track("HomeCubeModule",map);
                onViewClick(item.getLinkUrl(), item.getLinkType());
            }
        });
    }

    /**
     * Called from the base constructor, before this class's constructor body runs; super.init
     * keeps the vertical orientation.
     */
    @Override
    public void init() {
        super.init();
        inflater = LayoutInflater.from(getContext());
        windowW = ToolsDevice.getWindowPx(getContext()).widthPixels;
        dp6 = ToolsDevice.dp2px(getContext(),6);
        dp15 = ToolsDevice.dp2px(getContext(),15);
        dp119 = ToolsDevice.dp2px(getContext(),119);
        dp170 = ToolsDevice.dp2px(getContext(),170);
        dp244 = ToolsDevice.dp2px(getContext(),244);
        // Half of the screen minus 15dp per side and one 6dp gap: at 1080 px and 3 px per dp,
        // (1080−90−18)/2 = 486 px.
        windowWBy2ImageView = (windowW-dp15*2-dp6)/2;
    }

    /**
     * Title and padding come first so the tiles are added below the title; the switch ensures each
     * addViewN gets at least as many items as it reads.
     */
    @Override
    public void setMoudleData(HomeModuleInfo item) {
        addTitleView(item.getModuleName());
        setPadding();
        ArrayList<HomeModuleInfoItem> info = item.getInfo();
        // Sizes 0, 1 and above 6 fall to default and show only the title.
        switch (info.size()){
            case 2: // 两张图片的布局
                addView2(info);
                break;
            case 3: // 三张图片的布局
                addView3(info);
                break;
            case 4: // 4张图片的布局
                addView4(info);
                break;
            case 5: // 5张图片的布局
                addView5(info);
                break;
            case 6: // 6张图片的布局
                addView6(info);
                break;
            default:
                break;
        }
    }
}
