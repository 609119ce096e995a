/*
 * A StyleSpan that also turns on fake bold for both drawing and measuring, so text looks bold even
 * when the given style is NORMAL.
 */
package user.view;

import android.text.TextPaint;
import android.text.style.StyleSpan;

public class StyleSpanBold extends StyleSpan {
    public StyleSpanBold(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Setting it at measure time too keeps line widths computed with the same bolded glyphs
        // that are drawn.
        paint.setFakeBoldText(true);
        super.updateMeasureState(paint);
    }
}
