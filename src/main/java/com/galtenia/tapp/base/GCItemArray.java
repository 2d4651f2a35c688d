/*
 * Builds query parameters for "hyinfo.index.query" and keeps a paged list of GoodSourceInfo
 * results. startFetchGood fills params from a DriverGrabGoodsSetData; loadSearchKey adds to them
 * from a SearchKey. Both add a paging cursor through doSetMore, taken from the ends of good_list,
 * and fetch sends whatever params holds at that moment. A refresh puts new items at the front and
 * a load-more appends them, while total and hasMoreData track whether more items remain. params
 * starts unset, so startFetchGood or clearParam must run before loadSearchKey writes into it.
 */
package com.galtenia.tapp.base;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.driver.DriverGrabGoodsSetData;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCItemArray {

    /**
     * Number of items the last reply reported.
     */
    public int count;
    /**
     * Expected size of the full result, set from the server on a first load and raised by each
     * later refresh.
     */
    public int total;

    /**
     * Replaced by clearParam and startFetchGood but never by fetch. Keys that loadSearchKey adds
     * only conditionally, such as keywords, lens or an old maxid, stay from earlier calls unless
     * params is replaced first.
     */
    private ParamMap params;
    /**
     * Holds one reply's parsed items before they are merged into good_list.
     */
    private ArrayList<GoodSourceInfo> good_item_list = new ArrayList<GoodSourceInfo>();
    /**
     * Accumulated results; index 0 supplies the maxid cursor and the last index supplies the minid
     * cursor.
     */
    public final ArrayList<GoodSourceInfo> good_list = new ArrayList<GoodSourceInfo>();

    public void clearParam() {
        params = new ParamMap();
    }

    /**
     * Leaves count and params untouched; the next fetch then treats the list as a first load.
     */
    public void clearData() {
        good_list.clear();
        total = 0;
    }

    /**
     * With total 50 and 20 items loaded this returns true. Load-more replies never change total.
     */
    public boolean hasMoreData() {
        return good_list.size() < total;
    }

    /**
     * Replaces params completely and, unlike loadSearchKey, sends no "apps" key. It always asks
     * for goods with isquick set to 1.
     */
    public void startFetchGood(final DriverGrabGoodsSetData dataInstanse, boolean isLoadMore) {
        params = new ParamMap();
        params.put("scity", dataInstanse.get_startCity());
        params.put("ecity", dataInstanse.get_endCity());
        params.put("cartype", dataInstanse.get_carType());
        params.put("lens", dataInstanse.get_clengthStart());
        params.put("lene", dataInstanse.get_clengthEnd());
        params.put("weis", dataInstanse.get_cweightStart());
        params.put("weie", dataInstanse.get_cweightEnd());
        params.put("scityids", dataInstanse.get_idStart());
        params.put("ecityids", dataInstanse.get_idEnd());
        params.put("cartypeid", dataInstanse.get_carTypeId());
        params.put("infotype", "goods");
        params.put("isquick", 1);
        doSetMore(isLoadMore, params);
    }

    // 更多操作
    private void doSetMore(boolean isLoadMore, ParamMap params) {
        // Load-more sends minid, the id of the last item; a refresh sends maxid, the id of the
        // first. With an empty list neither key is set, so the first request has no cursor.
        if (isLoadMore) {
            if (good_list.size() != 0)
                params.put("minid", good_list.get(good_list.size() - 1).id);
        } else {
            if (good_list.size() != 0)
                params.put("maxid", good_list.get(0).id);
        }
    }

    public void loadSearchKey(SearchKey searchKey, boolean isLoadMore) {
        params.put("apps", UserLoginInfo.getCurrentBusinessType());
        params.put("scity", searchKey.startAddress);
        params.put("ecity", searchKey.endAddress);
        params.put("scityids", searchKey.start_Id);
        params.put("ecityids", searchKey.end_Id);

        // Drivers always search goods and info users always search cars. For other users the key's
        // infotype chooses: 1 means goods, 2 means car, and any other value adds no infotype.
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

        // A bound is sent only when it is non-null, non-empty and not "0", so "0" means no limit.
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

        // Car type and its id are always sent, even when null.
        params.put("cartype", searchKey.carType);

        params.put("cartypeid", searchKey.carTypeId);

        if (searchKey.keywords != null && searchKey.keywords.length() != 0) {
            params.put("keywords", searchKey.keywords);
        }
    }

    public void fetch(final Context context, final boolean isloadMore, final BaseMethed.MethodFinished methodFinished) {
        new CommAsyncTask(context, "hyinfo.index.query", new CommAsyncTask.TaskFinishedListener() {
            // 获取最新的货源列表
            @Override
            public void onFinished(ParamMap params) {
                count = 0;
                count = params.getInt("count", 0);

                // Example: total 30 with items already shown, and a refresh with count 5, gives
                // total 35. With an empty list, total takes the server's "total" instead.
                if (!isloadMore) {
                    if (good_list.size() != 0) {
                        total = total + count;
                    } else {
                        total = params.getInt("total", 0);
                    }
                }

                good_item_list.clear();
                // A count of 0 ends here with onOk, leaving good_list unchanged and "info" unread.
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
                            // Refresh items go in front in reply order: list [C, D] plus reply [A,
                            // B] gives [A, B, C, D].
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
