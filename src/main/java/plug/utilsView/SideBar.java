/*
 * Divides its height into one equal slot per entry of letters, draws each letter centred in its
 * slot, and turns touch y into a slot index. dispatchTouchEvent keeps choose, the highlighted
 * index, and onDraw reads it, so a change only shows after the invalidate there.
 */
package plug.utilsView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar. Touching or sliding over a letter reports it and shows it in the text view given
 * to setTextView; the text view hides again when the finger lifts.
 */
public class SideBar extends View {
    /**
     * 27 entries: A to Z, then '#'.
     */
    public static final char[] letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();
    /**
     * -1 means no letter is touched, so none is drawn dark.
     */
    public int choose = -1;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TextView mTextDialog;
    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * Only the text view is kept.
     */
    public void setTextView(TextView mTextDialog, Activity activity) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. a 540 px tall bar gives 20 px per letter.
        float singleHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            String s = String.valueOf(letters[i]);
            paint.setColor(i == choose ? Color.parseColor("#ff333333") : Color.parseColor("#ff999999"));
            // x centres the letter by its measured width; y puts the baseline at slot top plus
            // half of slot height plus text size, e.g. slot 20 and size 14 give i * 20 + 17.
            canvas.drawText(s, (getWidth() - paint.measureText(s)) / 2, singleHeight * i + (singleHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Slot from touch y, e.g. y 250 of 540 gives 250 / 540 * 27 = 12.5, truncated to 12, which
        // is 'M'.
        int c = (int) (event.getY() / getHeight() * letters.length);
        // Lift or cancel clears the highlight and hides the big letter.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) mTextDialog.setVisibility(View.INVISIBLE);
        } else if (c != choose && c >= 0 && c < letters.length) {
            // Reports only when the slot changes, so sliding within one letter fires once, and y
            // above or below the bar is ignored.
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(String.valueOf(letters[c]));
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consumes every event, so the bar keeps getting the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(char s);
    }
}
