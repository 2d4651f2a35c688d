/*
 * Gathers the parts of one home page in one Serializable object: banner images with links, news
 * titles with links, one nearby station, a list of recommended stations, and a list of offered
 * services, each service a name with a resource link. Every part is a plain field with a getter
 * and setter, and any of them stays null when not set. Java serialization of this bean also writes
 * the station objects and each list element, so those must be serializable at runtime too.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import java.io.Serializable;
import java.util.List;

/**
 * The driver home page: banners, news lines, the nearest and the recommended oil stations, and
 * the services on offer.
 */
public class HomePageBean implements Serializable {
    private List<BannerBean> bannerList;
    /**
     * NewsInfoBean here is the nested class below, with only title and url; inside this file it
     * hides any other class of that simple name.
     */
    private List<NewsInfoBean> newsInfoList;
    /**
     * A single station kept apart from the recommended list; nothing here checks whether it also
     * appears there.
     */
    private OilStationBean nearStation;
    private List<OilStationBean> recommendStationList;
    private List<BusiInfoListBean> busiInfoList;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<NewsInfoBean> getNewsInfoList() {
        return newsInfoList;
    }

    public void setNewsInfoList(List<NewsInfoBean> newsInfoList) {
        this.newsInfoList = newsInfoList;
    }

    public OilStationBean getNearStation() {
        return nearStation;
    }

    public void setNearStation(OilStationBean nearStation) {
        this.nearStation = nearStation;
    }

    public List<OilStationBean> getRecommendStationList() {
        return recommendStationList;
    }

    public void setRecommendStationList(List<OilStationBean> recommendStationList) {
        this.recommendStationList = recommendStationList;
    }

    public List<BusiInfoListBean> getBusiInfoList() {
        return busiInfoList;
    }

    public void setBusiInfoList(List<BusiInfoListBean> busiInfoList) {
        this.busiInfoList = busiInfoList;
    }

    /**
     * Each banner pairs an image string with the link it leads to.
     */
    public static class BannerBean implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class NewsInfoBean implements Serializable {
        private String title;
        private String url;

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
    }

    public static class BusiInfoListBean implements Serializable {
        private String name;
        private String resurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getResurl() {
            return resurl;
        }

        public void setResurl(String resurl) {
            this.resurl = resurl;
        }
    }
}
