/*
 * Row holder that finds child views by id once and caches them in a SparseArray, so repeated
 * binding skips the lookup. The typed getters cast the cached view to whatever type the caller
 * assigns it to. The setter helpers all go through getView and return the holder, so calls can be
 * chained.
 */
package com.galtenia.tapp.refactor.base.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.refactor.util.helper.VHelper;

/**
 * 基类的ViewHolder，使用SparseArray缓存item中的view
 */

public class ViewHolder extends RecyclerView.ViewHolder {
    //用来存放以viewId为key的view
    private SparseArray<View> mView = null;

    public ViewHolder(View itemView) {
        super(itemView);
        mView = new SparseArray<>();
    }

    /**
     * @Title: getView
     * @Description: RecyclerView中使用方式：topHolder.getView(R.id.tvCardId).setVisibility(View.GONE);
     */
    public <T extends View> T getView(int viewId) {
        View v = mView.get(viewId);
        if (v == null) {
            // The lookup runs only on a cache miss, and the view it finds is stored under its id
            // for later calls.
            v = VHelper.findV(itemView, viewId);
            mView.put(viewId, v);
        }
        // This is an unchecked cast, so a wrong target type shows up as a ClassCastException where
        // the caller assigns the result.
        return (T) v;

    }

    /**
     * @Title: getViewGroup
     * @Description: RecyclerView中使用方式：topHolder.getViewGroup(R.id.tvCardId).setVisibility(View.GONE);
     */
    public <T extends ViewGroup> T getViewGroup(int viewId) {
        // Uses the same cache as getView, so a view fetched by either method is the same instance.
        View v = mView.get(viewId);
        if (v == null) {
            v = VHelper.findV(itemView, viewId);
            mView.put(viewId, v);
        }
        return (T) v;
    }

    /**
     * @Title: setText
     * @Description: RecyclerView中使用方式：topHolder.setText(R.id.tvCardId,"1234");
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text == null ? "" : "" + text);
        // Returning the holder lets bindings chain, e.g. setText(id, a).setImageResource(id2,
        // img).
        return this;
    }

    /**
     * @Title: setHintText
     * @Description: 为一个TextView添加提示文本   RecyclerView中使用方式：topHolder.setHintText(R.id.tvCardId,"1234");
     */
    public ViewHolder setHintText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setHint("" + text);
        return this;
    }

    /**
     * @Title: setImageResource
     * @Description: 为一个ImageView添加图片   RecyclerView中使用方式：topHolder.setImageResource(R.id.tvCardId,R.drawable.img_name);
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
        return this;
    }

    /**
     * @Title: setViewVisibility
     * @Description: 为一个View设置可见性   使用方式：topHolder.setViewVisibility(R.id.tvCardId, View.VISIBLE);
     */
    public ViewHolder setViewVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        // visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
        view.setVisibility(visibility);
        return this;
    }

    /**
     * @Title: setOnItemClickListener
     * @Description: 为一个View设置点击事件   使用方式：topHolder.setOnItemClickListener(R.id.tvCardId,new MyOnClickListener());
     */
    public ViewHolder setOnItemClickListener(int viewId, View.OnClickListener listener) {
        // The listener is set on the cached child view, and a later call for the same id replaces
        // the earlier listener.
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * @Title: setOnItemLongClickListener
     * @Description: 为一个View设置长按事件   使用方式：viewHolder.setOnItemLongClickListener(R.id.tvCardId,new MyOnLongClickListener());
     */
    public ViewHolder setOnItemLongClickListener(int viewId, View.OnLongClickListener listener) {
        // The long-click listener goes on the cached child view, and a later call for the same id
        // replaces the earlier one.
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

}
