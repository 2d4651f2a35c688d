/*
 * Lazily created singleton that caches three server lookup tables: weight types, goods types and
 * quick memos. Each table is kept as a parallel pair of id and name arrays. fresh requests them
 * once from "hyinfo.index.getSendInfo" and parses each JSON array into its pair. Once
 * id_WeightType is set, later calls report success without a request, and isReady uses that same
 * field as its loaded marker. When parsing fails, all six arrays are reset to null, so a failed
 * load leaves nothing cached. Every error path passes an empty message to the callback.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitInfo {

    /**
     * Parallel arrays: entry i of the id array and entry i of the name array come from the same
     * JSON item, and the same holds for the other two pairs.
     */
    public String[] id_WeightType;
    public String[] name_WeightType;

    public String[] id_GoodsType;
    public String[] name_GoodsType;

    public String[] id_QuickMemo;
    public String[] name_QuickMemo;

    private static UnitInfo instance = null;

    public static UnitInfo getInstance() {
        if (instance == null) {
            instance = new UnitInfo();
        }
        return instance;
    }

    /**
     * Only the weight-type ids are checked, since fresh fills or clears all three pairs together.
     */
    public boolean isReady() {
        return id_WeightType != null;
    }

    public void fresh(Context context, final BaseMethed.MethodFinished methodFinished) {
        // A cached result skips the request; methodFinished may be null on this path and on every
        // later one.
        if (id_WeightType != null) {
            if (methodFinished != null) {
                methodFinished.onOk();
            }
            return;
        }

        ParamMap params = new ParamMap();
        // 请求服务器中数据
        CommAsyncTask comm = new CommAsyncTask(context, "hyinfo.index.getSendInfo", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                // A null result counts as a failure and the cache stays empty.
                if (params == null) {
                    if (methodFinished != null) {
                        methodFinished.onErr("");
                    }
                } else {
                    try {
                        parseData(params, "WeightType");
                        parseData(params, "GoodsType");
                        parseData(params, "QuickMemo");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // All six are reset so isReady stays false and the next fresh call retries
                        // the request.
                        id_WeightType = null;
                        id_GoodsType = null;
                        id_QuickMemo = null;
                        name_WeightType = null;
                        name_GoodsType = null;
                        name_QuickMemo = null;

                        if (methodFinished != null) {
                            methodFinished.onErr("");
                        }

                        return;
                    }

                    if (methodFinished != null) {
                        methodFinished.onOk();
                    }
                }
            }

            @Override
            public void onError(String err) {
                // Only the toast shows the server's message; the callback always receives an empty
                // string.
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                if (methodFinished != null) {
                    methodFinished.onErr("");
                }
            }
        });
        comm.execute(params);
    }

    /**
     * Throws JSONException when the stored text is not a JSON array or an item lacks id or name,
     * which fresh turns into a full reset.
     */
    private void parseData(ParamMap params, String dataName) throws JSONException {
        JSONArray jsonArr = new JSONArray(params.getString(dataName, ""));
        if (jsonArr != null) {
            // dataName picks which pair is replaced; a name matching none of the three branches
            // parses the text but stores nothing.
            if (dataName.equals("WeightType")) {
                // Example: the text [{"id":"1","name":"A"},{"id":"2","name":"B"}] gives ids
                // {"1","2"} and names {"A","B"}.
                id_WeightType = new String[jsonArr.length()];
                name_WeightType= new String[jsonArr.length()];

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject itemJson = jsonArr.getJSONObject(i);
                    id_WeightType[i] = itemJson.getString("id");
                    name_WeightType[i] = itemJson.getString("name");
                }
            }

            else if (dataName.equals("GoodsType")) {
                id_GoodsType= new String[jsonArr.length()];
                name_GoodsType= new String[jsonArr.length()];

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject itemJson = jsonArr.getJSONObject(i);
                    id_GoodsType[i] = itemJson.getString("id");
                    name_GoodsType[i] = itemJson.getString("name");
                }
            }

            else if (dataName.equals("QuickMemo")) {
                id_QuickMemo= new String[jsonArr.length()];
                name_QuickMemo= new String[jsonArr.length()];

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject itemJson = jsonArr.getJSONObject(i);
                    id_QuickMemo[i] = itemJson.getString("id");
                    name_QuickMemo[i] = itemJson.getString("name");
                }
            }
        }
    }

}
