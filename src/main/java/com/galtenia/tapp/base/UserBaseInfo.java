/*
 * Holds one user's profile as public strings, filled by fresh from the "user.index.getbytjid"
 * reply for the tjid sent as qtjid. A successful reply overwrites every field and then calls onOk.
 * A null reply or a request error calls onErr without touching the fields, so they keep whatever
 * the previous load left. Most fields default to an empty string when their key is absent. Fields
 * read through fetchString also turn a literal "null" into an empty string. The getters and
 * getNameId just read the cached fields, so they return null-based values before the first
 * successful fresh.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

public class UserBaseInfo extends BaseMethed {
    public String tjid;
    public String mobile;
    public String idcard;
    public String isshipper;// 是否是货主;
    public String isdriver; // 是否是车主;
    public String isfullversion; // 1：完整版2：简洁版
    public String company; // 公司名称
    public String address; // 公司地址
    public String smobile; // 对接代表手机号
    public String sphone1; // 对接代表手机号1
    public String sphone2; // 对接代表手机号2
    public String sphone3; // 对接代表手机号3

    public String fmobile; // 财务代表手机号
    public String fphone1; // 财务代表手机号1
    public String fphone2; // 财务代表手机号2
    public String fphone3; // 财务代表手机号3

    public String amobile; // 行政代表手机号
    public String aphone1; // 行政代表手机号1
    public String aphone2; // 行政代表手机号2
    public String aphone3; // 行政代表手机号3

    public String dmobile; // 干系代表手机号
    public String dphone1; // 干系代表手机号1
    public String dphone2; // 干系代表手机号2
    public String dphone3; // 干系代表手机号3

    public String name; // 姓名
    /**
     * These three and every field below are filled through fetchString, so a textual "null" from
     * the server is stored as an empty string.
     */
    public String fservicend;
    public String dservicend;
    public String sservicend;

    public String dregtimeEnd; // 干系服务到期时间
    public String fregtimeEnd; // 财务服务到期时间
    public String sregtimeEnd; // 对接服务到期时间
    public String fagenttjid;    //财务代表上级团结号
    public String aagenttjid;    //行政代表上级团结号
    public String sagenttjid;    //对接代表上级团结号
    public String dagenttjid;    //干系代表上级团结号
    public String cartype;    //车辆类型
    public String cartypeid;    //车辆类型id
    public String carnum;    //车牌号
    public String carlicenseurl;    //行驶证url
    public String driverlicenseurl;    //驾驶证url
    public String carlicensetype;    //驾驶类型
    public String roadlicensenum;    //道路运输证号
    public String carLength;    //车长
    public String weights;    //载重
    public String widths;    //宽度
    public String cartclassid;    //车型id
    public String cartclassname;    //车型
    public String vehiclecarnum;    //挂车车牌号
    public String roadlicenseurl;    //车头行驶证图片地址
    public UserBaseInfo(Context context) {
        super(context);
    }
    /**
     * Loads the profile for renewalTjid, not necessarily the current user; methodFinished is used
     * without a null check on every path, so it must not be null.
     */
    public void fresh(String renewalTjid, final MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        params.put("qtjid",renewalTjid);
        CommAsyncTask comm = new CommAsyncTask(context, "user.index.getbytjid", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                if (params == null) {
                    // A null reply reports an error with a null message, while onError below
                    // forwards the server's text.
                    methodFinished.onErr(null);
                } else {
                    // tjid and name use the one-argument getString with no default, unlike the
                    // neighbouring fields.
                    tjid = params.getString("tjid");
                    mobile = params.getString("mobile", "");
                    idcard = params.getString("idcard", "");
                    isdriver = params.getString("isdriver", "");
                    isshipper = params.getString("isshipper", "");
                    isfullversion = params.getString("isfullversion", "");
                    company = params.getString("company", "");
                    address = params.getString("address", "");
                    smobile = params.getString("smobile", "");
                    sphone1 = params.getString("sphone1", "");
                    sphone2 = params.getString("sphone2", "");
                    sphone3 = params.getString("sphone3", "");
                    fmobile = params.getString("fmobile", "");
                    fphone1 = params.getString("fphone1", "");
                    fphone2 = params.getString("fphone2", "");
                    fphone3 = params.getString("fphone3", "");
                    amobile = params.getString("amobile", "");
                    aphone1 = params.getString("aphone1", "");
                    aphone2 = params.getString("aphone2", "");
                    aphone3 = params.getString("aphone3", "");
                    dmobile = params.getString("dmobile", "");
                    dphone1 = params.getString("dphone1", "");
                    dphone2 = params.getString("dphone2", "");
                    dphone3 = params.getString("dphone3", "");
                    name = params.getString("name");
                    // From here on values go through fetchString, which also blanks a literal
                    // "null".
                    fservicend = fetchString(params, "fservicend");
                    dservicend = fetchString(params, "dservicend");
                    sservicend = fetchString(params, "sservicend");
                    dregtimeEnd = fetchString(params, "dregtimeEnd");
                    fregtimeEnd = fetchString(params, "fregtimeEnd");
                    sregtimeEnd = fetchString(params, "sregtimeEnd");
                    fagenttjid = fetchString(params, "fagenttjid");
                    aagenttjid = fetchString(params, "aagenttjid");
                    sagenttjid = fetchString(params, "sagenttjid");
                    dagenttjid = fetchString(params, "dagenttjid");
                    cartype = fetchString(params, "cartype");
                    cartypeid = fetchString(params, "cartypeid");
                    carnum = fetchString(params, "carnum");
                    // Server keys differ from the field names here: carlisencephoto fills
                    // carlicenseurl and driverlisencephoto fills driverlicenseurl.
                    carlicenseurl = fetchString(params, "carlisencephoto");
                    driverlicenseurl = fetchString(params, "driverlisencephoto");
                    carlicensetype = fetchString(params, "carlicensetype");
                    roadlicensenum = fetchString(params, "roadlicensenum");
                    carLength = fetchString(params, "carLength");
                    weights = fetchString(params, "weights");
                    widths = fetchString(params, "widths");
                    cartclassid = fetchString(params, "cartclassid");
                    cartclassname = fetchString(params, "cartclassname");
                    vehiclecarnum = fetchString(params, "vehiclecarnum");
                    roadlicenseurl = fetchString(params, "roadlicenseurl");
                    // Called only after every field is assigned, so the callback sees a fully
                    // updated profile.
                    methodFinished.onOk();
                }
            }

            @Override
            public void onError(String err) {
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                methodFinished.onErr(err);
            }
        });
        comm.execute(params);
    }

    /**
     * Returns the value for key, or "" when the key is absent or the server sent the word null in
     * any letter case; for example "NULL" becomes "" and "abc" stays "abc". The local variable
     * name is reused for every key.
     */
    private String fetchString(ParamMap params, String key) {
        String dservicend = params.getString(key, "");
        if (dservicend.equalsIgnoreCase("null")) {
            dservicend = "";
        }
        return dservicend;
    }

    /**
     * Joins name and tjid as name(tjid); name "abc" and tjid "42" give "abc(42)", and before any
     * load both are null, giving "null(null)".
     */
    public String getNameId(){
        return name + "(" + tjid + ")";
    }

    public String getMobile(){
        return mobile;
    }

    public String getIdcard(){
        return idcard;
    }

}
