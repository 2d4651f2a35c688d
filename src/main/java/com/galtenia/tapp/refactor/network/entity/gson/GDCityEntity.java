/*
 * Two-level region tree parsed by Gson. The top list holds provinces, each with a name, an adcode
 * and its own list of cities. Field names match the JSON keys directly, so renaming a field stops
 * it from being filled.
 */
package com.galtenia.tapp.refactor.network.entity.gson;

import java.util.List;

/**
 * 省市区划：省（DistrictsBeanX）及其下的市（DistrictsBean）
 */
public class GDCityEntity {
    /**
     * Top level of the tree; null when the reply has no districts key.
     */
    private List<DistrictsBeanX> districts;

    public List<DistrictsBeanX> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictsBeanX> districts) {
        this.districts = districts;
    }

    /**
     * Province level; its districts list holds the next level down.
     */
    public static class DistrictsBeanX {
        private String name;
        /**
         * Kept as a string, exactly as the reply gives it.
         */
        private String adcode;
        /**
         * The same key name as the outer list, one level deeper; it may be null for a province
         * without cities.
         */
        private List<DistrictsBean> districts;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public List<DistrictsBean> getDistricts() {
            return districts;
        }

        public void setDistricts(List<DistrictsBean> districts) {
            this.districts = districts;
        }

        /**
         * City level and the leaf of the tree: only a name and an adcode, with no further list.
         */
        public static class DistrictsBean {
            private String name;
            private String adcode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAdcode() {
                return adcode;
            }

            public void setAdcode(String adcode) {
                this.adcode = adcode;
            }
        }
    }
}
