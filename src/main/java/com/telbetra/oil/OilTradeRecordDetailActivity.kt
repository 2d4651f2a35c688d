/*
 * Shows one trade record received as the "obj" extra, with the sign and the counterparty chosen by
 * whether the signed-in account was the receiver.
 */
package com.telbetra.oil

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.telbetra.oil.app.AccountManager
import com.telbetra.oil.data.model.OilTradeRecord
import com.galtenia.tapp.R
import com.tj.app.AppToolbarActivity

/**
 * 石油交易详情
 */
class OilTradeRecordDetailActivity : AppToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oil_trade_detail)
        // The extra is used without a null check, so this screen must be started with an item
        // under "obj".
        val item = intent.getParcelableExtra<OilTradeRecord.Item>("obj")

        val myTJid = AccountManager.getInstance().id

        // Same receiver test as the list; when received, the sender is shown, otherwise the
        // receiver.
        if (TextUtils.equals(myTJid, item.totjid)){
            findViewById<TextView>(R.id.text_litre_num).text = "+"+item.litreNum+"升"
            findViewById<TextView>(R.id.text_obj).text = item.fromusername+"("+item.fromtjid+")"
        } else {
            findViewById<TextView>(R.id.text_litre_num).text = "-"+item.litreNum+"升"
            findViewById<TextView>(R.id.text_obj).text = item.username+"("+item.totjid+")"
        }
        // Time, transaction id and trade name show the same in both cases.
        findViewById<TextView>(R.id.text_trade_time).text = item.tradetime
        findViewById<TextView>(R.id.text_trade_id).text = item.transid
        findViewById<TextView>(R.id.text_trade_name).text = item.tradeName
    }
}
