/*
 * Builds a Dialog whose whole layout is made in code: a vertical column holding an optional title,
 * an optional message and an optional custom view, then a row with a negative and a positive
 * button of equal width. The Builder only collects settings; create() turns them into views,
 * assigns the dialog's two button fields and sets the content. Each call to create() builds a
 * fresh dialog from the Builder's current values, and the buttons can be reached afterward through
 * the getters.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of a title, a message or a content view, and a positive and a negative button, built
 * with Builder (the union screens' confirmations).
 */
public class BaseDialog extends Dialog {

	/**
	 * Set by Builder.create(); null for a dialog made directly with the constructor.
	 */
	private Button positiveButton;
	private Button negativeButton;

	public BaseDialog(Context context) {
		super(context);
	}

	public Button getPositiveButton() {
		return positiveButton;
	}

	public Button getNegativeButton() {
		return negativeButton;
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private View view;
		/**
		 * Default button labels, kept unless a setPositiveButton or setNegativeButton overload
		 * that takes text replaces them.
		 */
		private String positiveText = "确定";
		private String negativeText = "取消";
		private View.OnClickListener positiveListener;
		private View.OnClickListener negativeListener;
		private boolean negativeShow = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setPositiveButton(String text, View.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(View.OnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, View.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeBtnShow(boolean show) {
			this.negativeShow = show;
			return this;
		}

		public BaseDialog create() {
			final BaseDialog dialog = new BaseDialog(context);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			// 16 dp converted to pixels: on a screen of density 2.0 the padding is 32 pixels on
			// each side.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			root.setPadding(pad, pad, pad, pad);
			// Title, message and view are each added only when set, in that order, so any mix of
			// them is allowed.
			if (title != null) {
				TextView t = new TextView(context);
				t.setText(title);
				t.setTextSize(18);
				root.addView(t);
			}
			if (message != null) {
				TextView m = new TextView(context);
				m.setText(message);
				root.addView(m);
			}
			if (view != null) {
				// A custom view that is already in another layout is removed from it first, since
				// addView refuses a view that still has a parent.
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				root.addView(view);
			}
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			dialog.negativeButton = new Button(context);
			dialog.negativeButton.setText(negativeText);
			// GONE rather than INVISIBLE, so with the negative button hidden the positive button
			// takes the whole row.
			dialog.negativeButton.setVisibility(negativeShow ? View.VISIBLE : View.GONE);
			// Without a listener, the negative button just dismisses. A given listener replaces
			// that behavior, so it has to dismiss the dialog itself if that is wanted.
			dialog.negativeButton.setOnClickListener(negativeListener != null ? negativeListener : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.positiveButton = new Button(context);
			dialog.positiveButton.setText(positiveText);
			// The positive button gets no default: with a null listener a tap does nothing and the
			// dialog stays open.
			dialog.positiveButton.setOnClickListener(positiveListener);
			// Width 0 with weight 1 for both buttons splits the row evenly between them.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			buttons.addView(dialog.negativeButton, lp);
			buttons.addView(dialog.positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}
	}
}
