/*
 * Holds the insurance shop as a two-level tree: the outer list holds groups, and each group pairs
 * one type header with its own list of products. No class here has a setter or a non-default
 * constructor, so the fields are only filled by something that writes private fields directly,
 * such as reflection-based mapping or Java deserialization. Every class implements Serializable,
 * so the whole tree can be passed along as one serialized object.
 */
package com.galtenia.tapp.refactor.network.entity.gson.insurance;

import com.galtenia.tapp.refactor.network.entity.gson.BaseMultipleBean;

import java.io.Serializable;
import java.util.List;

/**
 * The insurance shop: product groups, each with its type header and its products.
 */
public class InsuranceProductBean implements Serializable {

    /**
     * Groups in the order received; null when the data held none, since nothing here starts it as
     * an empty list.
     */
    private List<ProductsBeanX> products;

    public List<ProductsBeanX> getProducts() {
        return products;
    }

    public static class ProductsBeanX implements Serializable {

        private ProductTypeBean productType;
        /**
         * Shares the name products with the outer field but holds ProductsBean items, not groups.
         */
        private List<ProductsBean> products;

        public ProductTypeBean getProductType() {
            return productType;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductTypeBean extends BaseMultipleBean implements Serializable {
            private String typeid;
            private String typename;
            private String typetitle;

            public String getTypeid() {
                return typeid;
            }

            public String getTypename() {
                return typename;
            }

            public String getTypetitle() {
                return typetitle;
            }
        }

        public static class ProductsBean extends BaseMultipleBean implements Serializable {
            private String productid;
            private String name;
            private String introduction;
            private String imguri;
            /**
             * Kept as text; no number is parsed here.
             */
            private String price;
            private String companysimplename;
            private String companyname;
            private String h5url;

            public String getProductid() {
                return productid;
            }

            public String getName() {
                return name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getImguri() {
                return imguri;
            }

            public String getPrice() {
                return price;
            }

            public String getCompanysimplename() {
                return companysimplename;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getH5url() {
                return h5url;
            }
        }
    }
}
