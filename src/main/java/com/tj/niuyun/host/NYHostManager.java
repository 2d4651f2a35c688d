/*
 * Chooses a host for the app through a chain of asynchronous fallbacks. First the cached list is
 * probed. If a host answers, it is reported and the list is refreshed in the background from that
 * host's list path. If no cached host answers, the list comes from the list service, then from the
 * default service. Each fetched list is saved and probed, and when everything fails mDefHostUrl is
 * reported. The three boolean flags record which stage is running, because a single
 * RemoteHostManager and a single FilterHostService, each with one callback, serve every stage.
 * Use: build, setCallback, then startLoad.
 */
package com.tj.niuyun.host;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NYHostManager {

    private final FilterHostService mFilterHostService;
    private Context mContext;
    private String mListHostUrl;
    private String mDefHostUrl;
    private String mTestPath;
    private String mListPath;
    private final RemoteHostManager mRemoteHostManager;
    private final LocalHostManager mLocalHostManager;
    private Callback mCallback;
    private boolean isFilterLocal = false;
    private boolean isGetHostsFromListService = false;
    private boolean isGetHostsFromDefService = false;

    /**
     * One callback serves three stages; the flags set before each request decide which branch
     * handles the reply.
     */
    private RemoteHostManager.Callback mRemoteHostManagerCallback = new RemoteHostManager.Callback() {
        @Override
        public void onResult(String json) {
            // List-service stage: expects {"code":0,"data":{"ny":{"list":[...]}}}. A valid list is
            // saved and probed, and any other shape falls back to the default service.
            if (isGetHostsFromListService) {
                try {
                    JSONObject serverResult = new JSONObject(json);
                    int code = serverResult.optInt("code");
                    if (code == 0) {
                        JSONObject data = serverResult.optJSONObject("data");
                        if (data != null) {
                            String dataJson = data.toString();
                            if (!TextUtils.isEmpty(dataJson) && data.has("ny")) {
                                JSONObject hosts = data.optJSONObject("ny");
                                if (hosts.has("list")) {
                                    JSONArray oilHosts = hosts.optJSONArray("list");
                                    mLocalHostManager.saveOilHosts(oilHosts.toString());
                                    // Clearing isFilterLocal makes the probe result final: on
                                    // failure the default host is reported instead of restarting
                                    // the remote fetch.
                                    isFilterLocal = false;
                                    mFilterHostService.setHosts(oilHosts);
                                    mFilterHostService.filter();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached for a nonzero code, missing data, or a missing "ny" or "list" key.
                    getHostsFromDefService();
                } catch (JSONException e) {
                    getHostsFromDefService();
                }
            } else if (isGetHostsFromDefService) {
                try {
                    JSONObject serverResult = new JSONObject(json);
                    int code = serverResult.optInt("code");
                    if (code == 0) {
                        JSONObject data = serverResult.optJSONObject("data");
                        if (data != null) {
                            String dataJson = data.toString();
                            if (!TextUtils.isEmpty(dataJson) && data.has("ny")) {
                                JSONObject hosts = data.optJSONObject("ny");
                                if (hosts.has("list")) {
                                    JSONArray oilHosts = hosts.optJSONArray("list");
                                    mLocalHostManager.saveOilHosts(oilHosts.toString());
                                    isFilterLocal = false;
                                    mFilterHostService.setHosts(oilHosts);
                                    mFilterHostService.filter();
                                    return;
                                }
                            }
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onResult(mDefHostUrl);
                    }
                } catch (JSONException e) {
                    if (mCallback != null) {
                        mCallback.onResult(mDefHostUrl);
                    }
                }
            } else {
                try {
                    JSONObject serverResult = new JSONObject(json);
                    int code = serverResult.optInt("code");
                    if (code == 0) {
                        JSONObject data = serverResult.optJSONObject("data");
                        if (data != null) {
                            String dataJson = data.toString();
                            if (!TextUtils.isEmpty(dataJson)) {
                                JSONObject hosts = data.optJSONObject("ny");
                                // Unlike the stages above, a missing "ny" or "list" is tolerated
                                // here and simply skips the save.
                                JSONArray list = hosts != null ? hosts.optJSONArray("list") : null;
                                if (list != null) {
                                    mLocalHostManager.saveOilHosts(list.toString());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        @Override
        public void onFailure() {
            // A failed background refresh falls through both branches and is ignored.
            if (isGetHostsFromListService) {
                getHostsFromDefService();
            } else if (isGetHostsFromDefService) {
                if (mCallback != null) {
                    mCallback.onResult(mDefHostUrl);
                }
            }
        }
    };
    //能用的Host的处理
    private FilterHostService.Callback mFilterHostServiceCallback = new FilterHostService.Callback() {
        @Override
        public void onResult(String result) {
            // A cached host works: report it at once, then refresh the cached list from that same
            // host.
            if (isFilterLocal) {
                if (mCallback != null)
                    mCallback.onResult(result);
                // Clearing both flags sends the refresh reply to the save-only branch, so the
                // caller is not notified a second time.
                isGetHostsFromDefService = false;
                isGetHostsFromListService = false;
                mRemoteHostManager.changeUrl(result + mListPath);
                mRemoteHostManager.getHosts();
            } else {
                if (mCallback != null)
                    mCallback.onResult(result);
            }
        }

        @Override
        public void onFailure() {
            // No cached host answered, so fetch a fresh list from the list service.
            if (isFilterLocal) {
                getHostsFromListService();
            } else {
                // A freshly fetched list produced no reachable host, so report the default host.
                if (mCallback != null) {
                    mCallback.onResult(mDefHostUrl);
                }
            }

        }
    };

    /**
     * Reachable only through Builder.build().
     */
    private NYHostManager(Context context, String listHostUrl, String defHostUrl, String testPath, String listPath) {//别想new他哦~~~~~~~~~~
        mContext = context;
        mListHostUrl = listHostUrl;
        mDefHostUrl = defHostUrl;
        mTestPath = testPath;
        mListPath = listPath;
        mLocalHostManager = new LocalHostManager(context);
        // The starting URL is only a placeholder; every fetch calls changeUrl first to append
        // mListPath to the chosen base.
        mRemoteHostManager = new RemoteHostManager(mListHostUrl);
        mRemoteHostManager.setCallback(mRemoteHostManagerCallback);
        mFilterHostService = new FilterHostService(mTestPath);
        mFilterHostService.setCallback(mFilterHostServiceCallback);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * The result arrives later on a background thread; a result that arrives while no callback is
     * set is dropped.
     */
    public void startLoad() {
        getHostsFromLocal();
    }

    private void getHostsFromLocal() {
        JSONArray oilHosts = mLocalHostManager.getOilHosts();
        if (oilHosts != null) {
            isFilterLocal = true;
            filterHosts(oilHosts);
        } else {
            getHostsFromListService();
        }
    }

    private void filterHosts(JSONArray oilHosts) {
        mFilterHostService.setHosts(oilHosts);
        mFilterHostService.filter();
    }

    private void getHostsFromListService() {
        // The flags are set before the request so the reply is handled by the list-service branch.
        isGetHostsFromListService = true;
        isGetHostsFromDefService = false;
        mRemoteHostManager.changeUrl(mListHostUrl + mListPath);
        mRemoteHostManager.getHosts();
    }

    private void getHostsFromDefService() {
        // The default service is tried last; its own failure ends in reporting mDefHostUrl.
        isGetHostsFromListService = false;
        isGetHostsFromDefService = true;
        mRemoteHostManager.changeUrl(mDefHostUrl + mListPath);
        mRemoteHostManager.getHosts();
    }

    /**
     * Does no validation: unset values reach the constructor as null and are later joined into
     * URLs.
     */
    public static class Builder {
        private String mListHostUrl;
        private String mDefHostUrl;
        private String mTestPath;
        private String mListPath;
        private Context mContext;

        public Builder init(Context context) {
            mContext = context;
            return this;
        }

        public Builder listHostUrl(String url) {
            mListHostUrl = url;
            return this;
        }

        public Builder defHostUrl(String url) {
            mDefHostUrl = url;
            return this;
        }

        public Builder testPath(String path) {
            mTestPath = path;
            return this;
        }

        public Builder listPath(String path) {
            mListPath = path;
            return this;
        }

        /**
         * Each call creates a new manager with its own HTTP clients and preference access.
         */
        public NYHostManager build() {
            return new NYHostManager(mContext, mListHostUrl, mDefHostUrl, mTestPath, mListPath);
        }

    }

    /**
     * bestHost is either a probed host from a list or the configured default host URL.
     */
    public interface Callback {
        void onResult(String bestHost);
    }
}
