/*
 * Shows each gas entry of a station's detail as one line of text in item_tv, either as its plain
 * oil-type name or as the spanned text from toSpan(), depending on the mode passed to the
 * constructor.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationDetailInfo;

public class ItemAdapter extends BaseQuickAdapter<OilStationDetailInfo.GaslistBean, BaseViewHolder> {
    /**
     * 0 selects the plain name and 1 selects the spanned text; any other value sets no text, so a
     * recycled row keeps whatever it showed before.
     */
    private int type;

    public ItemAdapter(int type) {
        super(R.layout.item_tv);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OilStationDetailInfo.GaslistBean item) {
        if (type == 0) {
            helper.setText(R.id.tv_oiltype_name, item.getOiltypename());//油枪
        } else if (type == 1) {
            helper.setText(R.id.tv_oiltype_name, item.toSpan());//油枪
        }
    }
}
