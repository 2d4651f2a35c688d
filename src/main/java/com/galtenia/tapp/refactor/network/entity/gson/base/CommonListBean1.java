package com.galtenia.tapp.refactor.network.entity.gson.base;

import com.galtenia.tapp.refactor.network.entity.gson.BaseListBean;

import java.util.List;

/**
 * A list answered inside a "page" object that also tells whether more pages follow.
 */
public class CommonListBean1<T> {

    private PageBean<T> page;

    public PageBean<T> getPage() {
        return page;
    }

    public static class PageBean<T> extends BaseListBean {
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
