/*
 * Shows each line entry as a list row with its title and the text from getCartinfo, then sets the
 * row's trailing area from a mode flag. In mode 1 the row shows a delete button, which reaches the
 * host as a child click. In mode 0 the row shows either a no-resource notice or the entry's count.
 */
package com.galtenia.tapp.ui.driver.ship.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.GrabLineBean;

import java.util.List;

public class GrabLineAdapter extends BaseQuickAdapter<GrabLineBean, BaseViewHolder> {

    /**
     * Starts at 0, because getMark reads the field while it still holds its default value. The
     * host changes it through setMark and must then refresh the rows.
     */
    private int mark = getMark();
    public  GrabLineAdapter(List<GrabLineBean> lines){
        super(R.layout.item_my_lines,lines);
    }


    @Override
    protected void convert(BaseViewHolder helper, GrabLineBean bean) {

        // The delete view is registered as a child click target, so taps on it reach the host's
        // item-child listener and not its item listener.
        helper.setText(R.id.tv_line_title,bean.getTitle())
                .setText(R.id.tv_line_subtitle,bean.getCartinfo())
                .addOnClickListener(R.id.tv_line_delete);
        TextView delete = helper.getView(R.id.tv_line_delete);
        TextView nodata = helper.getView(R.id.tv_line_nodata);
        TextView number = helper.getView(R.id.tv_line_number);
        // Any mark other than 0 or 1 leaves all three views as they were, so a recycled row keeps
        // its earlier visibility.
        if (mark == 1){
            delete.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            number.setVisibility(View.GONE);
        }else if (mark == 0){
            // Example: a count of 0 shows the notice text, and a count of 3 hides the notice and
            // shows "3".
            if (bean.getCount() == 0){
                delete.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("暂无资源");
                number.setVisibility(View.GONE);
            }else {
                delete.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                number.setText(""+bean.getCount());
                number.setVisibility(View.VISIBLE);
            }

        }

    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
