/*
 * Keeps the strip in step with a ViewPager in both directions: setViewPager adds a page listener
 * and builds the tabs, tab clicks call setCurrentItem, and page callbacks update the position
 * fields that onDraw and updateTabStyles read. notifyDataSetChanged must run again whenever the
 * adapter's pages change, and the layout-affecting setters take effect only on the next rebuild.
 */
package plug.utilsView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one TextView per page titled by the adapter's getPageTitle, a tap
 * selects its page. Draws a bottom underline, dividers between tabs and, under the selected tab,
 * an indicator that follows the paging. Sizes are in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    public LinearLayout tabsContainer;
    public ViewPager pager;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * currentPosition and currentPositionOffset follow the live swipe and move the indicator;
     * selectedPosition is the settled page and picks the styled tab.
     */
    public int currentPosition = 0;
    public float currentPositionOffset = 0f;
    public int selectedPosition = 0;

    /**
     * Read only while tabs are built, so set it before setViewPager or call notifyDataSetChanged
     * afterwards.
     */
    public boolean shouldExpand = false;
    public boolean fakeBoldSelectedText = false;
    public int indicatorColor = 0xFF666666;
    public int underlineColor = 0x1A000000;
    public int dividerColor = 0x1A000000;
    /**
     * Field initialisers run after the super constructor, so getResources inside dp already works
     * here.
     */
    public int indicatorHeight = dp(3);
    public int underlineHeight = dp(1);
    public int dividerPadding = dp(12);
    public int indicatorPadding = 0;
    public int tabPadding = dp(24);
    public int tabTextSize = dp(12);
    public int tabTextColor = 0xFF666666;
    public int tabSelectedTextColor = 0xFF666666;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab container stretch to the strip's width when the tabs are narrower, which
        // the weight-1 tabs of shouldExpand need.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline, indicator and dividers
        // would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page to the left and positionOffset the fraction towards the
                // next, e.g. halfway from page 1 to 2 gives 1 and 0.5.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // 指示条先移到选中页，滑动中再由onPageScrolled跟随
                selectedPosition = currentPosition = position;
                // Drops any leftover fraction so the indicator sits fully on the new tab until the
                // next onPageScrolled.
                currentPositionOffset = 0f;
                scrollToChild(position, 0);
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the tabs right away, so the pager needs its adapter first; otherwise the strip
        // stays empty until notifyDataSetChanged.
        notifyDataSetChanged();
    }

    /**
     * 按适配器重建标签
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A missing adapter gives zero tabs rather than failing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection goes through the pager, whose onPageSelected then restyles and
                    // scrolls the strip.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // After a rebuild both position fields are taken again from the pager's current item.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        // Deferred to a later message, since new tabs have no left or width until the next layout
        // pass.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            // Pixels, because tabTextSize already holds a pixel value.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(selected ? tabSelectedTextColor : tabTextColor);
            tab.setTypeface(null, selected && fakeBoldSelectedText ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        // No tab at that index, e.g. an empty strip, means no scroll.
        if (tab == null) return;
        // 让选中的标签居中
        scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // With no tabs nothing is drawn, which also keeps getChildAt below from returning null.
        if (count == 0) return;
        int height = getHeight();

        paint.setColor(underlineColor);
        // The underline spans the whole tab container, including the part scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft(), right = tab.getRight();
        // Moves each end towards the next tab: tab 0..100, next 100..250 and offset 0.4 give left
        // 40 and right 160.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        // indicatorPadding insets both ends of the indicator by the same amount.
        canvas.drawRect(left + indicatorPadding, height - indicatorHeight, right - indicatorPadding, height, paint);

        paint.setColor(dividerColor);
        // count - 1 dividers, a 1 px line at the right edge of every tab but the last, inset
        // dividerPadding from top and bottom.
        for (int i = 0; i < count - 1; i++) {
            int x = tabsContainer.getChildAt(i).getRight();
            canvas.drawRect(x, dividerPadding, x + 1, height - dividerPadding, paint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Used only when tabs are built, so it needs a rebuild to show.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
    }

    /**
     * Takes pixels and restyles the current tabs at once.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTabSelectedTextColor(int color) {
        this.tabSelectedTextColor = color;
        updateTabStyles();
    }

    public void setFakeBoldSelectedText(boolean fakeBold) {
        this.fakeBoldSelectedText = fakeBold;
        updateTabStyles();
    }
}
