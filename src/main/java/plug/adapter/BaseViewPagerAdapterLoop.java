/*
 * Pages a fixed list of ImageViews and reports taps on them by list index through OnPageLisnter.
 */
package plug.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 轮转图片ViewPager适配器
 */
public class BaseViewPagerAdapterLoop extends PagerAdapter {
    public List<ImageView> mListViews;
    public OnPageLisnter lisnter;

    public BaseViewPagerAdapterLoop(List<ImageView> listViews, OnPageLisnter lisnter) {
        mListViews = listViews;
        this.lisnter = lisnter;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Nothing is removed here, so pages stay attached to the container and are reused when they
     * are instantiated again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the pager position onto the list: position 5 with three views gives index 2. An
        // empty list makes the modulo divide by zero.
        int index = Math.abs(position) % mListViews.size();
        View view = mListViews.get(index);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisnter.onViewClick(index);
            }
        });
        // A view still attached from an earlier call is returned without being added a second
        // time.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    public interface OnPageLisnter {
        void onViewClick(int posi);
    }
}
