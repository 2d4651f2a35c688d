/*
 * Singleton client for the ny/driver/{name} endpoints. Each public method fills a field map and
 * hands it to post, which adds a sessionid header and sends a url-encoded form asynchronously
 * through Retrofit. The reply text is handed to deliver on the main looper. deliver parses it as a
 * JSON object, lets NetUtil.isSuccess vet it, and converts its data element to the type the
 * callback declares through getType. getInfoList wraps the same flow in an rx Observable.
 */
package com.galtenia.tapp.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galtenia.tapp.bean.DriverDeatisInfo;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.entity.gson.main.DriverInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tj.net.NetworkLib;
import com.tj.net.RetrofitServiceGenerator;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import rx.Subscriber;

/**
 * 牛运接口请求管理：每个方法把参数以表单提交到 ny/driver/方法名，
 * 应答 {code, msg, data} 经 NetUtil.isSuccess 判断后，data 按回调声明的类型解析
 */
public class NyManage {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static NyManage instance;

    /**
     * Holds the application context when there is one, so the singleton does not keep an Activity
     * alive; it is passed to NetUtil.isSuccess.
     */
    private final Context mContext;
    /**
     * Bound to the main looper; every result of post, success or failure, is delivered through it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared Retrofit endpoint: name fills the last path segment, headers are set per call, and
     * the map is sent as url-encoded form fields.
     */
    interface NyService {
        @FormUrlEncoded
        @POST("ny/driver/{name}")
        Call<ResponseBody> post(@Path("name") String name, @HeaderMap Map<String, String> headers,
                                @FieldMap Map<String, Object> params);
    }

