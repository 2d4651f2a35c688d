/*
 * Holds one page of a paged list whose item type T is chosen by the user of the class, with the
 * page's position numbers, paging flags and items. The flags are plain stored fields, not worked
 * out from pageNum, pageSize or total, so they are only as right as whatever set them.
 */
package com.galtenia.tapp.refactor.network.entity.gson.news;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a news or notice list.
 */
public class NewsListBean<T> implements Serializable {
    private int pageNum;
    private int pageSize;
    private int total;
    private boolean hasNextPage;
    private boolean isFirstPage;
    private boolean isLastPage;
    private int nextPage;
    /**
     * Type erasure leaves no record of T at runtime, so whatever fills this list must know the
     * item type from elsewhere; for Java serialization each item must itself be serializable.
     */
    private List<T> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
