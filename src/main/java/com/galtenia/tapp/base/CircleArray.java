/*
 * Loads one shared, static list of SearchTagInfo items from "group.index.publishlist" for the
 * current business type. fresh sends the request, parses the reply's "data" JSON array, refills
 * dataList item by item and then calls onOk. A parse failure or a request error calls onErr
 * instead. Every reader of dataList sees the result of the last fresh that got past parsing the
 * array.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.SearchTagInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleArray {

    /**
     * Public and static, so all screens share it; only fresh writes it, and it is safe to read
     * once onOk has run.
     */
    public static ArrayList<SearchTagInfo> dataList = new ArrayList<SearchTagInfo>();

    public static void fresh(final Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        params.put("apps", UserLoginInfo.getCurrentBusinessType());
        new CommAsyncTask(context, "group.index.publishlist", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                // If the listener receives a null map, nothing changes and neither callback runs.
                if (params != null) {
                    try {
                        // A missing "data" field parses "" and throws. The exception is caught
                        // below, onErr runs, and the list keeps its old contents.
                        JSONArray jsonArr = new JSONArray(params.getString("data", ""));
                        // Cleared only after the whole array parsed. If item 2 then fails to load,
                        // items 0 and 1 stay in the list and onErr runs.
                        dataList.clear();
                        if (jsonArr != null) {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject itemJson = jsonArr.getJSONObject(i);
                                SearchTagInfo item = new SearchTagInfo();
                                item.loadFromServerMapData(ToolsUtil.parseJSON2Map(itemJson));
                                dataList.add(item);
                            }
                            methodFinished.onOk();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors pass the exception text to onErr without a toast; request
                        // errors below are toasted first.
                        methodFinished.onErr(e.toString());
                    }
                }
            }

            @Override
            public void onError(String err) {
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                methodFinished.onErr(err);
            }
        }).execute(params);
    }
}
