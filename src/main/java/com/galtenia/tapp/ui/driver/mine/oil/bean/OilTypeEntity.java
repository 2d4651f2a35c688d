/*
 * Wraps the list of oil types. Each OiltypesBean carries a name and a colorSelector flag and
 * reports view type 1, so it can share one multi-type list with the type-0 title rows.
 */
package com.galtenia.tapp.ui.driver.mine.oil.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OilTypeEntity {

    private List<OiltypesBean> oiltypes;

    public List<OiltypesBean> getOiltypes() {
        return oiltypes;
    }

    public void setOiltypes(List<OiltypesBean> oiltypes) {
        this.oiltypes = oiltypes;
    }

    /** A choosable oil type (list type 1). */
    public static class OiltypesBean implements MultiItemEntity {
        private String oilname;
        /**
         * colorSelector starts false and changes only through its setter; nothing here reads it.
         */
        private boolean colorSelector;

        public String getOilname() {
            return oilname;
        }

        public void setOilname(String oilname) {
            this.oilname = oilname;
        }

        public boolean isColorSelector() {
            return colorSelector;
        }

        public void setColorSelector(boolean colorSelector) {
            this.colorSelector = colorSelector;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
