// Stand-in for the Umeng push SDK (not served by any registry): tags are kept by the push server, which does not
// exist here, so adding tags is reported as failed.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        if (callBack != null) {
            callBack.onMessage(false, new ITagManager.Result("fail", "no push service"));
        }
    }
}
