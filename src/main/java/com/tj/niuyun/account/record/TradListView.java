/*
 * Callback through which TradListPresenter hands the activity each decoded page.
 */
package com.tj.niuyun.account.record;

import com.tj.app.BaseView;

import org.json.JSONObject;

public interface TradListView extends BaseView {

    void onBindDataView(JSONObject dataJson);

}
