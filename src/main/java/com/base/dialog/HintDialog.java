/*
 * Builds and shows a simple prompt dialog on top of BaseDialog. Callers set texts, colors and
 * click listeners on the nested Builder, then call Builder.show, which wraps the Builder in a new
 * HintDialog and shows a fresh BaseDialog. Each part is added only when its text is non-empty, and
 * either button closes the dialog when tapped, running the caller's listener as well.
 */
package com.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.base.R;

import com.calralia.dialog.BaseDialog;

/**
 * dialog
 */
public class HintDialog {

    /**
     * Holds every setting; it is read only when show runs.
     */
    Builder builder;

    private HintDialog(Builder builder) {
        this.builder = builder;
    }

    /**
     * Each call creates a new BaseDialog, so calling it twice shows two dialogs.
     */
    public HintDialog show() {
        final BaseDialog dialog = new BaseDialog(builder.context);
        // TextUtils.isEmpty is true for both null and "", so an unset title, message or button is
        // skipped; a button listener set with empty text never runs.
        if (!TextUtils.isEmpty((builder.title))) {
            dialog.setTitle(builder.title);
            dialog.setTitleColor(builder.titleColor);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            dialog.setMessage(builder.message);
            dialog.setMessageColor(builder.messageColor);
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            dialog.setSureButton(builder.positiveText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before the dialog is cancelled and receives the
                    // clicked view.
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            dialog.setSureButtonTextColor(builder.positiveColor);
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            dialog.setCanselButton(builder.negativeText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the dialog is cancelled first, and the listener is then called with
                    // null as its view argument.
                    dialog.cancel();
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(null);
                    }
                }
            });
            dialog.setCancelButtonTextColor(builder.negativeColor);
        }
        dialog.show();
        // Returns itself so the call can be chained.
        return this;
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        private int titleColor;
        private int messageColor;
        private int positiveColor;
        private int negativeColor;
        View.OnClickListener positiveListener;
        View.OnClickListener negativeListener;

        /**
         * Title and message colors default to fixed ARGB values, and both button colors default to
         * the base_color_blue resource; the color setters override them.
         */
        public Builder(Context context) {
            this.context = context;
            titleColor = Color.parseColor("#ff333333") ;
            messageColor = Color.parseColor("#ff999999") ;
            positiveColor = this.context.getResources().getColor(R.color.base_color_blue);
            negativeColor = this.context.getResources().getColor(R.color.base_color_blue);
        }

        public Builder setTitle(String val) {
            this.title = val;
            return this;
        }
        public Builder setTitleColor(int val) {
            this.titleColor = val;
            return this;
        }
        public Builder setMessage(String val) {
            this.message = val;
            return this;
        }
        public Builder setMessageColor(int val) {
            this.messageColor = val;
            return this;
        }

        /**
         * val is a string resource id, resolved at once through the context; an unknown id throws
         * Resources.NotFoundException.
         */
        public Builder setOnPositiveButton(int val, View.OnClickListener l) {
            positiveText = context.getResources().getString(val);
            positiveListener = l;
            return this;
        }

        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        /**
         * Passing null or empty text leaves the positive button off the dialog.
         */
        public Builder setOnPositiveButton(String val, View.OnClickListener l) {
            positiveText = val;
            positiveListener = l;
            return this;
        }

        public Builder setOnNegativeButton(int val, View.OnClickListener l) {
            negativeText = context.getResources().getString(val);
            negativeListener = l;
            return this;
        }

        public Builder setOnNegativeButton(String val, View.OnClickListener l) {
            negativeText = val;
            negativeListener = l;
            return this;
        }

        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        /**
         * Creates a new HintDialog from this Builder's current values each time it is called.
         */
        public HintDialog show() {
            return new HintDialog(this).show();
        }
    }
}
