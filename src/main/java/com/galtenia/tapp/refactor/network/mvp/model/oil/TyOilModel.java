/*
 * Supplies the data layer for oil payment. Each method returns an RxJava Observable of raw
 * JsonObject taken straight from a RetrofitAPI service, and no state is kept between calls.
 * Balance lookups go to the oil service, order creation and consumption go to the TYW service, and
 * the bind-status query goes to the pay2 service. Only tywConsumer shapes its own request,
 * flattening a TYWOrderEntity into a form body.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWOrderEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.ITyOil;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.safety.MD5;
import com.galtenia.tapp.toolutils.StringUtils;

import okhttp3.FormBody;

import rx.Observable;

public class TyOilModel extends BaseModel implements ITyOil.IModel {

    @Override
    public Observable<JsonObject> getOilBalance() {
        return RetrofitAPI.getOilService().oilBalance();
    }

    @Override
    public Observable<JsonObject> createOrder(String orderId, String outerOrderId, String orderSn, String amountGun, String amountDiscount, String amountPay,boolean isDiscount) {
        return RetrofitAPI.getTYWService().createOrder(orderId,outerOrderId,orderSn,amountGun,amountDiscount,amountPay,isDiscount);
    }

    @Override
    public Observable<JsonObject> tywConsumer(TYWOrderEntity entity, String payPass) {
        // Every entity field goes through StringUtils.isEmetyString before being added. The form
        // keys are fixed strings the server reads, so renaming one changes the request contract.
        FormBody.Builder requestBuilder = new FormBody.Builder();
        requestBuilder.add("orderId", StringUtils.isEmetyString(entity.getOrderId()))
                .add("outerOrderId",StringUtils.isEmetyString(entity.getOuterOrderId()))
                .add("orderSn",StringUtils.isEmetyString(entity.getOrderSn()))
                .add("amountGun", StringUtils.isEmetyString(entity.getAmountGun()))
                .add("amountDiscount", StringUtils.isEmetyString(entity.getAmountDiscount()))
                .add("amountPay",StringUtils.isEmetyString(entity.getAmountPay()))
                .add("litre", StringUtils.isEmetyString(entity.getLitre()))
                .add("stjid",StringUtils.isEmetyString(entity.getStjid()))
                .add("gunNo",StringUtils.isEmetyString(entity.getGunNo()))
                .add("fuelinfo",StringUtils.isEmetyString(entity.getFuelinfo()))
                .add("priceUnit",StringUtils.isEmetyString(entity.getPriceUnit()))
                .add("priceGun",StringUtils.isEmetyString(entity.getPriceGun()))
                .add("paypass", MD5.md5(payPass))
                .add("integral",StringUtils.isEmetyString(entity.getIntegral()));

        return RetrofitAPI.getTYWService().tywConsumer(requestBuilder.build());
    }

    @Override
    public Observable<JsonObject> getfactorycouponsbalance() {
        return RetrofitAPI.getOilService().getallbalance();
    }

    @Override
    public Observable<JsonObject> getsequencebalance(String activityid, int direction, String activitytjid) {
        // The service takes activitytjid before direction, so the arguments are reordered here:
        // ("a1", 1, "t9") is sent as ("a1", "t9", 1).
        return RetrofitAPI.getOilService().sequencecouponsbalance(activityid,activitytjid,direction);
    }

    @Override
    public Observable<JsonObject> queryBindStatus() {
        return RetrofitAPI.getPay2Service().queryInfo();
    }
}
