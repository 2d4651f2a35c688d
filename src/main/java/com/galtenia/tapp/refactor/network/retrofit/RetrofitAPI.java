/*
 * Holds the gateway address and the per-service path prefixes, and hands out Retrofit service
 * proxies built on their concatenation. Each getter asks RetrofitManager for a Retrofit bound to
 * BASE_URL plus a prefix and calls create on it, so the interface's relative paths resolve under
 * that prefix.
 */
package com.galtenia.tapp.refactor.network.retrofit;

public class RetrofitAPI {

    /**
     * This is not final, so it can be changed at run time; the getters read it on each call, so a
     * change only affects proxies obtained afterwards. It ends in a slash so the prefixes append
     * directly.
     */
    public static String BASE_URL = "https://api.example/";
    public static final String PAY2_SERVICE = "pay2-service-v2/";
    public static final String USER_SERVICE = "user-service/";
    /**
     * Same value as WLHY_MAIN_SERVICE; getTransportService uses the latter.
     */
    public static final String TRANSPORT_SERVICE = "wlhy-main-service/";
    public static final String QRCODE_SERVICE = "qrcode-service/";
    public static final String PUSH_SERVICE = "push-service/";
    /**
     * This is the versioned prefix; TYW_SERVICE is the same path without the version segment.
     */
    public static final String OIL_SERVICE = "oil-service/v1_1_1/";
    public static final String TRADE_GUARD_SERVICE = "trade-guard-service-v2/";
    public static final String TOUBAO_SERVICE = "toubao-service/";
    public static final String COMMON_SERVICE = "comm-service/";
    public static final String WLHY_SERVICE = "wlhy-base-service/";
    public static final String NIUYUN_SERVICE = "niuyun-service/";
    public static final String WLHY_MAIN_SERVICE = "wlhy-main-service/";
    public static final String TYW_SERVICE = "oil-service/";

    /**
     * The constructor is public, yet it always throws Error, so only the static members can be
     * used.
     */
    public RetrofitAPI() {

        throw new Error("Do not need instantiate!");
    }


    public static Pay2Service getPay2Service() {
        return RetrofitManager.getRetrofit(BASE_URL + PAY2_SERVICE).create(Pay2Service.class);
    }

    public static UserService getUserService() {
        return RetrofitManager.getRetrofit(BASE_URL + USER_SERVICE).create(UserService.class);
    }

    public static TransportService getTransportService() {
        return RetrofitManager.getRetrofit(BASE_URL + WLHY_MAIN_SERVICE).create(TransportService.class);
    }

    public static QrcodeService getQrcodeService() {
        return RetrofitManager.getRetrofit(BASE_URL + QRCODE_SERVICE).create(QrcodeService.class);
    }

    public static PushService getPushService() {
        return RetrofitManager.getRetrofit(BASE_URL + PUSH_SERVICE).create(PushService.class);
    }

    public static OilService getOilService() {
        return RetrofitManager.getRetrofit(BASE_URL + OIL_SERVICE).create(OilService.class);
    }

    public static TradeGuardService getTradeGuardService() {
        return RetrofitManager.getRetrofit(BASE_URL + TRADE_GUARD_SERVICE).create(TradeGuardService.class);
    }

    public static OtherService getOtherService() {
        // No prefix is added here: OtherService carries the whole service path itself, for example
        // "comm-service/notice/getnoticelist".
        return RetrofitManager.getRetrofit(BASE_URL).create(OtherService.class);
    }

    public static ToubaoService getTouBaoService() {
        return RetrofitManager.getRetrofit(BASE_URL + TOUBAO_SERVICE).create(ToubaoService.class);
    }

    public static CommonService getCommonService() {
        return RetrofitManager.getRetrofit(BASE_URL + COMMON_SERVICE).create(CommonService.class);
    }

    public static Wlhy_Service getWlhyService() {
        return RetrofitManager.getRetrofit(BASE_URL + WLHY_SERVICE).create(Wlhy_Service.class);
    }

    public static NiuyunService getNiuyunService() {
        return RetrofitManager.getRetrofit(BASE_URL + NIUYUN_SERVICE).create(NiuyunService.class);
    }

    public static WlhyMainService getWlhyMainService() {
        return RetrofitManager.getRetrofit(BASE_URL + WLHY_MAIN_SERVICE).create(WlhyMainService.class);
    }

    public static OilService getTYWService() {
        // Builds OilService again, this time on the unversioned oil-service/ base, so its paths
        // resolve outside v1_1_1/.
        return RetrofitManager.getRetrofit(BASE_URL + TYW_SERVICE).create(OilService.class);
    }
}
