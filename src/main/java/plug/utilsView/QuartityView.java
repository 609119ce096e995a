/*
 * Builds three text cells in init and keeps num and stock as the only state: setNum loads both
 * from outside, clicks move num one step within 1..stock, and refresh redraws the number and greys
 * whichever button has reached its limit. Only clicks notify the listener.
 */
package plug.utilsView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购物车数量加减: "-" number "+". The number stays between 1 and the stock; each change is reported
 * to the listener.
 */
public class QuartityView extends LinearLayout implements View.OnClickListener {
    public TextView tvMinus, tvNum, tvAdd;
    /**
     * Both start at 1; refresh runs only from setNum and clicks, so until then the buttons keep
     * the dark colour.
     */
    public int num = 1;
    public int stock = 1;
    public OnQuartityListener onQuartityListener;

    public QuartityView(Context context) {
        super(context);
        init();
    }

    public QuartityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        // 1 px light grey border around the whole row.
        border.setStroke(1, Color.parseColor("#ffdddddd"));
        setBackground(border);
        tvMinus = cell("-", 28);
        tvNum = cell("1", 36);
        tvAdd = cell("+", 28);
        tvMinus.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    /**
     * Each cell appends itself, so the order of calls in init fixes the left-to-right order minus,
     * number, plus.
     */
    private TextView cell(String text, int widthDp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#ff333333"));
        // Width is given in dp and turned into pixels for the layout params.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        addView(tv, new LayoutParams(w, LayoutParams.MATCH_PARENT));
        return tv;
    }

    /**
     * 设置数量和库存
     */
    public void setNum(int quantity, int stock) {
        // Stores both values as given; refresh only recolours the buttons from them.
        this.num = quantity;
        this.stock = stock;
        refresh();
    }

    private void refresh() {
        tvNum.setText(String.valueOf(num));
        // 不能再减或再加时置灰
        tvMinus.setTextColor(Color.parseColor(num > 1 ? "#ff333333" : "#ffcccccc"));
        // E.g. num 3 with stock 3 greys plus and leaves minus dark.
        tvAdd.setTextColor(Color.parseColor(num < stock ? "#ff333333" : "#ffcccccc"));
    }

    @Override
    public void onClick(View v) {
        // A click at a limit, e.g. minus at 1, changes nothing and neither refreshes nor notifies.
        if (v == tvMinus && num > 1) {
            num--;
        } else if (v == tvAdd && num < stock) {
            num++;
        } else {
            return;
        }
        refresh();
        if (onQuartityListener != null) {
            // Called after the new number is shown; setNum never reaches this, so values set from
            // outside are not echoed back.
            onQuartityListener.numberChange(num);
        }
    }

    public void setOnQuartityListener(OnQuartityListener listener) {
        this.onQuartityListener = listener;
    }

    public interface OnQuartityListener {
        void numberChange(int number);
    }
}
