/*
 * Keeps two lists in step: mActionItems holds the items and mLayout holds one row per item in the
 * same order. addAction appends to both and cleanAction empties both, so a row's index is also its
 * item's index. A tap closes the popup and passes that item and index to the listener.
 */
package plug.webView.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 标题栏右上角的弹出菜单，每项一行(图标+文字)，背景由调用者setBackgroundDrawable设置
 */
public class TitlePopup extends PopupWindow {
    private Context mContext;
    private LinearLayout mLayout;
    private ArrayList<ActionItem> mActionItems = new ArrayList<>();
    private OnItemOnClickListener mItemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mLayout);
    }

    /**
     * 显示在anchor下方，右边与anchor对齐
     */
    public void show(View anchor) {
        // Gravity END lines up the right edges of the popup and the anchor.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void addAction(ActionItem action) {
        // Taken before the add, so it is the new item's index in both the list and the layout.
        final int position = mActionItems.size();
        mActionItems.add(action);
        // One dp in pixels, multiplied below for the paddings.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());
        TextView item = new TextView(mContext);
        item.setText(action.mTitle);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(15 * dp, 10 * dp, 15 * dp, 10 * dp);
        item.setCompoundDrawablePadding(8 * dp);
        item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before the callback, so the popup is gone whatever the listener does
                // next.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
        mLayout.addView(item);
    }

    /**
     * Clearing both lists together lets later indexes start from 0 again.
     */
    public void cleanAction() {
        mActionItems.clear();
        mLayout.removeAllViews();
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
