/*
 * Shows a module's pictures in a ViewPager that wraps around. The adapter reports
 * Integer.MAX_VALUE pages and maps each page to an item by modulo, and setMoudleData starts far
 * from page 0 so the user can swipe both ways. setMoudleData also keeps the module data for the
 * more-link listener from HomeModuleMoreParentLayout and sizes the pager from the screen width.
 * Taps on a page open that item's link.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.ImageUtil;

import home.bean.main.HomeModuleInfo;
import home.bean.main.HomeModuleInfoItem;

import java.util.ArrayList;

import plug.utils.AppCommon;

import third.internet.LoadImage;

public class HomeModulePictureLayout extends HomeModuleMoreParentLayout{
    /**
     * Set by setMoudleData; the more listener reads it at click time.
     */
    public HomeModuleInfo homeModuleInfo;
    public ViewPager viewPager;
    public HomeModulePictureLayout(Context context) {
        super(context);
    }

    public HomeModulePictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModulePictureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public OnClickListener getOnMoreClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCommon.oppUrl(getContext(),homeModuleInfo.getMoreLinkUrl());
            }
        };
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setMoudleData(HomeModuleInfo item) {
        // Stored before addTitleView creates the more listener that reads it.
        homeModuleInfo = item;
        addTitleView(item.getModuleName());
        setPadding();
        viewPager = (ViewPager) LayoutInflater.from(getContext()).inflate(R.layout.v_home_moudle_pictures,this).findViewById(R.id.viewPager);
        AdapterViewPager adapterViewPager=new AdapterViewPager(item.getInfo(),getContext());
        viewPager.setOffscreenPageLimit(3); // 最多可以缓存3张图片，view
        viewPager.setAdapter(adapterViewPager);
        // Starts at a multiple of the item count so the first page shows item 0: with 5 items it
        // starts at page 500, 500 % 5 = 0, and 500 pages lie to the left.
        viewPager.setCurrentItem(item.getInfo().size()*100);
        int imageViewH = ToolsDevice.dp2px(getContext(),150); // 图片高度
        int imageViewW = ToolsDevice.dp2px(getContext(),325); //图片宽度
        // At 1080 px wide and 3 px per dp the pager is 1080 − 150 = 930 px wide; its height
        // follows the 325×150 dp reference shape.
        int vpW = ToolsDevice.getWindowPx(getContext()).widthPixels-ToolsDevice.dp2px(getContext(),50); // viewpager的宽度
        int vpH = ImageUtil.getImageViewHByBitmapWH(vpW,imageViewW,imageViewH); // viewPager的高度
        ImageUtil.setImageViewByWH(viewPager,vpW,vpH);
        viewPager.setPageMargin(ToolsDevice.dp2px(getContext(),15)); // 设置间距
    }

    public class AdapterViewPager extends PagerAdapter{
        public ArrayList<HomeModuleInfoItem> mData;
        public Context mContext;
        public AdapterViewPager(ArrayList<HomeModuleInfoItem> mData, Context mContext) {
            this.mData = mData;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {//告诉ADapter有多少页
            // No pictures, no pages: instantiateItem divides by the list size.
            return mData.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;//是否是原来那个对象
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);//从container中移除出来
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //container=ViewPager
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.v_home_moudle_pictures_item,container,false);
            ImageView imageView = view.findViewById(R.id.imageView);
            // Maps the virtual page to a real item, e.g. page 502 with 5 items shows item 2;
            // getCount keeps the size above zero here.
            position = position%mData.size();
            LoadImage.getInstance().displayImage(mContext,mData.get(position).getPictureUrl(),imageView);
            // The page must be added to the container by this method; the returned view is the key
            // that isViewFromObject and destroyItem receive.
            container.addView(view);
            final int finalPosition = position;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppCommon.oppUrl(mContext,mData.get(finalPosition).getLinkUrl());
                }
            });
            return view;
        }
    }
}
