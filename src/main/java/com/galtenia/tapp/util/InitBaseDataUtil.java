/*
 * Picks an API server and a resource server at startup, saves them in the ShareDataLocal singleton
 * and fetches the server time. initBaseData asks getBestServerUrl for candidates, which come from
 * a JSON list cached in a private file or, when that file is empty, from the list server with a
 * fixed-host fallback. fetchSutableServers splits the list by type, and a background thread probes
 * each URL in order, keeping the first whose load_3.php answers within 2 seconds. The cached list
 * is refreshed in the background for the next run. Callbacks arrive on xUtils or plain worker
 * threads and may fire more than once per request.
 */
package com.galtenia.tapp.util;

import android.content.Context;
import android.util.Log;

import com.galtenia.tapp.App;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.CheckRequestCallback;
import com.galtenia.tapp.comp.InitBaseCallback;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/***
 * 初始化基础数据，包括换取服务器，换取资源服务器，以及刷新列表
 */
public class InitBaseDataUtil {


    private final static String Tag = "BestServerUtil";


    /**
     * Name of the app-private file holding the raw JSON server list; read by getBestServerUrl and
     * overwritten after each successful list fetch.
     */
    public static final String servListFileName = "servlist_3.txt";

    /**
     * Saves the chosen servers, then passes the caller a map whose "serverTime" holds the server's
     * seconds or, failing that, local seconds. The inner callback can run twice per request (once
     * for the API server, once for the resource server), but the caller is notified only from the
     * API-server branch.
     */
    public static  void initBaseData(final Context context, final InitBaseCallback callback){
        getBestServerUrl(context, new InitBaseCallback() {

            @Override
            public void callBack(ParamMap param) {
                final ShareDataLocal sdl = ShareDataLocal.getInstance();
                // A null result means no API server was chosen; the default server is used so the
                // time request below still happens.
                if(param == null){
                    param = new ParamMap();
                    param.put("bestUrl", sdl.getChsServerUrl());
                }
                // Entered for a chosen server or the null fallback; a map carrying only
                // "bestResUrl" or nothing skips this branch and never reaches the caller.
                if(param.containsKey("bestUrl")) {
                    String bestUrl = param.getString("bestUrl", sdl.getChsServerUrl());
                    LogUl.d("requstUrl", "bestUrl:" + bestUrl);
                    ShareDataLocal.getInstance().setServerUrl(bestUrl);
                    LogUl.i(Tag, "完成最优服务器保存：server：" + bestUrl);
                    //获取服务器列表*******************************************************
                    getServicePull(context, sdl.getServerUrl(), new InitBaseCallback() {
                        @Override
                        public void callBack(ParamMap param) {
                            if (param != null) {
                                try {
                                    String urlListStr = param.getString("bestUrls", "");
                                    LogUl.i(Tag, "从最优服务器获取到服务器列表：" + urlListStr);
                                    if (urlListStr != null && urlListStr.length() != 0) {
                                        writeServListToFile(urlListStr);
                                        LogUl.i(Tag, "完成服务器列表的文件写入：" + urlListStr);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    getServerTime(context, new InitBaseCallback() {
                        @Override
                        public void callBack(ParamMap param) {
                            if(callback != null){
                                // fall back to the local time when the server time is unavailable
                                if(param == null || param.containsKey("error")||!param.containsKey("serverTime")){
                                    param = new ParamMap();
                                    // Milliseconds divided by 1000 and truncated to whole seconds
                                    // before the int cast.
                                    param.put("serverTime",(int)(System.currentTimeMillis()/1000));
                                }
                                callback.callBack(param);
                            }
                        }
                    });
                }
                // A map built by the null fallback above has no "bestResUrl", so the resource
                // server URL stays as it was.
                if(param.containsKey("bestResUrl")) {
                    //资源服务器***************************************************
                    String bestResUrl = param.getString("bestResUrl", sdl.getDefaultResServerUrl());
                    LogUl.d("requstResUrl","bestResUrl:"+bestResUrl);
                    ShareDataLocal.getInstance().setResServerUrl(bestResUrl);
                    LogUl.i(Tag, "完成最优资源服务器保存"+ bestResUrl);
                }
            }
        });
    }

    /**
     * Posts to the date URL and passes a "serverTime" map, null on a bad reply, or an
     * "error"/"msg" map on transport failure.
     */
    private static void getServerTime(Context context, final InitBaseCallback callback){

        String dateUrl = ShareDataLocal.getInstance().getServerDateUrl();
        RequestParams params = new RequestParams(dateUrl);
        params.setConnectTimeout(40000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ParamMap resultPm = null;
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without "code" counts as success.
                    int code = 0;
                    if(json.has("code"))
                        code = json.getInt("code");
                    if(code != 0){
                        // The return still runs the finally block, so the callback receives null.
                        return;
                    }
                    // A missing or non-integer "data" throws here, leaving resultPm null for the
                    // callback.
                    int dateTime = json.getInt("data");
                    resultPm = new ParamMap();
                    resultPm.put("serverTime",dateTime);
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    Log.e(Tag,"服务器时间接口调用完成");

                    if(callback != null){
                        callback.callBack(resultPm);
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                String msg = ex.getMessage();

                // A null message is treated as no network; the checks after it compare the whole
                // message text.
                if(msg == null  || (msg != null && msg.contains("timed out"))){
                    msg = "当前没有可用网络连接，请检查手机设置";
                }else if(msg != null && msg.equals("java.net.SocketTimeoutException")){
                    msg = "网络通信超时，请稍后重试";
                }
                else if(msg != null && msg.equals("Not Found")){
                    msg = "服务器通讯失败，请联系客服";
                }else if(msg != null && msg.equals("refused")){
                    msg = "服务器通讯失败，请联系客服";
                }else{
                    msg = "网络通信超时，请稍后重试";
                }

                if(callback != null){
                    // Error code -1 marks a transport failure; initBaseData replaces such maps
                    // with local time.
                    ParamMap errMap = new ParamMap();
                    errMap.put("error",-1);
                    errMap.put("msg",msg);
                    callback.callBack(errMap);
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {}
        });

    }

    /**
     * Produces a map with "bestUrl", a map with "bestResUrl", an empty map, or null, possibly in
     * more than one callback.
     */
    public static void getBestServerUrl(final Context context, final InitBaseCallback callback){
        String servList = readServListFromFile();
        Log.e(Tag,"从本地读取到了服务器列表：" + servList);
        // readServListFromFile yields "" when the file is missing or unreadable, so a first run
        // takes this branch.
        if(isEmpty(servList)){
            getServicePull(context, ShareDataLocal.getInstance().getListServerUrl(), new InitBaseCallback() {
                @Override
                public void callBack(ParamMap param) {
                    if (param != null) {
                        try {
                            String urlListStr = param.getString("bestUrls", "");
                            if (urlListStr != null && urlListStr.length() != 0) {
                                // The list is cached before probing, so later starts take the
                                // cached path even if probing fails.
                                writeServListToFile(urlListStr);
                                fetchSutableServers(context, urlListStr, callback);
                            } else {
                                if (callback != null) {
                                    callback.callBack(null);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (callback != null) {
                                callback.callBack(null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.callBack(null);
                        }
                    }

                }
            });
        }else {
            // Probing uses the cached string, so the refreshed list written by updateServerUrlList
            // affects only later calls.
            fetchSutableServers(context, servList, callback);
            updateServerUrlList(context);
        }

    }

    /**
     * Expects a JSON array like [{"type":1,"list":[...]},{"type":2,"list":[...]}]; type 1 lists
     * API servers and type 2 lists resource servers.
     */
    private static void fetchSutableServers(Context context, String urlListStr, final InitBaseCallback callback){
        String serverUrls = null;
        String resServerUrls = null;
        try {
            JSONArray jsonArr = new JSONArray(urlListStr);
            if(jsonArr != null){
                for(int i = 0 ; i < jsonArr.length() ; i++){
                    JSONObject jsonObject = (JSONObject) jsonArr.get(i);
                    // A later entry of the same type overwrites an earlier one, and other types
                    // are ignored. A missing "type" throws and ends the loop, keeping any lists
                    // already found.
                    if(jsonObject.getInt("type") == 1){
                        serverUrls = jsonObject.getString("list");
                    }else if(jsonObject.getInt("type") == 2){
                        resServerUrls = jsonObject.getString("list");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Without an API-server list the callback gets null at once on the calling thread;
        // otherwise it is called from the probe thread.
        if(StringUtils.isNotEmpty(serverUrls)){
            getSutableServer(context, serverUrls, new CheckRequestCallback() {
                @Override
                public void callBack(String url) {
                    if(url != null){
                        ParamMap resultPm = new ParamMap();
                        Log.e(Tag,"从列表中筛选到了合适的服务器：" + url);
                        resultPm.put("bestUrl",url);
                        if (callback != null) {
                            callback.callBack(resultPm);
                        }
                    }else{
                        if (callback != null) {
                            callback.callBack(null);
                        }
                    }
                }
            });
        }else if (callback != null) {
            callback.callBack(null);
        }
        // Without a resource-server list no resource callback is made at all.
        if(StringUtils.isNotEmpty(resServerUrls)){
            getSutableResServer(context, resServerUrls, new CheckRequestCallback() {
                @Override
                public void callBack(String url) {
                    if(url != null){
                        ParamMap resultPm = new ParamMap();
                        Log.e(Tag,"从列表中筛选到了合适的资源服务器：" + url);
                        resultPm.put("bestResUrl",url);
                        if (callback != null) {
                            callback.callBack(resultPm);
                        }
                    }else{
                        if (callback != null) {
                            // An empty map rather than null, so initBaseData does not take its
                            // null fallback and start a second time request.
                            callback.callBack(new ParamMap());
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the list from the list server and overwrites the cache. A failed fetch leaves the
     * old file, though getServicePull may still fill it from the fixed host.
     */
    private static void updateServerUrlList(Context context){
        getServicePull(context, ShareDataLocal.getInstance().getListServerUrl(), new InitBaseCallback() {
            @Override
            public void callBack(ParamMap param) {
                if (param != null) {
                    try {
                        String urlListStr = param.getString("bestUrls", "");
                        LogUl.i(Tag, "从默认列表服务器获取到服务器列表：" + urlListStr);
                        if (urlListStr != null && urlListStr.length() != 0) {
                            writeServListToFile(urlListStr);
                            LogUl.i(Tag, "完成服务器列表写入文件：" + urlListStr);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Probes the resource URLs one by one on a new thread and reports the first suitable one, or
     * null. Each probe can take up to 5 s to connect plus 5 s to read, so a long list of dead
     * hosts delays the callback.
     */
    private static void getSutableResServer(final Context context, final String serverList, final CheckRequestCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArr = new JSONArray(serverList);
                    if (jsonArr != null) {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            // An element that is not a string throws ClassCastException, which
                            // jumps to the null callback without trying the rest.
                            String url = (String) jsonArr.get(i);
                            boolean flag = isUrlSutable(context, url);
                            if(flag){
                                if (callback != null) {
                                    callback.callBack(url);
                                }
                                // Returning skips the final null callback below.
                                return;
                            }

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.callBack(null);
                }
            }
        }).start();
    }

    /**
     * Same probing as getSutableResServer, used for the API-server list.
     */
    private static void getSutableServer(final Context context, final String serverList, final CheckRequestCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArr = new JSONArray(serverList);
                    if (jsonArr != null) {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            String url = (String) jsonArr.get(i);
                            boolean flag = isUrlSutable(context, url);
                            if(flag){
                                if (callback != null) {
                                    callback.callBack(url);
                                }
                                return;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.callBack(null);
                }
            }
        }).start();
    }



    private static String getLoadUrl(String server) {
        String loadUrl = null;
        if(server.endsWith("/")) {
            loadUrl = server + "load_3.php";
        } else {
            loadUrl = server + "/load_3.php";
        }
        return loadUrl;
    }

    /**
     * Returns the response body only for HTTP 200; any other status or any exception gives null.
     */
    public static String getForCheck(String url) {
        HttpURLConnection myConn = null;
        try {
            // This system property applies to the whole process, so every HttpURLConnection, not
            // just this probe, stops reusing connections; each probe therefore pays a full
            // connect.
            System.setProperty("http.keepAlive", "false");
            URL connectUrl = new URL(url);
            myConn = (HttpURLConnection) connectUrl.openConnection();
            myConn.setUseCaches(false);
            myConn.setRequestMethod("GET");
            myConn.setConnectTimeout(5000);
            myConn.setReadTimeout(5000);
            myConn.connect();
            int responseCode = myConn.getResponseCode();
            // Redirects or errors fall through to the null return.
            if (responseCode == 200) {
                InputStream inputStream = myConn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = inputStream.read(buffer);
                    // read returns -1 at end of stream, which ends the loop.
                    if (len <=0)
                        break;
                    baos.write(buffer, 0, len);
                }
                // Decoded with the platform default charset; only non-null matters to
                // isUrlSutable.
                return new String(baos.toByteArray());
            }
        }  catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(myConn != null)
                myConn.disconnect();
        }
        return null;
    }

    /**
     * A server is suitable when its load_3.php answers with HTTP 200 and the whole probe takes no
     * more than 2000 ms.
     */
    public static boolean isUrlSutable(Context context, String url){

        long current = System.currentTimeMillis();
        String content =  getForCheck(getLoadUrl(url));
        if(content == null)
            return false;
        else{
            // Elapsed time covers connect and read; a 1500 ms probe passes, while a 2001 ms one
            // fails even though it succeeded.
            long min = System.currentTimeMillis() - current;
            if(min > 2000){
                return false;
            }else{
                return true;
            }
        }
    }

    /**
     * Requests a server list from the given base URL and passes a "bestUrls" map to the callback,
     * falling back to getBaseServerByChs when the reply is unusable.
     */
    private static void getServicePull(final Context context, String url, final InitBaseCallback callback){
        // ShareDataLocal builds the full list URL from the base URL.
        RequestParams params = new RequestParams(ShareDataLocal.getInstance().getServerListUrl(url));
        params.setConnectTimeout(40000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ParamMap resultPm = null;
                try {
                    JSONObject json = new JSONObject(result);
                    int code = 0;
                    if(json.has("code"))
                        code = json.getInt("code");
                    if(code != 0){
                        // If "msg" is missing, this throws; the catch leaves resultPm null, so the
                        // fallback below still runs.
                        Log.e("tj_chehai","调用失败，" + json.getString("msg"));
                        return;
                    }
                    resultPm = new ParamMap();
                    resultPm.put("bestUrls",json.getString("data"));
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    Log.e("tj_chehai","接口调用完成");
                    // A nonzero code, bad JSON or missing "data" all lead to the fixed host
                    // instead of the caller getting null.
                    if(resultPm != null && resultPm.containsKey("bestUrls")) {
                        if(callback != null){
                            callback.callBack(resultPm);
                        }
                    }else{
                        getBaseServerByChs(context, callback);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Transport errors fall back to the fixed host only when the server environment is
                // 0; otherwise the caller gets null.
                int type = ShareDataLocal.getInstance().getServerEnvironment();
                if(type == 0){
                    getBaseServerByChs(context, callback);
                }else{
                    String msg = ex.getMessage();

                    if(callback != null){
                        callback.callBack(null);
                    }
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }

    /**
     * Last resort for the server list. It asks a fixed host and hands back the result as is (null
     * on any failure) without further fallback.
     */
    private static void getBaseServerByChs(final Context context, final InitBaseCallback callback){
        RequestParams params = new RequestParams(ShareDataLocal.getInstance().getServerListUrl("http://app.example/"));
        params.setConnectTimeout(40000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ParamMap resultPm = null;
                try {
                    JSONObject json = new JSONObject(result);
                    int code = 0;
                    if(json.has("code"))
                        code = json.getInt("code");
                    if(code != 0){
                        Log.e("tj_chehai","调用失败，" + json.getString("msg"));
                        return;
                    }
                    resultPm = new ParamMap();
                    resultPm.put("bestUrls",json.getString("data"));
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    Log.e("tj_chehai","接口调用完成");

                    if(callback != null){
                        callback.callBack(resultPm);
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(callback != null){
                    callback.callBack(null);
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }



    /**
     * Uses the application context rather than a caller's context, so it can run without one.
     */
    public static String readServListFromFile() {

        // Stays "" when the file is missing or unreadable.
        String res = "";
        Context context = App.getContext();
        try {
            FileInputStream fin = context.openFileInput(servListFileName);

            // available() gives the file's remaining size, and the buffer is filled in a single
            // read.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);

            res = new String(buffer);

            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * MODE_PRIVATE replaces the whole file. The stream is closed by try-with-resources, and errors
     * are only logged.
     */
    public static void writeServListToFile(String serUrl) {

        Context context = App.getContext();

        try (FileOutputStream fout = context.openFileOutput(servListFileName, context.MODE_PRIVATE)) {
            // Encoded with the platform default charset, matching the String decoding in
            // readServListFromFile.
            byte[] bytes = serUrl.getBytes();
            fout.write(bytes);
        }

        catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Whitespace counts as non-empty; such a file then fails to parse in fetchSutableServers,
     * which reports null.
     */
    private static boolean isEmpty(String str){
        if(str == null || str.equals("")){
            return true;
        }else{
            return false;
        }
    }




    /**
     * Refreshes only the API server URL, with no time request and no resource-server update.
     */
    public static void refreshBestService(Context context){
        getBestServerUrl(context, new InitBaseCallback() {
            @Override
            public void callBack(ParamMap param) {
                // Null means no server was found; the empty map makes getString below return the
                // default server URL.
                if(param == null){
                    param = new ParamMap();
                }else if(!param.containsKey("bestUrl")){
                    return;
                }
                String bestUrl = param.getString("bestUrl", ShareDataLocal.getInstance().getChsServerUrl());
                ShareDataLocal.getInstance().setServerUrl(bestUrl);

            }
        });
    }


}
