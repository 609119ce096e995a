/*
 * Supplies a fixed list of image views to a ViewPager as its pages, one page per view, and reports
 * a tap on a page through OnPageLisnter with that page's list index. Views are attached once and
 * never removed, so each position keeps reusing the same view object.
 */
package com.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class BaseViewPagerAdapterLoop extends PagerAdapter {

    public List<ImageView> mListViews ;
    public OnPageLisnter lisnter;


    public interface OnPageLisnter{
        void onViewClick(int position);
    }

    public BaseViewPagerAdapterLoop(List<ImageView> mListViews,OnPageLisnter lisnter) {
        this.mListViews = mListViews;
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

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // getCount equals the list size, so positions arrive in range and the modulo leaves them
        // unchanged; for example, position 2 of 5 gives index 2.
        final int index = Math.abs(position) % mListViews.size();
        View view = mListViews.get(index);
          // The listener is replaced on each instantiation and reports the list index, which
          // callers map to their own data.
          view .setOnClickListener(new View.OnClickListener() {
              @Override
              @Instrumented
              public void onClick(View v) {
                  VdsAgent.onClick(this, v);
                  lisnter.onViewClick(index);
              }
          });
        if(view.getParent() == null){ //Listview如果相同的条目显示的话，会出现has a parent的问题
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {}


}
