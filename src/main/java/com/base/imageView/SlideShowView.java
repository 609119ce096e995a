/*
 * Combines a looping ViewPagerLoop of images with a row of indicator dots and optional timed
 * autoplay. setImageUris rebuilds the dots and pages from a data list, and page selections from
 * the pager update currentItem and highlight the matching dot. startPlay runs a single-thread
 * scheduler that posts a message to handler every 3 seconds, and the handler advances the pager.
 * Touching the pager pauses this timer and releasing it restarts it, with isAutoPaly recording
 * whether autoplay is on.
 */
package com.base.imageView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.R;
import com.base.imageView.entity.NetUtils;
import com.base.imageView.entity.SlideShowData;
import acore.tools.ToolsDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 轮播图
 */
public class SlideShowView extends FrameLayout {
	// 轮播图数据
	public ArrayList<SlideShowData> mData = new ArrayList<SlideShowData>();
	// 当前轮播页
	public int currentItem = 0;
	// 定时任务
	public ScheduledExecutorService scheduledExecutorService;

	/**
	 * Built without a Looper argument, this handler runs messages on the thread that constructs
	 * the view; the scheduler thread only sends messages and never touches the pager.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Example with 3 items: currentItem 2 becomes 3, so page 4 is shown, which is the tail
			// copy of item 0; the pager's selection callback then resets currentItem to 0.
			currentItem++;
			// currentItem is the 0-based slide; ViewPagerLoop shows slide i on page i+1.
			mViewPager.setCurrentItem(currentItem + 1);
		}
	};
	public LinearLayout mLinearLayout;
	public ViewPagerLoop mViewPager;
	public List<ImageView> dotViewsList;
	public boolean isAutoPaly = false;

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initUI(context);
	}

	private void initUI(final Context context) {
		dotViewsList = new ArrayList<>();

		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		mLinearLayout = findViewById(R.id.linearlayout);
		mViewPager = findViewById(R.id.viewPager);

		mViewPager.setViewPagerLoopChangeListener(new ViewPagerLoop.OnViewPagerLoopChangeListener() {
			@Override
			public void onPageSelect(int position) {
				currentItem = position;
				// The pager passes a 0-based data index, which also indexes dotViewsList, since
				// dots are built one per data item.
				setImageBackground(currentItem % mData.size());
			}
		});
		mViewPager.setOnViewPagerTouchListener(new ViewPagerLoop.OnViewPagerTouchListener() {

			@Override
			public void onTouchUp() {
				// A touch only pauses playback that startPlay began and stopPlay has not ended.
				if (isAutoPaly) {
					startPlay();
				}
			}

			@Override
			public void onTouchDown() {
				if (isAutoPaly) {
					stopPlay();
					// stopPlay cleared the flag; restoring it lets onTouchUp see that playback was
					// running and restart it.
					isAutoPaly = true;
				}
			}
		});

	}

	/** 设置小圆点的背景 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < dotViewsList.size(); i++) {
			if (i == selectItems) {
				dotViewsList.get(i).setBackgroundResource(com.base.R.drawable.dot_white);
			} else {
				dotViewsList.get(i).setBackgroundResource(com.base.R.drawable.dot_black);
			}
		}
	}

	public int currMode = 0;

	public void setCurrMode(int currMode) {
		this.currMode = currMode;
	}

	public OnItemListener onItemListener;

	public void setOnItemListener(OnItemListener l) {
		onItemListener = l;
	}

	/** 设置网络图片的Uris */
	public void setImageUris(Context context, ArrayList<SlideShowData> listData, NetUtils netUtils) {
		// Stopping first keeps the timer from advancing a pager whose pages are being replaced.
		stopPlay();
		dotViewsList.clear();
		mLinearLayout.removeAllViews();

		mData.clear();
		mData.addAll(listData);

		// 添加圆点视图
		if (mData.size()>1){
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int sideMargin = ToolsDevice.dp2px(context,4.0f);
			params.setMargins(sideMargin,15,sideMargin,20);
			for (int i = 0; i < mData.size(); i++) {
				ImageView dotView = new ImageView(getContext());
				if (i==0){
					dotView.setBackgroundResource(R.drawable.dot_white);
					dotView.setAlpha(1.0f);
				}else {
					dotView.setBackgroundResource(R.drawable.dot_black);
					dotView.setAlpha(0.77f);
				}
				dotView.setLayoutParams(params);
				dotViewsList.add(dotView);
				mLinearLayout.addView(dotView);
			}
		}

		// currMode and onItemListener are read at this moment, so setCurrMode and
		// setOnItemListener must come before this call to affect the new images.
		mViewPager.setData(context, mData, currMode, onItemListener, netUtils);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		mViewPager.setScaleType(scaleType);
	}

	/** 开始轮播图切换 */
	public void startPlay() {
		// Stopping any earlier scheduler keeps a single timer running; the first tick arrives 3
		// seconds after this call.
		stopPlay();
		isAutoPaly = true;
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 3, 3, TimeUnit.SECONDS);
	}

	/** 停止轮播图切换 */
	public void stopPlay() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = null;
		isAutoPaly = false;
	}

	/**
	 * 轮播图片点击事件回调
	 */
	public interface OnItemListener {
		/** 被点击图片对应的index */
		void onItemClick(int index);
	}

}
