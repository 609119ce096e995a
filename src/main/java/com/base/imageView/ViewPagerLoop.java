/*
 * Makes a ViewPager loop endlessly: a copy of the last image goes before the first, a copy of the
 * first goes after the last, and once scrolling settles the pager jumps silently from a copy to
 * the matching real page. setData builds the image list and adapter, then starts on page 1. The
 * page-change listener maps each selection to a 1-based real position, reports it 0-based through
 * OnViewPagerLoopChangeListener and performs the jump when scrolling goes idle. Touch down, up and
 * cancel are forwarded to OnViewPagerTouchListener before normal dispatch.
 */
package com.base.imageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.base.adapter.BaseViewPagerAdapterLoop;
import com.base.imageView.entity.NetUtils;
import com.base.imageView.entity.SlideShowData;
import acore.tools.ToolsDevice;

import java.util.ArrayList;
import java.util.List;

import plug.utilsView.RoundImageView;

public class ViewPagerLoop extends ViewPager {
	// 判断手指或当前展示比例动态页面是否改变
	public boolean mIsChanged = false;
	// 数据总数
	public int POINT_LENGTH;

	// 首个数据的下标值，这里不能为0，0是左滑无效值
	public int FIRST_ITEM_INDEX = 1;
	// 当前位置(手滑改变)
	public int mCurrentPagePosition = FIRST_ITEM_INDEX;
	// 滑动事件回调
	public OnViewPagerLoopChangeListener mListener;

	public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	public List<ImageView> imageViewsList = new ArrayList<>();

	public ViewPagerLoop(@NonNull Context context) {
		super(context);
		init(context);
	}

	public ViewPagerLoop(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setFocusable(true);
		addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				mIsChanged = true;
				// With 3 items the pages are 0..4: page 4 maps to real position 1 and page 0 maps
				// to 3, so the listener receives 0 and 2, while pages 1..3 pass through unchanged.
				if (position > POINT_LENGTH) {
					mCurrentPagePosition = FIRST_ITEM_INDEX;
				} else if (position < FIRST_ITEM_INDEX) {
					mCurrentPagePosition = POINT_LENGTH;
				} else {
					mCurrentPagePosition = position;
				}
				if (mListener != null) {
					mListener.onPageSelect(mCurrentPagePosition - 1);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 手指松开后，页面的state会最后进行一次改变
				if (state == SCROLL_STATE_IDLE && mIsChanged) {
					mIsChanged = false;
					setCurrentItem(mCurrentPagePosition, false);
				}
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mTouchListener != null)	mTouchListener.onTouchDown();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mTouchListener != null)	mTouchListener.onTouchUp();
				break;
		}
		// Listeners are notified first and the event still reaches ViewPager, so swiping keeps
		// working while autoplay is paused.
		return super.dispatchTouchEvent(event);
	}

	public ImageView.ScaleType getScaleType() {
		return scaleType;
	}

	/**
	 * 自定义设置数据集，新增展示类型
	 * @param currMode
	 */
	public void setData(final Context context, final ArrayList<SlideShowData> data, int currMode, final SlideShowView.OnItemListener listener, NetUtils netUtils) {
		// 设置总长度
		POINT_LENGTH = data.size();
		// The list is rebuilt from scratch. With n > 1 items it holds n + 2 views, where index 0
		// shows item n-1 and index n+1 shows item 0; with one item it holds only that view.
		imageViewsList.clear();
		RoundImageView imageView;

		if (data.size() > 1) {
			imageView = new RoundImageView(getContext());
			imageView.setCurrMode(currMode);
			int lastPosition = data.size() - 1;
			netUtils.displayImageByWidth(data.get(lastPosition).getImgPath(), imageView);
			// scaleType is read here, so setScaleType affects only images built by a later
			// setData.
			imageView.setScaleType(getScaleType());
			imageViewsList.add(imageView);
			// Tags record the data index each view shows, but click handling below works the index
			// out from the list position instead.
			imageView.setTag(lastPosition);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int sideMargin = ToolsDevice.dp2px(context, 4.0f);
		params.setMargins(sideMargin, 15, sideMargin, 20);

		int position = 0;
		for (int i = 0; i < data.size(); i++) {
			imageView = new RoundImageView(getContext());
			imageView.setCurrMode(currMode);
			netUtils.displayImageByWidth(data.get(i).getImgPath(), imageView);
			imageView.setScaleType(getScaleType());
			imageViewsList.add(imageView);
			imageView.setTag(i);
		}

		if (data.size() > 1) {
			imageView = new RoundImageView(getContext());
			imageView.setCurrMode(currMode);
			// position stays 0, so this tail copy always shows the first item.
			netUtils.displayImageByWidth(data.get(position).getImgPath(), imageView);
			imageView.setScaleType(getScaleType());
			imageViewsList.add(imageView);
			imageView.setTag(position);
		}
		// 给viewPager设置适配器
		setAdapter(new BaseViewPagerAdapterLoop(imageViewsList,new BaseViewPagerAdapterLoop.OnPageLisnter() {
			@Override
			public void onViewClick(int position) {
				if (listener != null) {
					// Example with 3 items: list index 4 gives (4 + 2) % 3 = 0 and index 0 gives
					// 2. A single item needs no mapping, since its list has no copies.
					if (data.size()>1) {
						// With wrap copies, list index i+1 is data item i; the copies at 0 and n+1
						// are items n-1 and 0.
						position = (position + data.size() - 1) % data.size();
					}
					listener.onItemClick(position);
				}
			}
		}));
		// Page 1 is the first real item, which keeps the leading copy available for a left swipe.
		setCurrentItem(FIRST_ITEM_INDEX);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	/**
	 * 设置回调
	 */
	public void setViewPagerLoopChangeListener(OnViewPagerLoopChangeListener listener) {
		mListener = listener;
	}

	public OnViewPagerTouchListener mTouchListener;

	/** 手指触屏事件 */
	public void setOnViewPagerTouchListener(OnViewPagerTouchListener l) {
		mTouchListener = l;
	}

	/**
	 * 滑动事件和当前位置的回调
	 */
	public interface OnViewPagerLoopChangeListener {

		/**
		 * 切换页面后回调的方法
		 *
		 * @param index 滑动到第几个位置
		 */
		void onPageSelect(int index);
	}

	/**
	 * 手指触摸事件
	 */
	public interface OnViewPagerTouchListener {

		/**
		 * ViewPage有手指时，响应切换条目
		 *
		 */
		void onTouchDown();

		/**
		 * ViewPage松开手指时，响应切换条目
		 *
		 */
		void onTouchUp();

	}
}
