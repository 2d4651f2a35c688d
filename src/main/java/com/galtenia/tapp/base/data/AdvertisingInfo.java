/*
 * Holds one advertisement's settings as a plain bean: whether it closes on its own, whether it
 * should be shown, its title, the address to open and how long it stays. Each field has a getter
 * and a setter.
 */
package com.galtenia.tapp.base.data;

/*
 *  广告信息数据
 */
public class AdvertisingInfo {
    private int autoclose;  //是否自动关闭
    private int showadvertise; //是否需要展示广告
    private String title; //广告标题
    private String url; //访问地址
    private int staytime; //停留时间

    public int getAutoclose() {
        return autoclose;
    }

    public void setAutoclose(int autoclose) {
        this.autoclose = autoclose;
    }

    public int getShowadvertise() {
        return showadvertise;
    }

    public void setShowadvertise(int showadvertise) {
        this.showadvertise = showadvertise;
    }

    public int getStaytime() {
        return staytime;
    }

    public void setStaytime(int staytime) {
        this.staytime = staytime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not, so a null title prints as 'null'
        // and stays distinguishable in logs.
        return "AdvertisingInfo{" +
                "autoclose=" + autoclose +
                ", showadvertise=" + showadvertise +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", staytime=" + staytime +
                '}';
    }
}
