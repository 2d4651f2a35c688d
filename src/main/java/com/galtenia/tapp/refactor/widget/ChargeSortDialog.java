/*
 * Builds a plain dialog holding a scrolling vertical list, with one row per entry plus move
 * buttons. The buttons reorder nothing locally: they only report the entry's ids and direction to
 * the listener. The caller then refreshes the list it passed in, or passes a new one, and calls
 * updataData or setData to redraw. mData is that caller's list itself, not a copy.
 */
package com.galtenia.tapp.refactor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 扣款顺序：列出厂家发放的油票（名称、余额），每项可上移/下移；移动交给 GetListListener
 * （活动 id、方向 1 上移 2 下移、活动方 tjid），服务端排好后调用 updataData 刷新
 */
public class ChargeSortDialog {

    /**
     * Direction codes passed to the listener.
     */
    public static final int UP = 1;
    public static final int DOWN = 2;

    public interface GetListListener {
        void getList(String activityid, int direction, String activitytjid);
    }

    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mList;
    /**
     * setData replaces this list, and updataData rebuilds the rows from whatever it holds at that
     * moment.
     */
    private List<FactoryIssueEntity.DataBean> mData = new ArrayList<>();
    private GetListListener mListener;

    public ChargeSortDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.setTitle("选择扣款顺序");
        ScrollView scroll = new ScrollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        mDialog.setContentView(scroll);
    }

    public void showDialog() {
        mDialog.show();
    }

    public void setData(List<FactoryIssueEntity.DataBean> data) {
        // null becomes an empty list, which draws no rows.
        mData = data == null ? new ArrayList<FactoryIssueEntity.DataBean>() : data;
        updataData();
    }

    public void setGetListListener(GetListListener listener) {
        mListener = listener;
    }

    /** Redraws the rows from the list last given (the caller refreshes that list in place). */
    public void updataData() {
        // Each call discards every row and rebuilds all of them, so the buttons match the current
        // order.
        mList.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final FactoryIssueEntity.DataBean bean = mData.get(i);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(mContext);
            // Numbering starts at 1: the entry at index 2 is shown as "3. " followed by its name
            // and balance.
            name.setText((i + 1) + ". " + bean.getActivityname() + "  余额：" + bean.getBalance());
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // The first row has no up button and the last row no down button, so a single entry
            // gets neither.
            if (i > 0) {
                row.addView(moveButton("上移", bean, UP));
            }
            if (i < mData.size() - 1) {
                row.addView(moveButton("下移", bean, DOWN));
            }
            mList.addView(row);
        }
    }

    private Button moveButton(String text, final FactoryIssueEntity.DataBean bean, final int direction) {
        Button button = new Button(mContext);
        button.setText(text);
        // bean and direction are fixed when the row is built, but mListener is read at click time,
        // so the listener may be set after setData.
        button.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.getList(bean.getActivityid(), direction, bean.getActivitytjid());
            }
        });
        return button;
    }
}
