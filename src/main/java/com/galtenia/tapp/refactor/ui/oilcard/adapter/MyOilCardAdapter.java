/*
 * Binds a user's oil cards into rows of the item_oilcard_mine layout. Name, description, status
 * name and card number are set as text, each passed through StringUtils.isEmetyString. A logo and
 * a background image are loaded by URL through Glide. The logo falls back to a bundled image if
 * loading fails, while the background has none. Cards with status 5 get a fixed status label in
 * place of their status name.
 */
package com.galtenia.tapp.refactor.ui.oilcard.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.OilCardInfo;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;

public class MyOilCardAdapter extends BaseQuickAdapter<OilCardInfo.OilCardInfoListBean, BaseViewHolder> {

    Context context;

    public MyOilCardAdapter(Context context) {
        super(R.layout.item_oilcard_mine);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OilCardInfo.OilCardInfoListBean item) {
        helper
                .setText(R.id.textView1, StringUtils.isEmetyString(item.getName()))
                .setText(R.id.textView2, StringUtils.isEmetyString(item.getCardDesc()))
                .setText(R.id.tv_lk_state, StringUtils.isEmetyString(item.getStatusName()))
                .setText(R.id.tv_lk_cardid, StringUtils.isEmetyString(item.getCardno()));

        ImageView iv_lk_logo = helper.getView(R.id.iv_lk_logo);
        ImageView iv_oilcard = helper.getView(R.id.iv_oilcard);

        item.getCardType();


        // Images are loaded with the context given at construction, so Glide ties these requests
        // to that context.
        GlideApp.with(context).load(item.getLogourl()).error(R.mipmap.logo_zgsh).into(iv_lk_logo);
        GlideApp.with(context).load(item.getBackgroundurl()).into(iv_oilcard);

        // This runs after the status name is set above, so for status 5 the fixed label wins.
        if (item.getStatus() == 5) {
            helper.setText(R.id.tv_lk_state, "油卡充值");
        }
    }
}
