/*
 * The outer class only groups AddressItemBean, a mutable record of one picked level; position is a
 * plain int that starts at 0, so an unset position looks the same as the first row.
 */
package com.galtenia.tapp.core.bean;

/**
 * 地址选择的结果
 */
public class YwpAddressBean {

    /**
     * 选中的一级：i 为 id，n 为名称，position 为在列表中的位置
     */
    public static class AddressItemBean {
        private String i;
        private String n;
        private int position;

        public String getI() {
            return i;
        }

        public void setI(String i) {
            this.i = i;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
