/*
 * Renders each MsgBean.ListBean as one row of item_message_center, showing its title, its content
 * as the subtitle, its creation time formatted by DateUtils.longToDateMd, and a marker icon chosen
 * by message type.
 */
package com.galtenia.tapp.ui.driver.mine.message.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.MsgBean;
import com.galtenia.tapp.core.utils.DateUtils;

public class MessageAdapter extends BaseQuickAdapter<MsgBean.ListBean, BaseViewHolder> {


    public MessageAdapter() {
        super(R.layout.item_message_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean.ListBean item) {
        helper.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_subtitle, item.getContent())
                .setText(R.id.tv_message_time, DateUtils.longToDateMd(Long.valueOf(item.getCreatetime())));
        ImageView imageView = helper.getView(R.id.iv_message_mark);
        // Type 12 shows image_insurance and 13 shows image_oilnews; 14 and every other value fall
        // back to image_system.
        switch (item.getType()) {
            case 12:
                imageView.setImageResource(R.drawable.image_insurance);
                break;
            case 13:
                imageView.setImageResource(R.drawable.image_oilnews);
                break;
            case 14:
                imageView.setImageResource(R.drawable.image_system);
                break;
            default:
                imageView.setImageResource(R.drawable.image_system);
                break;

        }
    }
}
