/*
 * Three-level tree of labels and values: CityBean, its ChildrenBeanX list, and each of those's
 * ChildrenBean list. Nothing in these classes assigns the fields, so every getter returns null
 * unless outside code fills them, and children lists may be null, as AddressPickerView checks.
 */
package com.galtenia.tapp.core.bean;

import java.util.List;

/**
 * 省、市、区三级地址
 */
public class CityBean {

    private String label;
    private String value;
    private List<ChildrenBeanX> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * Second level; its getValue is what AddressPickerView reports as the chosen city's id.
     */
    public static class ChildrenBeanX {
        private String label;
        private String value;
        private List<ChildrenBean> children;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
