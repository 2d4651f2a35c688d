/*
 * Read-only set of shared lookup lists: two region trees of the CityBean shape, flat string lists,
 * and small id-and-name or label-only records. As with CityBean, nothing here assigns the fields,
 * so each getter may return null when the source lacked that key.
 */
package com.galtenia.tapp.core.bean;

import java.util.List;

/**
 * 公共基础数据：城市、车长、车型、货物类型、单位、装卸方式、付款方式、备注
 */
public class PublicData {

    private List<CityBean> city;
    private List<CityBean> city2;
    private List<String> carlentype;
    private List<CartypeBean> cartype;
    private List<GoodstypeBean> goodstype;
    private List<String> unit;
    private List<HandlingBean> handling;
    private List<PayMethodBean> payMethod;
    private List<String> remark;

    public List<CityBean> getCity() {
        return city;
    }

    public List<CityBean> getCity2() {
        return city2;
    }

    public List<String> getCarlentype() {
        return carlentype;
    }

    public List<CartypeBean> getCartype() {
        return cartype;
    }

    public List<GoodstypeBean> getGoodstype() {
        return goodstype;
    }

    public List<String> getUnit() {
        return unit;
    }

    public List<HandlingBean> getHandling() {
        return handling;
    }

    public List<PayMethodBean> getPayMethod() {
        return payMethod;
    }

    public List<String> getRemark() {
        return remark;
    }

    /**
     * CartypeBean and GoodstypeBean share the id-and-name shape but are separate types, so a list
     * of one cannot be passed where the other is expected.
     */
    public static class CartypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class GoodstypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * HandlingBean and PayMethodBean carry only a display label and no id, so a choice of these
     * kinds is known only by its text.
     */
    public static class HandlingBean {
        private String label;

        public String getLabel() {
            return label;
        }
    }

    public static class PayMethodBean {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
