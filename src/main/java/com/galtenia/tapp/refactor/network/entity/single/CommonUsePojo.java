/*
 * Lazily built singleton that caches the bank-card binding flag in memory and mirrors it in
 * SPUtils under key_bind_card.
 */
package com.galtenia.tapp.refactor.network.entity.single;

import com.galtenia.tapp.App;
import com.galtenia.tapp.core.widget.SPUtils;

public class CommonUsePojo {

    private volatile static CommonUsePojo mInstance;

    /**
     * Read from storage once, when the singleton is built, defaulting to false.
     */
    private boolean isBindCrad = SPUtils.get("key_bind_card", false); /*是否绑定银行卡*/

    public static CommonUsePojo getInstance() {
        // Double-checked locking; volatile keeps other threads from seeing a half-built instance.
        if (mInstance == null) {
            synchronized (CommonUsePojo.class) {
                if (mInstance == null) {
                    mInstance = new CommonUsePojo();
                }
            }
        }
        return mInstance;
    }

    private CommonUsePojo() {
    }

    public void saveBindCradStatus(boolean isBindCrad) {
        SPUtils.put("key_bind_card", isBindCrad);
        this.isBindCrad = isBindCrad;
    }

    public boolean isBindCrad() {
        return isBindCrad;
    }

    public void logout() {
        isBindCrad = false;
        SPUtils.remove(App.getAppContext(),"key_bind_card");
    }
}
