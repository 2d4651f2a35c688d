/*
 * Keeps a paged list of GoodSourceInfo results from "hyinfo.index.focus", with request parameters
 * built from a SearchKey. loadSearchKey adds filters plus a paging cursor taken from the first or
 * last item's newrid, and fetch sends the accumulated params. A refresh inserts new items at the
 * front and a load-more appends them, while total tells hasMoreData whether more items remain. The
 * constructor creates params, so loadSearchKey can run on a fresh instance.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCircleItemArray {
    /**
     * Number of items the last reply reported; 0 skips parsing.
     */
    public int count;
    /**
     * Server total on a first load, raised by count on each later refresh, unchanged by load-more.
     */
    public int total;

    /**
     * Persists across fetches. Keys loadSearchKey sets only conditionally, such as keywords, weis
     * or an earlier maxid, remain unless clearParam runs in between.
     */
    private ParamMap params;
    /**
     * Scratch list for one reply, cleared at the start of each successful response.
     */
    private ArrayList<GoodSourceInfo> good_item_list = new ArrayList<GoodSourceInfo>();
    public final ArrayList<GoodSourceInfo> good_list = new ArrayList<GoodSourceInfo>();

    public GCircleItemArray() {
        clearParam();
    }

    public boolean hasMoreData() {
        return good_list.size() < total;
    }

    public void clearParam() {
        params = new ParamMap();
    }

    /**
     * Resets the list and total only; count and params keep their values.
     */
    public void clearData() {
        good_list.clear();
        total = 0;
    }

    public void loadSearchKey(SearchKey searchKey, boolean isLoadMore) {
        params.put("apps", UserLoginInfo.getCurrentBusinessType());
        params.put("scity", searchKey.startAddress);
        params.put("ecity", searchKey.endAddress);
        params.put("scityids", searchKey.start_Id);
        params.put("ecityids", searchKey.end_Id);

        // Drivers get goods and info users get cars. Otherwise infotype 1 means goods, 2 means
        // car, and any other value adds no infotype key.
        if (UserLoginInfo.isDriverType()) {
            // 司机
            params.put("infotype", "goods");
        } else if (UserLoginInfo.isInfoType()) {
            // 信息
            params.put("infotype", "car");
        } else {
            // 其它
            if (searchKey.infotype == 1)
                params.put("infotype", "goods");
            else if (searchKey.infotype == 2)
                params.put("infotype", "car");
        }
        // 设置其它附加值
        doSetMore(isLoadMore, params);

        // Length and weight bounds equal to "0", empty or null are left out, so they put no limit
        // on the search.
        if (searchKey.carLengthStart != null && searchKey.carLengthStart.length() != 0
                && !searchKey.carLengthStart.equals("0"))
            params.put("lens", searchKey.carLengthStart);
        if (searchKey.carLengthEnd != null && searchKey.carLengthEnd.length() != 0 && !searchKey.carLengthEnd.equals("0"))
            params.put("lene", searchKey.carLengthEnd);

        if (searchKey.carWeightStart != null && searchKey.carWeightStart.length() != 0
                && !searchKey.carWeightStart.equals("0"))
            params.put("weis", searchKey.carWeightStart);
        if (searchKey.carWeightEnd != null && searchKey.carWeightEnd.length() != 0 && !searchKey.carWeightEnd.equals("0"))
            params.put("weie", searchKey.carWeightEnd);

        // Both car type keys are written every time, even when the key's values are null.
        params.put("cartype", searchKey.carType);

        params.put("cartypeid", searchKey.carTypeId);

        if (searchKey.keywords != null && searchKey.keywords.length() != 0) {
            params.put("keywords", searchKey.keywords);
        }
    }

    // 更多操作
    private void doSetMore(boolean isLoadMore, ParamMap params) {
        // Uses newrid as the cursor: load-more sends the last item's newrid as minid, and a
        // refresh sends the first item's as maxid. An empty list sends neither.
        if (isLoadMore) {
            if (good_list.size() != 0)
                params.put("minid", good_list.get(good_list.size() - 1).newrid);
        } else {
            if (good_list.size() != 0)
                params.put("maxid", good_list.get(0).newrid);
        }
    }

    public void fetch(final Context context, final boolean isloadMore, final BaseMethed.MethodFinished methodFinished) {
        new CommAsyncTask(context, "hyinfo.index.focus", new CommAsyncTask.TaskFinishedListener() {
            // 获取最新的货源列表
            @Override
            public void onFinished(ParamMap params) {
                count = 0;
                count = params.getInt("count", 0);

                // Example: with 10 items shown and total 40, a refresh with count 3 makes total
                // 43; with no items shown, total is read from the reply.
                if (!isloadMore) {
                    if (good_list.size() != 0) {
                        total = total + count;
                    } else {
                        total = params.getInt("total", 0);
                    }
                }

                good_item_list.clear();
                // No items reported: onOk runs and good_list is left as it was.
                if (count == 0) {
                    methodFinished.onOk();
                } else {
                    try {
                        JSONArray infoArr = new JSONArray(params.getString("info", ""));
                        if (infoArr != null) {
                            for (int i = 0; i < infoArr.length(); i++) {
                                JSONObject json = infoArr.getJSONObject(i);
                                GoodSourceInfo item = new GoodSourceInfo();
                                item.loadFromServerMapData(ToolsUtil.parseJSON2Map(json));
                                good_item_list.add(item);
                            }
                        }

                        if (isloadMore) {
                            good_list.addAll(good_item_list);
                        } else {
                            // Prepending keeps reply order: the list [X] plus reply [A, B] becomes
                            // [A, B, X].
                            good_list.addAll(0, good_item_list);
                        }
                        methodFinished.onOk();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                        methodFinished.onErr("");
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
