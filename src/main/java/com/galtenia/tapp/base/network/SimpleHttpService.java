package com.galtenia.tapp.base.network;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SimpleHttpService {

    /**
     * @param q 参数
     */
    @GET("/gettest")
    Call<String> getTest(@Query("q") String q);

    /**
     * @param url 请求地址
     */
    @GET
    Call<String> getByUrl(@Url String url);


    /**
     * @return Json数据
     */
    @GET("/gettest1")
    Call<String> getTest1(@QueryMap Map<String, Object> q);


    /**
     * @return Json数据
     */
    @FormUrlEncoded
    @POST("/posttest")
    Call<String> postTest(@Field("name") String name, @Field("type") int type);

    /**
     * @return Json数据
     */
    @FormUrlEncoded
    @POST("/posttest1")
    Call<String> postTest1(@FieldMap Map<String, Object> q);

    /**
     * @return Json数据
     */
    @POST("/posttest2")
    Call<String> postTest2(@Body BodyTest bodyTest);


    /**
     * @param name 文件地址
     * @return 文件数据
     */
    @GET
    @Headers("Content-Type: image/jpeg")
    Call<ResponseBody> getFile(@Url String name);


    /**
     * @param name 上传地址
     * @param file 文件数据
     */
    @Multipart
    @POST()
    Call<String> upload(@Url String name, @Part MultipartBody.Part file);

    /**
     * @param description 文件信息
     * @param file        文件数据
     * @return response
     */
    @Multipart
    @POST("upload")
    Call<String> uploadFile(@Part("description") RequestBody description,
                            @Part MultipartBody.Part file);


    /**
     * @param file1 文件上传
     * @param file2 另一个文件
     * @return response
     */
    @Multipart
    @POST("upload1")
    Call<String> uploadMultipleFiles(@Part("description") RequestBody description,
                                     @Part MultipartBody.Part file1,
                                     @Part MultipartBody.Part file2);

    /**
     * @param file 单文件上传
     * @return response
     */
    @Multipart
    @POST("uploadsingle")
    Call<String> uploadSingle(@Part MultipartBody.Part file);

}
