/*
 * Sets up the clear button once in init, then keeps it in step with two listeners: the focus
 * listener and the text watcher both show it only when the field has focus and holds text.
 * onTouchEvent empties the field when a finger lifts inside the right drawable strip, and the
 * resulting text change then hides the button through the watcher.
 */
package plug.utilsView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button on the right: shown while focused and not empty, a tap on it empties
 * the field. The button is the layout's drawableRight, or the framework's delete icon.
 */
public class ClearEditText extends EditText {
    public Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 of the left, top, right, bottom array is the right drawable from the layout.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        }
        // setCompoundDrawables draws a drawable within its own bounds, so without these intrinsic
        // bounds the icon would not show.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden, since a new field has no focus yet.
        setClearIconVisible(false);
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are and swaps only the right one.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点在清除按钮上时清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // A lift counts only when the right drawable is showing and x lies between the start
            // of the right drawable area (width minus total right padding) and the inner edge of
            // the plain right padding.
            setText("");
        }
        // The event still goes to EditText, so focus and cursor handling keep working on the same
        // touch.
        return super.onTouchEvent(event);
    }
}
