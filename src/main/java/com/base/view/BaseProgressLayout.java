/*
 * A RelativeLayout that switches between its own child content and three overlay states: loading,
 * empty and error. Each overlay is inflated the first time it is shown and is only made visible
 * again after that. The addView override records every child without one of the state tags as a
 * content view, and switchState hides or shows those views together, skipping any ids the caller
 * passes. Sizes and colours are read from styleable attributes once, in init. A non-zero state
 * colour replaces the layout background while that state is showing, and the saved default
 * background comes back when it hides.
 */
package com.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseProgressLayout extends RelativeLayout {
    /**
     * Shared by all three overlays; it is replaced each time an overlay is first added.
     */
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * LayoutInflater used to inflate layouts.
     */
    public LayoutInflater inflater;

    /**
     * Content views.
     */
    public List<View> contentViews = new ArrayList<>();

    /**
     * Inflated view.
     */
    public View inflatedView;

    /**
     * Error layout.
     */
    public RelativeLayout errorLayout;

    /**
     * Loading layout.
     */
    public RelativeLayout loadingLayout;

    /**
     * Empty layout.
     */
    public RelativeLayout emptyLayout;

    /**
     * Error image view.
     */
    public ImageView errorImage;

    /**
     * Empty image view.
     */
    public ImageView emptyImage;

    /**
     * Error title text view.
     */
    public TextView errorTitle;

    /**
     * Empty title text view.
     */
    public TextView emptyTitle;

    /**
     * Error button text view.
     */
    public TextView errorButton;

    /**
     * Custom loading progress bar width.
     */
    public int loadingWidth;

    /**
     * Custom loading progress bar height.
     */
    public int loadingHeight;

    /**
     * Custom loading background color.
     */
    public int loadingBackgroundColor;

    /**
     * Custom error image width.
     */
    public int errorImageWidth;

    /**
     * Custom error image height.
     */
    public int errorImageHeight;

    /**
     * Custom error title text size.
     */
    public int errorTitleTextSize;

    /**
     * Custom error content text size.
     */
    public int errorContentTextSize;

    /**
     * Custom empty image width.
     */
    public int emptyImageWidth;

    /**
     * Custom empty image height.
     */
    public int emptyImageHeight;

    /**
     * Custom empty title text size.
     */
    public int emptyTitleTextSize;

    /**
     * Custom empty content text size.
     */
    public int emptyContentTextSize;

    /**
     * Custom error title text color.
     */
    public int errorTitleTextColor;

    /**
     * Custom error content text color.
     */
    public int errorContentTextColor;

    /**
     * Custom empty title text color.
     */
    public int emptyTitleTextColor;

    /**
     * Custom empty content text color.
     */
    public int emptyContentTextColor;

    /**
     * Custom error button text color.
     */
    public int errorButtonTextColor;

    /**
     * Custom empty background color.
     */
    public int emptyBackgroundColor;

    /**
     * Custom error background color.
     */
    public int errorBackgroundColor;

    /**
     * Default background of this layout.
     */
    public Drawable defaultBackground;

    /**
     * Tag of the error state view.
     */
    public final static String TAG_ERROR = "ProgressActivity.TAG_ERROR";

    /**
     * Tag of the loading state view.
     */
    public final static String TAG_LOADING = "ProgressActivity.TAG_LOADING";

    /**
     * Tag of the empty state view.
     */
    public final static String TAG_EMPTY = "ProgressActivity.TAG_EMPTY";

    /**
     * These are final and initialised with literals, so they are compile-time constants. That is
     * what lets switchState use them as case labels.
     */
    public final String contentType = "type_content";
    public final String loadingType = "type_loading";
    public final String emptyType = "type_empty";
    public final String errorType = "type_error";

    /**
     * Holds the last state requested through switchState; it starts as content, so the is* queries
     * never see null.
     */
    public String state = contentType;

    /**
     * Hide empty state view.
     */
    private void hideEmptyView() {
        // The null check is needed because an overlay may never have been shown, and so never
        // inflated.
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);

            // A colour of 0 means this state never changed the background, so the background is
            // left as it is.
            if (emptyBackgroundColor != 0) {
                setBackgroundDrawable(defaultBackground);
            }
        }
    }

    /**
     * Hide error state view.
     */
    private void hideErrorView() {
        // Same pattern as hideEmptyView, keyed on the error colour.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);

            if (errorBackgroundColor != 0) {
                setBackgroundDrawable(defaultBackground);
            }
        }
    }

    /**
     * Hide loading state view.
     */
    private void hideLoadingView() {
        // Same pattern again, keyed on the loading colour.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);

            if (loadingBackgroundColor != 0) {
                setBackgroundDrawable(defaultBackground);
            }
        }
    }

    /**
     * Get TypedArray from resource and populate respective values.
     */
    private void init(AttributeSet attrs) {
        inflater = (LayoutInflater) this.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Dimension defaults are raw pixels, not dp: 250 means 250 px at every screen density.
        // The title sizes are pixels too; their default is 15sp.
        int titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        // With null attrs (the one-argument constructor), every lookup below returns its default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseProgressLayout);
        loadingWidth = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_loadingProgressBarWidth, 250);
        loadingHeight = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_loadingProgressBarHeight, 250);
        // A value of 0 means "no state background" wherever it is checked, so a fully transparent
        // colour attribute behaves as if it were unset.
        loadingBackgroundColor = a.getColor(R.styleable.BaseProgressLayout_loadingBackgroundColor, 0);
        emptyImageWidth = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_emptyImageWidth, 308);
        emptyImageHeight = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_emptyImageHeight, 308);
        emptyTitleTextSize = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_emptyTitleTextSize, titleSize);
        emptyContentTextSize = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_emptyContentTextSize, 14);
        emptyTitleTextColor = a.getColor(R.styleable.BaseProgressLayout_emptyTitleTextColor, Color.GRAY);
        emptyContentTextColor = a.getColor(R.styleable.BaseProgressLayout_emptyContentTextColor, Color.BLACK);
        emptyBackgroundColor = a.getColor(R.styleable.BaseProgressLayout_emptyBackgroundColor, 0);
        errorImageWidth = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_errorImageWidth, 505);
        errorImageHeight = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_errorImageHeight, 373);
        errorTitleTextSize = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_errorTitleTextSize, titleSize);
        errorContentTextSize = a.getDimensionPixelSize(R.styleable.BaseProgressLayout_errorContentTextSize, 14);
        errorTitleTextColor = a.getColor(R.styleable.BaseProgressLayout_errorTitleTextColor, 0xAAAAAAAA);
        errorContentTextColor = a.getColor(R.styleable.BaseProgressLayout_errorContentTextColor, Color.BLACK);
        errorButtonTextColor = a.getColor(R.styleable.BaseProgressLayout_errorButtonTextColor, Color.BLACK);
        errorBackgroundColor = a.getColor(R.styleable.BaseProgressLayout_errorBackgroundColor, 0);

        // The TypedArray must not be read after recycle, so every value is copied into a field
        // first.
        a.recycle();
        // Captured once, at construction; it may be null, and restoring null clears the
        // background.
        defaultBackground = this.getBackground();
    }

    /**
     * Show or hide content.
     *
     * @param show to visible last state flag.
     * @param ids  ids.
     */
    private void setContentVisibility(boolean show, List<Integer> ids) {
        // For example, with ids = [R.id.toolbar], every other content view is toggled while the
        // toolbar keeps its current visibility. An empty list toggles all of them.
        for (View v : contentViews) {
            if (!ids.contains(v.getId())) {
                v.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Get empty state view and show it.
     */
    private void setEmptyView() {
        // Built once. Later calls only make it visible again, so sizes and colors are applied
        // only on this first creation; the state background is set each time.
        if (emptyLayout == null) {

            // Inflated with a null root, so the layout parameters below, which match the parent,
            // are what size the overlay.
            inflatedView = inflater.inflate(R.layout.progress_empty_view, null);

            emptyLayout = inflatedView.findViewById(R.id.emptyStateRelativeLayout);
            // The tag must be set before addView, or the override would record the overlay as a
            // content view.
            emptyLayout.setTag(TAG_EMPTY);
            emptyImage = inflatedView.findViewById(R.id.emptyStateImageView);
            emptyTitle = inflatedView.findViewById(R.id.emptyStateTitleTextView);

            // These values are already in pixels, so they go straight into the layout params;
            // requestLayout applies them.
            emptyImage.getLayoutParams().width = emptyImageWidth;
            emptyImage.getLayoutParams().height = emptyImageHeight;
            emptyImage.requestLayout();

            // Uses COMPLEX_UNIT_PX because emptyTitleTextSize was read as a pixel size.
            emptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTitleTextSize);
            emptyTitle.setTextColor(emptyTitleTextColor);

            if (emptyBackgroundColor != 0) {
                setBackgroundColor(emptyBackgroundColor);
            }

            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // This addView overload ends in the overridden three-argument addView, which sees the
            // tag and skips the content list.
            addView(emptyLayout, layoutParams);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            if (emptyBackgroundColor != 0) {
                setBackgroundColor(emptyBackgroundColor);
            }
        }
    }

    /**
     * Get error state view and show it.
     */
    private void setErrorView() {
        // Built once, like the empty view. Sizes, text colours and the button colour are applied
        // only on creation; the background colour is applied on every show.
        if (errorLayout == null) {

            inflatedView = inflater.inflate(R.layout.progress_error_view, null);

            errorLayout = inflatedView.findViewById(R.id.errorStateRelativeLayout);
            // Tagged before it is added so that it is not counted as content.
            errorLayout.setTag(TAG_ERROR);
            errorImage = inflatedView.findViewById(R.id.errorStateImageView);
            errorTitle = inflatedView.findViewById(R.id.errorStateTitleTextView);
            errorButton = inflatedView.findViewById(R.id.errorStateButton);

            errorImage.getLayoutParams().width = errorImageWidth;
            errorImage.getLayoutParams().height = errorImageHeight;
            errorImage.requestLayout();

            errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTitleTextSize);

            errorTitle.setTextColor(errorTitleTextColor);
            errorButton.setTextColor(errorButtonTextColor);

            if (errorBackgroundColor != 0) {
                setBackgroundColor(errorBackgroundColor);
            }

            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(errorLayout, layoutParams);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            if (errorBackgroundColor != 0) {
                setBackgroundColor(errorBackgroundColor);
            }
        }
    }

    /**
     * Get loading state view and show it.
     */
    private void setLoadingView() {
        if (loadingLayout == null) {

            // Unlike the other two overlays, this one gets only a background colour; no size is
            // applied here.
            inflatedView = inflater.inflate(R.layout.progress_loading_view, null);

            loadingLayout = inflatedView.findViewById(R.id.loadingStateRelativeLayout);
            // Tagged before it is added so that it is not counted as content.
            loadingLayout.setTag(TAG_LOADING);

            if (loadingBackgroundColor != 0) {
                setBackgroundColor(loadingBackgroundColor);
            }

            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(loadingLayout, layoutParams);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingBackgroundColor != 0) {
                setBackgroundColor(loadingBackgroundColor);
            }
        }
    }

    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // && binds tighter than ||, so this reads: no tag, or a tag equal to none of the three. A
        // tag that is not a String never equals them and counts as content. XML children are added
        // after the constructor has run, so they land here too.
        if (child.getTag() == null || !child.getTag().equals(TAG_LOADING)
                && !child.getTag().equals(TAG_EMPTY)
                && !child.getTag().equals(TAG_ERROR)) {
            contentViews.add(child);
        }
    }

    /**
     * Switch state view.
     */
    private void switchState(final String type, final Drawable empty_drawable, String content, final String error, final View.OnClickListener listener, final List<Integer> ids) {
        // The state changes before the switch, so a type that matches no case still overwrites it.
        state = type;
        switch (type) {
            // Other overlays are hidden before the new one is shown. This order lets the hide step
            // restore the default background first, and the shown state's colour then overrides
            // it.
            case contentType: {
                // Default state is standard content visible.
                hideLoadingView();
                hideEmptyView();
                hideErrorView();

                setContentVisibility(true, ids);
                break;
            }
            // The loading overlay is not hidden here because it is about to be shown.
            case loadingType: {
                hideEmptyView();
                hideErrorView();

                setLoadingView();
                setContentVisibility(false, ids);
                break;
            }
            case emptyType: {
                hideLoadingView();
                hideErrorView();

                setEmptyView();
                // A null drawable hides the image, so the title alone stays in the overlay.
                emptyImage.setVisibility(empty_drawable == null ? GONE : VISIBLE);
                emptyImage.setImageDrawable(empty_drawable);
                emptyTitle.setText(content);
                setContentVisibility(false, ids);
                break;
            }
            // Tracing showError after showEmpty: the empty overlay goes GONE and its colour is
            // cleared, the error overlay is created or revealed with its colour, the image, title,
            // button text and listener are set, and the content is hidden.
            case errorType: {
                hideLoadingView();
                hideEmptyView();

                setErrorView();
                // The error image comes from the same drawable parameter the empty state uses.
                errorImage.setVisibility(empty_drawable == null ? GONE : VISIBLE);
                errorImage.setImageDrawable(empty_drawable);
                errorTitle.setText(content);
                // The error argument becomes the button text.
                errorButton.setText(error);
                // Replaced on every call; passing a null listener removes the click handler.
                errorButton.setOnClickListener(listener);
                setContentVisibility(false, ids);
                break;
            }
        }
    }


    public String getState() {
        return this.state;
    }

    /**
     * Each query compares state with equals against one of the four constants.
     */
    public boolean isContent() {
        return this.state.equals(contentType);
    }

    public boolean isEmpty() {
        return this.state.equals(emptyType);
    }

    public boolean isError() {
        return this.state.equals(errorType);
    }

    public boolean isLoading() {
        return this.state.equals(loadingType);
    }

    /**
     * Passes an empty id list, so every recorded content view is shown.
     */
    public void showContent() {
        switchState(contentType, null, null, null, null, Collections.<Integer>emptyList());
    }

    public void showEmpty(Drawable drawable, String content) {
        switchState(emptyType, drawable, content, null, null, Collections.<Integer>emptyList());
    }

    /**
     * sub_content becomes the error button text; content becomes the title.
     */
    public void showError(Drawable empty_drawable, String content, String sub_content, View.OnClickListener listener) {
        switchState(errorType, empty_drawable, content, sub_content, listener, Collections.<Integer>emptyList());
    }

    public void showLoading() {
        switchState(loadingType, null, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Content views whose ids are in the list keep their current visibility.
     */
    public void showContent(List<Integer> ids) {
        switchState(contentType, null, null, null, null, ids);
    }

    public void showEmpty(Drawable drawable, String content, List<Integer> ids) {
        switchState(emptyType, drawable, content, null, null, ids);
    }

    public void showError(Drawable empty_drawable, String content, String sub_content, View.OnClickListener listener, List<Integer> ids) {
        switchState(errorType, empty_drawable, content, sub_content, listener, ids);
    }

    public void showLoading(List<Integer> ids) {
        switchState(loadingType, null, null, null, null, ids);
    }

    /**
     * Created in code: no attributes, so every size and colour takes its default.
     */
    public BaseProgressLayout(Context context) {
        super(context);
        init(null);
    }

    /**
     * The attributes come from XML, so the BaseProgressLayout styleable values can be set there.
     */
    public BaseProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * init reads attrs without defStyleAttr, so a theme default style does not supply these
     * attributes.
     */
    public BaseProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
