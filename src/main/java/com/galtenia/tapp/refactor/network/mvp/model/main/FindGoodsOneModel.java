/*
 * Turns a FindGoodsOneFragment.FilterBean into a form post to the Niuyun service's goodsquery2
 * endpoint and returns its Observable. The bean's getters supply the filter and paging fields,
 * while limit and appsid are fixed in the request.
 */
package com.galtenia.tapp.refactor.network.mvp.model.main;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.main.IFindGoodsOne;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.ui.main.fragment.FindGoodsOneFragment;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @Description: 多货源 model
 */

public class FindGoodsOneModel extends BaseModel implements IFindGoodsOne.IModel {

    @Override
    public Observable<JsonObject> queryGoodsDataList(FindGoodsOneFragment.FilterBean filterBean) {
        // A null bean is swapped for a fresh default one, so the query still goes out with
        // whatever FilterBean's getters return by default.
        if (filterBean == null) {
            filterBean = new FindGoodsOneFragment.FilterBean();
        }
        // limit is fixed at 20 rows per request, while startiid, endiid and direct come from the
        // bean.
        FormBody formBody = new FormBody.Builder()
                .add("scityid", filterBean.getScityid())
                .add("ecityid", filterBean.getEcityid())
                .add("infoclass", filterBean.getInfoclass())
                .add("cartypeid", filterBean.getCartypeid())
                .add("carlen", filterBean.getCarlen())
                .add("keyword", filterBean.getKeyword())
                .add("startiid", filterBean.getStartiid())
                .add("endiid", filterBean.getEndiid())
                .add("limit", "20")
                .add("direct", filterBean.getDirect())
                .add("appsid", "3")
                .build();

        return RetrofitAPI.getNiuyunService().goodsquery2(formBody);
    }
}
