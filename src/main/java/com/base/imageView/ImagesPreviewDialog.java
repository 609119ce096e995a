/*
 * Shows a full-screen dialog holding a SlideShowView and routes its taps to an optional
 * OnDialogListener, closing the dialog instead when no listener is set. Callers chain
 * setScaleType, setImageUrl and setOnDialogListener, then call show() and startPlay(). The scale
 * type has to be set before setImageUrl, because the pager reads it only while building its image
 * views. Both cancel() and the dismiss listener stop the slideshow timer when the dialog closes.
 */
package com.base.imageView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.R;
import com.base.imageView.entity.NetUtils;
import com.base.imageView.entity.SlideShowData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import plug.utilsView.RoundImageView;

public class ImagesPreviewDialog {
	public Dialog dialog;
	public Window window;
	public OnDialogListener mDialogListener;
	public SlideShowView mSlideShowView;
	public Context mCon;

	public ImagesPreviewDialog(Context con) {
		mCon = con;
		dialog = new Dialog(con, R.style.dialog);
		dialog.setContentView(R.layout.d_imgs_preview);
		window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT; // 设置window族的属性
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		window.setAttributes(lp);
		mSlideShowView = window.findViewById(R.id.d_slideShowView);
		// Round mode is stored here and read when setImageUrl builds the images, so it applies to
		// every later image set.
		mSlideShowView.setCurrMode(RoundImageView.MODE_ROUND);
		setListener();
		// Back key or an outside tap closes the dialog without cancel(): playback stops too.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				mSlideShowView.stopPlay();
			}
		});
	}

	private void setListener() {
		mSlideShowView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The listener field is read at tap time, so setOnDialogListener may be called
				// before or after show().
				if (mDialogListener != null) {
					mDialogListener.onClose();
				} else {
					cancel();
				}
			}
		});
		mSlideShowView.setOnItemListener(new SlideShowView.OnItemListener() {
			@Override
			public void onItemClick(int index) {
				if (mDialogListener != null) {
					mDialogListener.onItemClick(index);
				} else {
					cancel();
				}
			}
		});
	}

	/** 打开，启动轮播 */
	public void startPlay() {
		mSlideShowView.startPlay();
	}

	/**
	 * stopPlay accepts a missing timer, so the second stopPlay, run by the dismiss listener after
	 * dialog.cancel(), just clears state again.
	 */
	public void cancel() {
		mSlideShowView.stopPlay();
		dialog.cancel();
	}

	public ImagesPreviewDialog setImageUrl(ArrayList<SlideShowData> listViews, NetUtils netUtils) {
		mSlideShowView.setImageUris(mCon, listViews, netUtils);
		return this;
	}

	public ImagesPreviewDialog setOnDialogListener(OnDialogListener l) {
		mDialogListener = l;
		return this;
	}

	/**
	 * This affects only images built by a later setImageUrl call.
	 */
	public ImagesPreviewDialog setScaleType(ImageView.ScaleType scaleType) {
		mSlideShowView.setScaleType(scaleType);
		return this;
	}

	public ImagesPreviewDialog show() {
		dialog.show();
		VdsAgent.showDialog(dialog);
		return this;
	}

	/** 回调侦听器 */
	public interface OnDialogListener {
		/** 关闭 */
		void onClose();

		/**
		 * 当ViewPage中的item条目被点击了后，回调，将position返回
		 * 
		 * @param position
		 *            位置索引
		 */
		void onItemClick(int position);
	}

}
