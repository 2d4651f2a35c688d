/*
 * Wraps a list row so that a tap on it is reported through an AdapterView-style item listener, and
 * offers chainable setters for the text, colour, image and visibility of child views. Construction
 * gives the row the theme's selectable background when it has none, keeping its padding. Clicks
 * use the adapter position when the row has one, and otherwise the position stored with
 * setPosition. Each setter finds a view by id, where id 0 means the row itself, and skips views
 * that are missing or of the wrong type.
 */
package com.galtenia.tapp.refactor.ui.news.adapter;

import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener mListener; // 监听器
    /**
     * -1 means no position has been set; onClick then drops taps that also have no adapter
     * position.
     */
    private int mPosition = -1;
    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener l) {
        super(itemView);

        mListener = l;

        itemView.setOnClickListener(this);

        // 设置点击水波纹效果
        if (itemView.getBackground() == null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is read before the background is set because a background drawable can
            // replace the view's padding with its own; the saved values are restored afterwards.
            int top = itemView.getPaddingTop();
            int bottom = itemView.getPaddingBottom();
            int left = itemView.getPaddingLeft();
            int right = itemView.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
                itemView.setBackgroundResource(typedValue.resourceId);
            }
            itemView.setPadding(left, top, right, bottom);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override public void onClick(final View v) {
        if (mListener != null) {
            int position = getAdapterPosition();
            if (position >= 0) {
                // The AdapterView argument is null because the row lives in a RecyclerView, so
                // listeners must not use it.
                mListener.onItemClick(null, v, position, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    private View findViewById(@IdRes int id) {
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    public SmartViewHolder text(@IdRes int id, CharSequence value) {
        final View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return this;
    }

    public SmartViewHolder text(@IdRes int id, @StringRes int strId) {
        final View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(strId);
        }
        return this;
    }
    public SmartViewHolder textColorId(@IdRes int id, @ColorRes int textColor) {
        final View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), textColor));
        }
        return this;
    }

    public SmartViewHolder image(@IdRes int id, @DrawableRes int drawableResId) {
        final View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableResId);
        }
        return this;
    }

    public SmartViewHolder gone(@IdRes int id) {
        final View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public SmartViewHolder visible(@IdRes int id) {
        final View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
