/*
 * Binds each string to a history chip: the text goes on a rounded light-grey background, and when
 * the row's layout params come from FlexboxLayoutManager the chip grows to fill spare space on its
 * flex line.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.util.DrawableUtil;

public class OilstationHisAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public OilstationHisAdapter() {
        super(R.layout.item_oilstation_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_history);
        textView.setText(item);
        textView.setBackground(DrawableUtil.getDrawable(mContext.getResources().getDimensionPixelOffset(R.dimen.dp12), mContext.getResources().getColor(R.color.c_f8f8f8), mContext.getResources().getDimensionPixelOffset(R.dimen.dp0), 0));
        // Flex-grow is set only when the RecyclerView uses FlexboxLayoutManager. With any other
        // layout manager the params are a different type, so this step is skipped.
        if (textView.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) textView.getLayoutParams()).setFlexGrow(1.0f);
        }
    }
}
