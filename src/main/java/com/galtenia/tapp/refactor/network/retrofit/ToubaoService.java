/*
 * Declares insurance endpoints as a Retrofit interface. Each method is one POST to a path relative
 * to the Retrofit base URL and returns the server's JSON as an RxJava Observable of JsonObject.
 * Every method carries the Encrypt:true header and the @Encrypt annotation. getInsuranceProduct,
 * getCustomerService and allcategory send no parameters; the rest take a FormBody the caller has
 * already built as the whole request body.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 投保服务
 */
public interface ToubaoService {

    /**
     * 投保前券验证
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("lkservice/validate")
    Observable<JsonObject> getToubaoUrl(@Body FormBody body);

    /**
     * 获取保险单列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/product/queryLInsuranceOrders")
    Observable<JsonObject> getInsuredListData(@Body FormBody body);

    /**
     * 获取产品类型listdata
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/product/queryProductsData")
    Observable<JsonObject> getInsuranceTypeListData(@Body FormBody body);

    /**
     * 获取产品类型列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/product/queryProductsType")
    Observable<JsonObject> getInsuranceType(@Body FormBody body);

    /**
     * 获取保险公司列表数据
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/company/queryInsuranceCompanies")
    Observable<JsonObject> getInsuranceCompaniesListData(@Body FormBody body);

    /**
     * 获取投保页面H5Url
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/product/findProductH5Url")
    Observable<JsonObject> getInsuranceH5Url(@Body FormBody body);

    /**
     * 获取保险产品列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/product/queryMProducts")
    Observable<JsonObject> getInsuranceProduct();

    /**
     * 获取客服列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/company/servicelist")
    Observable<JsonObject> getCustomerService();
    /**
     * 获取保险公司分类
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/company/allcategory")
    Observable<JsonObject> allcategory();

    /**
     * Posts to queryMInsuranceOrders, while getInsuredListData above posts to
     * queryLInsuranceOrders; the two are separate paths.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/product/queryMInsuranceOrders")
    Observable<JsonObject> insuredList(@Body FormBody body);

    /**
     * This is the same path as getInsuranceTypeListData, so both methods reach one endpoint and
     * differ only in the body the caller builds.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/product/queryProductsData")
    Observable<JsonObject> queryProductsData(@Body FormBody body);

    /**
     * This is the same path as getInsuranceType; the two declarations send identical requests for
     * the same body.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("insurance/product/queryProductsType")
    Observable<JsonObject> queryProductsType(@Body FormBody body);
}
