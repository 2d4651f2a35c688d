/*
 * Shows one trade passed by the list screen under the "trad_item_obj" extra: amount, trade type,
 * counterparty, time, transaction id and memo. When the extra is absent, the layout stays
 * unfilled.
 */
package com.tj.niuyun.account.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.tj.app.AppToolbarActivity;
import com.tj.niuyun.entity.TradItem;

public class TradDetailsActivity extends AppToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trad_details);

        TradItem tradItem = getIntent().getParcelableExtra("trad_item_obj");
        if (tradItem != null) {
            TextView textMoney = (TextView) findViewById(R.id.text_money);
            // Positive amounts get an explicit sign: 50 shows as "+50", while -20 and 0 show as
            // "-20" and "0".
            textMoney.setText(tradItem.money>0?"+"+tradItem.money:""+tradItem.money);
            TextView textTradType = (TextView) findViewById(R.id.text_trad_type);
            textTradType.setText(tradItem.tradename);
            TextView textTradObj = (TextView) findViewById(R.id.text_trad_obj);

            // Builds the counterparty text: with both fields it is "id(name)", with only a name
            // "(name)", with only an id just the id.
            String tradObjStr = null;
            if(!TextUtils.isEmpty(tradItem.tradetjid)){
                tradObjStr = tradItem.tradetjid;
            }
            if(!TextUtils.isEmpty(tradItem.username)){
                tradObjStr = (tradObjStr == null ? "" : tradObjStr) + "(" + tradItem.username + ")";
            }
            // With neither field set, the whole parent row (label and value) is hidden instead of
            // left blank.
            if(TextUtils.isEmpty(tradObjStr)){
                ((View)textTradObj.getParent()).setVisibility(View.GONE);
            }
            textTradObj.setText(tradObjStr);

            TextView text_trad_time = (TextView) findViewById(R.id.text_trad_time);
            text_trad_time.setText(tradItem.tradetime);
            TextView text_trad_id = (TextView) findViewById(R.id.text_trad_id);
            text_trad_id.setText(tradItem.transid);
            TextView text_memo = (TextView) findViewById(R.id.text_memo);
            // A null memo is shown as empty text.
            text_memo.setText(tradItem.memo==null?"":tradItem.memo);
        }
    }
}