    private NyManage(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; only the context from
     * the first call is kept, and later contexts are ignored.
     */
    public static synchronized NyManage getInstance(Context context) {
        if (instance == null) {
            instance = new NyManage(context);
        }
        return instance;
    }

    private <T> void post(String name, Map<String, Object> params, final JsonCallback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        // The session id held by NetworkLib takes priority; the stored sessionId preference is
        // read only when NetworkLib has none.
        String sessionId = NetworkLib.getInstance().getSessionId();
        if (sessionId == null) {
            sessionId = SPUtils.get("sessionId", "");
        }
        // A missing or empty id sends no sessionid header at all, rather than an empty one.
        if (sessionId != null && sessionId.length() != 0) {
            headers.put("sessionid", sessionId);
        }
        Map<String, Object> fields = new HashMap<>();
        // Retrofit rejects null values in a FieldMap, so nulls are replaced by empty strings;
        // other values go out as their string form, e.g. a double money of 12.5 is sent as 12.5.
        for (Map.Entry<String, Object> e : params.entrySet()) {
            fields.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // A service is created for every call; enqueue returns at once and the result arrives
        // later through one of the two methods below.
        RetrofitServiceGenerator.createService(NyService.class).post(name, headers, fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = null;
                        try {
                            // An HTTP error status or a missing body leaves body null, and so does
                            // an exception while reading it; deliver then reports this as a parse
                            // failure.
                            if (response.isSuccessful() && response.body() != null) {
                                body = response.body().string();
                            }
                        } catch (Exception e) {
                            body = null;
                        }
                        final String text = body;
                        // Posting to the main-looper handler makes every JsonCallback method run
                        // there, whichever thread Retrofit calls back on.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(text, callback);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any transport failure gives this same fixed message; the
                                // Throwable is not passed on to the callback.
                                callback.onFailure("网络请求失败，请稍后再试");
                            }
                        });
                    }
                });
    }

    /**
     * 解析应答并回调
     */
    <T> void deliver(String text, JsonCallback<T> callback) {
        JsonObject json;
        try {
            // A null text makes the parse throw, and so does valid JSON that is not an object,
            // e.g. a top-level array such as [1]; both cases end in onFailure.
            json = new JsonParser().parse(text).getAsJsonObject();
        } catch (Exception e) {
            callback.onFailure("数据解析失败");
            return;
        }
        T data;
        try {
            // When isSuccess returns false, nothing further is called here, so any callback for
            // that reply comes from NetUtil; an exception thrown inside isSuccess counts as a
            // parse failure.
            if (!NetUtil.isSuccess(mContext, json, callback)) {
                return;
            }
            // A missing data key passes null to parseData, which throws for the String and
            // JsonObject types; for any other type Gson returns null and onSuccess receives null.
            data = parseData(json.get("data"), callback.getType());
        } catch (Exception e) {
            callback.onFailure("数据解析失败");
            return;
        }
        // Kept outside the try block so that an exception thrown by onSuccess itself propagates,
        // instead of being reported to the same callback as a parse failure.
        callback.onSuccess(data);
    }

    @SuppressWarnings("unchecked")
    private <T> T parseData(JsonElement data, Type type) {
        // Matches only the exact String type. A primitive gives its text, e.g. "abc" gives abc and
        // 5 gives 5; an object or array gives its JSON, e.g. {"a":1}; JSON null gives the text
        // null.
        if (type == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        // Returns the element itself, so data that is not an object, including JSON null, throws
        // and ends as a parse failure.
        if (type == JsonObject.class) {
            return (T) data.getAsJsonObject();
        }
        // All other types, including Object.class from a raw callback, are bound by a new Gson
        // with default settings.
        return new Gson().fromJson(data, type);
    }

    /**
     * Pagination arrives as strings and is sent exactly as given, unlike findOilTradeList and
     * getWaybillList, which take ints.
     */
    public <T> void queryindirectreg(String pagesize, String pagenum, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pagesize);
        params.put("pagenum", pagenum);
        // The first argument has to match the server method name, because it becomes the path
        // segment; here the request goes to ny/driver/queryindirectreg.
        post("queryindirectreg", params, callback);
    }

    /**
     * Calls without arguments still send a form POST with no fields, so the optional sessionid
     * header is the only per-call data added.
     */
    public <T> void viewuserbindinfo(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("viewuserbindinfo", params, callback);
    }

    public <T> void driversregistersmsmodel(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("driversregistersmsmodel", params, callback);
    }

    public <T> void regqrdriverurl(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("regqrdriverurl", params, callback);
    }

    /**
     * Each argument is sent under its own parameter name; an empty telephone or idcard is still
     * sent, as an empty field.
     */
    public <T> void helpregdriveruser(String name, String telephone, String idcard, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("telephone", telephone);
        params.put("idcard", idcard);
        post("helpregdriveruser", params, callback);
    }

    /**
     * Sends a single mobile field.
     */
    public <T> void bind(String mobile, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        post("bind", params, callback);
    }

    public <T> void getranking(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getranking", params, callback);
    }

    /**
     * querytime is passed through as text without any format check here.
     */
    public <T> void getmyprofit(String querytime, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("querytime", querytime);
        post("getmyprofit", params, callback);
    }

    public <T> void receivedrequest(String pagesize, String pagenum, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pagesize);
        params.put("pagenum", pagenum);
        post("receivedrequest", params, callback);
    }

    /**
     * agreedbinding and refusedbinding send the same id and cha fields and differ only in the
     * endpoint they call.
     */
    public <T> void agreedbinding(String id, String cha, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cha", cha);
        post("agreedbinding", params, callback);
    }

    public <T> void refusedbinding(String id, String cha, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cha", cha);
        post("refusedbinding", params, callback);
    }

    public <T> void initCashRegister(String orderid, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        post("initCashRegister", params, callback);
    }

    /**
     * orderid and paypass go out as two plain form fields, with no change made here.
     */
    public <T> void getDriverOrderPay(String orderid, String paypass, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("paypass", paypass);
        post("getDriverOrderPay", params, callback);
    }

    public <T> void getpayInit(String hyid, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("hyid", hyid);
        post("getpayInit", params, callback);
    }

    /**
     * money is boxed as a Double, so its string form always has a decimal part, e.g. 50 is sent as
     * 50.0.
     */
    public <T> void getDriverOrder(String hyid, double money, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("hyid", hyid);
        params.put("money", money);
        post("getDriverOrder", params, callback);
    }

    public <T> void isbind(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("isbind", params, callback);
    }

    public <T> void getstauts(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getstauts", params, callback);
    }

    public <T> void goodsdetail(String iid, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iid", iid);
        post("goodsdetail", params, callback);
    }

    public <T> void getVersion(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getVersion", params, callback);
    }

    /**
     * The int version is sent as decimal text, e.g. 12 goes out as 12.
     */
    public <T> void ignoreVersion(int version, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        post("ignoreVersion", params, callback);
    }

    /**
     * The amount is a caller-made string, so its format is whatever the caller produced.
     */
    public <T> void queryredeem(String paytotamout, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("paytotamout", paytotamout);
        post("queryredeem", params, callback);
    }

    public <T> void queryDispatchoil(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("queryDispatchoil", params, callback);
    }

    /**
     * The caller's map is copied into a new one, so post never changes it; its keys become field
     * names as they stand, and null values are sent as empty fields.
     */
    public <T> void getOilList(Map<String, String> map, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.putAll(map);
        post("getOilList", params, callback);
    }

    public <T> void statuspassNew(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("statuspassNew", params, callback);
    }

    /**
     * Same copy-and-send pattern as getOilList, posted to oilingPocket.
     */
    public <T> void oilingPocket(Map<String, String> map, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.putAll(map);
        post("oilingPocket", params, callback);
    }

    /**
     * Sends one stjid field.
     */
    public <T> void getOilStationDetail(String stjid, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("stjid", stjid);
        post("getOilStationDetail", params, callback);
    }

    public <T> void findOilBalance(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("findOilBalance", params, callback);
    }

    /**
     * money is sent as its Double text, channel as decimal text, and redeemjson as one opaque
     * string field that is not parsed here.
     */
    public <T> void alipay(double money, int channel, String redeemjson, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("money", money);
        params.put("channel", channel);
        params.put("redeemjson", redeemjson);
        post("alipay", params, callback);
    }

    /**
     * Same fields as alipay, plus appid.
     */
    public <T> void weiPay(String appid, double money, int channel, String redeemjson, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("money", money);
        params.put("channel", channel);
        params.put("redeemjson", redeemjson);
        post("weiPay", params, callback);
    }

    /**
     * Sends only the paypass field; whether it matches is decided by the reply.
     */
    public <T> void VerifyPayPwd(String paypass, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("paypass", paypass);
        post("VerifyPayPwd", params, callback);
    }

    public <T> void queryUser(String mobile, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        post("queryUser", params, callback);
    }

    /**
     * All four values are strings, so amount is sent as the caller formatted it.
     */
    public <T> void oilout(String memberid, String amount, String paypass, String remark, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberid", memberid);
        params.put("amount", amount);
        params.put("paypass", paypass);
        params.put("remark", remark);
        post("oilout", params, callback);
    }

    /**
     * Ints here, so a page of 1 with size 20 is sent as the fields 1 and 20.
     */
    public <T> void findOilTradeList(int pagenum, int pagesize, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        post("findOilTradeList", params, callback);
    }

    public <T> void queryOilPrice(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("queryOilPrice", params, callback);
    }

    public <T> void oilBalance(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("oilBalance", params, callback);
    }

    /**
     * Map-based like getOilList; the keys the server expects are set by the caller.
     */
    public <T> void appcheckoil(Map<String, String> map, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.putAll(map);
        post("appcheckoil", params, callback);
    }

    /**
     * Both doubles are sent in Double text form, e.g. 100 as 100.0 and 0 as 0.0.
     */
    public <T> void checkEnough(double price, double integral, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("price", price);
        params.put("integral", integral);
        post("checkEnough", params, callback);
    }

    /**
     * Map-based like getOilList; the caller's map is left unchanged.
     */
    public <T> void payFueLing(Map<String, String> map, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.putAll(map);
        post("payFueLing", params, callback);
    }

    /**
     * type is an int sent as decimal text, while price and serial are caller strings.
     */
    public <T> void tradestep1(int type, String price, String serial, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("price", price);
        params.put("serial", serial);
        post("tradestep1", params, callback);
    }

    /**
     * Sends orderno and tradeno as two fields.
     */
    public <T> void pay2(String orderno, String tradeno, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderno", orderno);
        params.put("tradeno", tradeno);
        post("pay2", params, callback);
    }

    public <T> void getFeedback(String content, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        post("getFeedback", params, callback);
    }

    /**
     * getWaybillDetail and cancelOrder both send only waybillid and differ by endpoint.
     */
    public <T> void getWaybillDetail(String waybillid, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillid", waybillid);
        post("getWaybillDetail", params, callback);
    }

    public <T> void cancelOrder(String waybillid, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillid", waybillid);
        post("cancelOrder", params, callback);
    }

    /**
     * Three ints, each sent as decimal text.
     */
    public <T> void getWaybillList(int type, int pagenum, int pagesize, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        post("getWaybillList", params, callback);
    }

    public <T> void deleMsgAll(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("deleMsgAll", params, callback);
    }

    public <T> void getDerverinfo(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getDerverinfo", params, callback);
    }

    /**
     * Four string fields; code is a form field here, separate from the reply code that NetUtil
     * reads.
     */
    public <T> void updatePhone(String newphone, String code, String username, String idcard, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("newphone", newphone);
        params.put("code", code);
        params.put("username", username);
        params.put("idcard", idcard);
        post("updatePhone", params, callback);
    }

    /**
     * Sends type and mobile as strings; type is passed on as given.
     */
    public <T> void smsSendEncryption(String type, String mobile, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", mobile);
        post("smsSendEncryption", params, callback);
    }

    public <T> void getAbout(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getAbout", params, callback);
    }

    /**
     * Map-based like getOilList.
     */
    public <T> void addLine(Map<String, String> map, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.putAll(map);
        post("addLine", params, callback);
    }

    /**
     * Sends one lineid field.
     */
    public <T> void delLine(String lineid, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lineid", lineid);
        post("delLine", params, callback);
    }

    public <T> void getLine(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getLine", params, callback);
    }

    public <T> void getopeninfo(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getopeninfo", params, callback);
    }

    /**
     * The flag is a string and is sent as given, with no boolean conversion.
     */
    public <T> void isnotice(String isnotice, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("isnotice", isnotice);
        post("isnotice", params, callback);
    }

    public <T> void getnyprotocol(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getnyprotocol", params, callback);
    }

    public <T> void getDriverauth(JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        post("getDriverauth", params, callback);
    }

    /**
     * Map-based like getOilList.
     */
    public <T> void goodsQuery2(Map<String, String> map, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.putAll(map);
        post("goodsQuery2", params, callback);
    }

    /**
     * Sends the city name as one text field.
     */
    public <T> void getcityidbycityname(String cityname, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityname", cityname);
        post("getcityidbycityname", params, callback);
    }

    /**
     * One page of the driver's messages. The callback hears the reply first; the returned
     * Observable then emits the parsed page (or fails with the reply's message).
     */
    public <T> Observable<T> getInfoList(final int pagenum, final int pagesize, final JsonCallback<T> callback) {
        // Nothing is sent until subscription, and each subscription sends its own request and
        // calls callback again.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                Map<String, Object> params = new HashMap<>();
                params.put("pagenum", pagenum);
                params.put("pagesize", pagesize);
                // The wrapper passes every event to callback first and then to the subscriber, so
                // UI updates in callback run before any observer reacts.
                post("getInfoList", params, new JsonCallback<T>() {
                    @Override
                    public void onSuccess(T data) {
                        callback.onSuccess(data);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(String msg) {
                        callback.onFailure(msg);
                        // The subscriber gets an Exception whose message is the same text that
                        // callback received.
                        subscriber.onError(new Exception(msg));
                    }

                    @Override
                    public void OnNullData(int code, String msg) {
                        callback.OnNullData(code, msg);
                        // Null data completes the stream without an item, so subscribers see an
                        // empty result, not an error.
                        subscriber.onCompleted();
                    }

                    @Override
                    public Type getType() {
                        // Needed because this anonymous class extends JsonCallback<T> with T
                        // unbound, so its own getType would return the type variable instead of
                        // the caller's concrete type.
                        return callback.getType();
                    }
                });
            }
        });
    }

    /**
     * isactive, pagesize and pagenum are strings sent unchanged.
     */
    public <T> void querydirectreg(String isactive, String pagesize, String pagenum, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("isactive", isactive);
        params.put("pagesize", pagesize);
        params.put("pagenum", pagenum);
        post("querydirectreg", params, callback);
    }

    public <T> void queryreginfo(String querytime, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("querytime", querytime);
        post("queryreginfo", params, callback);
    }

    public <T> void regcentsinit(JsonCallback<T> callback) {
        // An empty map passed inline behaves the same as the empty maps built in the other calls
        // without arguments.
        post("regcentsinit", new HashMap<String, Object>(), callback);
    }

    public <T> void getdescription(JsonCallback<T> callback) {
        post("getdescription", new HashMap<String, Object>(), callback);
    }

    public <T> void judgeuserhasbind(JsonCallback<T> callback) {
        post("judgeuserhasbind", new HashMap<String, Object>(), callback);
    }

    public <T> void judgeuserhasread(JsonCallback<T> callback) {
        post("judgeuserhasread", new HashMap<String, Object>(), callback);
    }

    /**
     * Twelve string fields, each sent under its parameter's name; null ones go out empty.
     */
    public <T> void driverauthupload(String head, String name, String idcard, String slicense, String platetype,
                                     String platenumber, String cartype, String cartypeid, String carlen, String loads,
                                     String license, String transport, JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("head", head);
        params.put("name", name);
        params.put("idcard", idcard);
        params.put("slicense", slicense);
        params.put("platetype", platetype);
        params.put("platenumber", platenumber);
        params.put("cartype", cartype);
        params.put("cartypeid", cartypeid);
        params.put("carlen", carlen);
        params.put("loads", loads);
        params.put("license", license);
        params.put("transport", transport);
        post("driverauthupload", params, callback);
    }

    /**
     * Five string fields, sent under these names.
     */
    public <T> void openservice(String name, String phone, String idcard, String insured, String carnumber,
                                JsonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("idcard", idcard);
        params.put("insured", insured);
        params.put("carnumber", carnumber);
        post("openservice", params, callback);
    }

    /**
     * TypeToken subclass whose getType gives DriverInfoBean; it is an inner class, so creating one
     * needs an enclosing NyManage.
     */
    class DriverInfoType extends TypeToken<DriverInfoBean> {
    }

    /**
     * 司机详情
     */
    class DriverDetailsType extends TypeToken<DriverDeatisInfo> {
    }
}
