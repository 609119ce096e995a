/*
 * Builds and shows a confirmation dialog from settings collected in a nested Builder. Callers
 * chain Builder setters and finish with Builder.show(), which wraps the builder in a new
 * HintDialog and calls its show(). That method creates a fresh BaseDialog and copies over only the
 * parts whose text is non-empty. Button clicks read their listeners back from the builder at click
 * time, and both buttons cancel the dialog.
 */
package com.calralia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HintDialog {

	/**
	 * The click listeners read from this builder when clicked, so changing the builder's listener
	 * fields after show() changes what a click calls.
	 */
	public Builder mBuilder;

	public static Builder getBuilder(HintDialog hintDialog) {
		return hintDialog.mBuilder;
	}

	/**
	 * Each call builds a new BaseDialog, so calling it twice shows two dialogs.
	 */
	public HintDialog show() {
		final BaseDialog dialog = new BaseDialog(Builder.getCon(mBuilder));
		// A null or empty title skips both the title and its colour, leaving the layout's
		// defaults. The message, positive and negative sections follow the same rule.
		if (!TextUtils.isEmpty(Builder.getTitle(mBuilder))) {
			dialog.setTitle(Builder.getTitle(mBuilder));
			dialog.setTitleColor(Builder.getTitleColor(mBuilder));
		}
		if (!TextUtils.isEmpty(Builder.getMessage(mBuilder))) {
			dialog.setMessage(Builder.getMessage(mBuilder));
			dialog.setMessageColor(Builder.getMessageColor(mBuilder));
		}
		// The positive button is set up only if it has text. A listener given with empty text is
		// never attached.
		if (!TextUtils.isEmpty(Builder.getPositiveStr(mBuilder))) {
			dialog.setSureButton(Builder.getPositiveStr(mBuilder), new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// The user listener runs first with the clicked view, and then the dialog is
					// cancelled.
					if (Builder.getOnPositiveListener(HintDialog.getBuilder(HintDialog.this)) != null) {
						Builder.getOnPositiveListener(HintDialog.getBuilder(HintDialog.this)).onClick(view);
					}
					dialog.cancel();
				}
			});
			dialog.setSureButtonTextColor(Builder.getPositiveColor(mBuilder));
		}
		if (!TextUtils.isEmpty(Builder.getNegativeStr(mBuilder))) {
			dialog.setCanselButton(Builder.getNegativeStr(mBuilder), new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// This is the reverse of the positive button: the dialog is cancelled before
					// the listener runs. The listener gets null instead of the view, so it must
					// not use its argument.
					dialog.cancel();
					if (Builder.getOnNegativeListener(HintDialog.getBuilder(HintDialog.this)) != null) {
						Builder.getOnNegativeListener(HintDialog.getBuilder(HintDialog.this)).onClick(null);
					}
				}
			});
			dialog.setCancelButtonTextColor(Builder.getNegativeColor(mBuilder));
		}
		dialog.show();

		return this;
	}

	/**
	 * The constructor is private, so instances come only from Builder.show().
	 */
	private HintDialog(Builder builder) {
		this.mBuilder = builder;
	}

	/**
	 * Collects text, colours and listeners. Every field starts null except the context and the
	 * four colours.
	 */
	public static class Builder {
		public Context mCon;
		public String title;
		public String message;
		public String positiveStr;
		public String negativeStr;
		public View.OnClickListener onPositiveListener;
		public View.OnClickListener onNegativeListener;
		public int titleColor;
		public int messageColor;
		public int positiveColor;
		public int negativeColor;

		/**
		 * In the defaults, the positive and negative buttons share one colour, while the title and
		 * message each have their own.
		 */
		public Builder(Context context) {
			this.mCon = context;
			this.titleColor = Color.parseColor("#ff333333");
			this.messageColor = Color.parseColor("#ff999999");
			this.positiveColor = Color.parseColor("#ff508eff");
			this.negativeColor = Color.parseColor("#ff508eff");
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setOnPositiveButton(String positiveStr,
				View.OnClickListener onPositiveListener) {
			this.positiveStr = positiveStr;
			this.onPositiveListener = onPositiveListener;
			return this;
		}

		/**
		 * Resolves the string at once from mCon's resources; an unknown id throws
		 * Resources.NotFoundException.
		 */
		public Builder setOnPositiveButton(int pId,
				View.OnClickListener onPositiveListener) {
			this.positiveStr = mCon.getResources().getString(pId);
			this.onPositiveListener = onPositiveListener;
			return this;
		}

		public Builder setOnNegativeButton(String negativeStr,
				View.OnClickListener onNegativeListener) {
			this.negativeStr = negativeStr;
			this.onNegativeListener = onNegativeListener;
			return this;
		}

		public Builder setOnNegativeButton(int nId,
				View.OnClickListener onNegativeListener) {
			this.negativeStr = mCon.getResources().getString(nId);
			this.onNegativeListener = onNegativeListener;
			return this;
		}

		public Builder setTitleColor(int titleColor) {
			this.titleColor = titleColor;
			return this;
		}

		public Builder setMessageColor(int messageColor) {
			this.messageColor = messageColor;
			return this;
		}

		public Builder setPositiveColor(int positiveColor) {
			this.positiveColor = positiveColor;
			return this;
		}

		public Builder setNegativeColor(int negativeColor) {
			this.negativeColor = negativeColor;
			return this;
		}

		/**
		 * Returns the HintDialog that is already shown. The builder stays reusable, and each call
		 * shows another dialog.
		 */
		public HintDialog show() {
			return new HintDialog(this).show();
		}

		/**
		 * These static accessors are how HintDialog.show() and its listeners read builder fields.
		 */
		public static Context getCon(Builder builder) {
			return builder.mCon;
		}

		public static String getTitle(Builder builder) {
			return builder.title;
		}

		public static String getMessage(Builder builder) {
			return builder.message;
		}

		public static String getPositiveStr(Builder builder) {
			return builder.positiveStr;
		}

		public static String getNegativeStr(Builder builder) {
			return builder.negativeStr;
		}

		public static View.OnClickListener getOnPositiveListener(Builder builder) {
			return builder.onPositiveListener;
		}

		public static View.OnClickListener getOnNegativeListener(Builder builder) {
			return builder.onNegativeListener;
		}

		public static int getTitleColor(Builder builder) {
			return builder.titleColor;
		}

		public static int getMessageColor(Builder builder) {
			return builder.messageColor;
		}

		public static int getPositiveColor(Builder builder) {
			return builder.positiveColor;
		}

		public static int getNegativeColor(Builder builder) {
			return builder.negativeColor;
		}
	}
}
