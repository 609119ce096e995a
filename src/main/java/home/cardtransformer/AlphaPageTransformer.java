package home.cardtransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 
 * @ClassName: AlphaPageTransformer 
 * @Description: 制作透明度变化
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {
	public static final float DEFAULT_MIN_ALPHA = 0.5f;

	public float mMinAlpha = DEFAULT_MIN_ALPHA;

	/**
	 * Alpha falls linearly from 1 at the centre to mMinAlpha at ±1 and stays there beyond. With
	 * the default 0.5, position -0.5 gives 0.5 + 0.5 × 0.5 = 0.75.
	 */
	@Override
	public void transformPage(View view, float position) {
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(mMinAlpha);

		} else if (position <= 1) { // [-1,1]
			// Fade the page in proportion to its distance from the center
			if (position < 0) {
				float scaleFactor = (1 + position);
				view.setAlpha(mMinAlpha + (1 - mMinAlpha) * scaleFactor);
			} else {
				float scaleFactor = (1 - position);
				view.setAlpha(mMinAlpha + (1 - mMinAlpha) * scaleFactor);
			}

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setAlpha(mMinAlpha);
		}
	}
}
