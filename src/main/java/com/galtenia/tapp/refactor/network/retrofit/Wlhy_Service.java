/*
 * Declares Retrofit POST endpoints that each return the server's JSON as an RxJava Observable of
 * JsonObject. Two request styles are mixed. Methods with @FormUrlEncoded name each form field
 * through @Field, so Retrofit builds and encodes the body from the arguments; the others take a
 * FormBody the caller has already built. Most methods carry the Encrypt:true header and @Encrypt.
 * login, sendsms, updatePassword and driverregister do not, and the last two post to paths
 * containing unencrypt. Methods with no parameters send no fields at all.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface Wlhy_Service {

    //登录
    @POST("optmzd/web/login")
    Observable<JsonObject> login(@Body FormBody body);


    /**
     * 获取项目当前最新的token
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("res/token")
    Observable<JsonObject> getResToken(@Field("type") int type);


    /**
     * 图像文件上传
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/auth/headportrait")
    Observable<JsonObject> authenHead(@Field("headphoto") String headphoto, @Field("handidcardphoto") String handidcardphoto);

    /***
     *身份证照片上传
     */

    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/auth/real")
    Observable<JsonObject> authenIDCard(@Body FormBody body);

    /**
     * 驾照证照片上传
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/auth/driver")
    Observable<JsonObject> authenDriver(@Field("lisencephoto") String lisencephoto,
                                        @Field("certifphoto") String certifphoto);


    /**
     * 车辆认证
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/vehicle/carinfo")
    Observable<JsonObject> authenCar(@Body FormBody body);


    /**
     * 短信请求
     */
    @FormUrlEncoded
    @POST("message/sendsms")
    Observable<JsonObject> sendsms(@Field("type") int type, @Field("mobile") String mobile);

    /**
     * 短信请求加密
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("message/send2sms")
    Observable<JsonObject> sendsmsEncrypt(@Field("type") int type, @Field("mobile") String mobile, @Field(
            "tjid") String tjid, @Field("apptype") int apptype);

    /**
     * 设置新的手机号
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("user/updatemyphonenum")
    Observable<JsonObject> modifyNewNum(@Field("tjid") String tjid, @Field("mobile") String mobile, @Field("yzm") String yzm);


    /**
     * 修改个人密码
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("user/app/updatepassword")
    Observable<JsonObject> updatePasswordEncrypt(@Field("mobile") String mobile, @Field("yzm") String yzm, @Field("password") String password);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("user/unencrypt/updatepassword")
    Observable<JsonObject> updatePassword(@Field("mobile") String mobile, @Field("yzm") String yzm, @Field("password") String password);

    /**
     * 车辆管理列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/vehicle/carManagelist")
    Observable<JsonObject> queryCarManageList();


    /**
     * 根据车牌号查询车辆信息
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/vehicle/getcarinfobycarnum")
    Observable<JsonObject> queryCarInfoByLicensePlate(@Field("carnum") String carnum);

    /**
     * 我要评价
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/evaluate/queryevaluate")
    Observable<JsonObject> queryReleaseAppraiseList(@Body FormBody body);

    /**
     * 评价我的
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/evaluate/querybeevaluate")
    Observable<JsonObject> queryMyAppraiseList(@Body FormBody body);

    /**
     * 查看某个评价
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/evaluate/queryiseval")
    Observable<JsonObject> queryWaybillAppraiseInfo(@Body FormBody body);

    /**
     * 提交评价
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/evaluate/insert")
    Observable<JsonObject> submitWaybillAppraise(@Body FormBody body);


    /**
     * 获取收款人
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/behalfpayee/querypayeelist")
    Observable<JsonObject> queryPayee();

    /**
     * 查询我同意代收管理者账务人
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/behalfpayee/querybehalfpayeelist")
    Observable<JsonObject> querybehalfpayeelist();

    /**
     * 授权车辆
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/vehicle/agreeddriverauth")
    Observable<JsonObject> agreeddriveraut(@Field("tjid") String tjid, @Field("id") String id, @Field("status") int status);

    /***
     * 查看授权信息
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/vehicle/getcarauth")
    Observable<JsonObject> getcarauthInfo();

    /***
     * 司机授权
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/vehicle/driverinitiative")
    Observable<JsonObject> applyOtherCar(@Field("authtjid") String authtjid, @Field("carnum") String carnum);

    /***
     * 查询主账号
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/auth/getmaindriver")
    Observable<JsonObject> getmaindriver();

    /**
     * 查看司机列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/auth/querydriver")
    Observable<JsonObject> queryDriver();


    /**
     * 查看被授权的司机列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/auth/getauthdriver")
    Observable<JsonObject> getauthdriverlist();


    /**
     * The whole request is a caller-built FormBody, so the search fields are chosen where the body
     * is built. The method name differs from the searchpayeebehalf path it posts to.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/behalfpayee/searchpayeebehalf")
    Observable<JsonObject> searchUser(@Body FormBody body);

    /***
     * 绑定支付
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/behalfpayee/setbehalfthepayee")
    Observable<JsonObject> SettingUser(@Body FormBody body);

    /**
     * 车辆授权状态操作
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/vehicle/relievecarauth")
    Observable<JsonObject> relievecarauth(@Field("carnum") String carnum, @Field("type") int type);

    /**
     * 删除车辆授权
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/vehicle/delcarauth")
    Observable<JsonObject> delcarauth(@Field("carnum") String carnum);

    /**
     * 查询授权历史记录
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/vehicle/querycarauthrecord")
    Observable<JsonObject> querycarauthrecord(@Field("pagenum") int pagenum, @Field("pagesize") int pagesize);

    /**
     * 查询头像进度
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/auth/queryheadportrait")
    Observable<JsonObject> queryHead();

    /**
     * 查询身份证进度
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/auth/queryreal")
    Observable<JsonObject> queryIDCard();

    /***
     *  取消绑定
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/behalfpayee/removebinding")
    Observable<JsonObject> removebinding(@Body FormBody body);


    /**
     * 解绑
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/behalfpayee/unbindbinding")
    Observable<JsonObject> unbind(@Body FormBody body);

    /**
     * 是否允许被绑定
     */

    @Headers("Encrypt:true")
    @Encrypt
    @POST("customer/behalfpayee/agreerefusebecomebehalfpayee")
    Observable<JsonObject> agreerefusebecomebehalfpayee(@Body FormBody body);


    /**
     * 获取司机是否认证
     */

    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/driver/querydriverandcar")
    Observable<JsonObject> queryDriverInfo(@Field("number") String number);

    /**
     * 注册
     */
    @POST("optmzd/unencrypt/reg")
    Observable<JsonObject> driverregister(@Body FormBody body);

    /**
     * 车辆+司机相同授权
     */
    @Headers("Encrypt:true")
    @Encrypt
    @FormUrlEncoded
    @POST("customer/agreement/getvhluseurl")
    Observable<JsonObject> getvhluseurl(@Field("carownername") String carownername, @Field("drivername") String drivername);

    /**
     * 查询投诉列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("complain/web/list")
    Observable<JsonObject> queryComplainList(@Body FormBody body);

    /**
     * 查询投诉详情
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("complain/app/findbytno")
    Observable<JsonObject> queryDetailComplain(@Body FormBody body);

    /**
     * 提交投诉
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("complain/app/addcomplain")
    Observable<JsonObject> submitComplain(@Body FormBody body);

    /**
     * 提交反馈
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("feedback/app/add")
    Observable<JsonObject> submitFeedback(@Body FormBody body);

    /**
     * 查询反馈列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("feedback/web/list")
    Observable<JsonObject> queryFeedbackList(@Body FormBody body);

    /**
     * 经纬度上传
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("carposition/car/upload")
    Observable<JsonObject> uploadLocationInfo(@Body FormBody body);
}
