/*
 * Paging flag for list replies; Gson fills hasNextPage, which stays false when the field is
 * absent.
 */
package com.galtenia.tapp.refactor.network.entity.gson;

/**
 * 分页信息：是否还有下一页
 */
public class BaseListBean {

    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
