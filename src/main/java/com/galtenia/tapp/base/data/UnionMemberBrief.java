/*
 * Short record of a union member as strings; isFormal is true only when isformal is "1", and false
 * when it is null.
 */
package com.galtenia.tapp.base.data;

public class UnionMemberBrief {
    public String name;
    public String tjid;
    public String address;
    public String introduce;
    public String mobile;
    public String isformal;
    public String route;
    public String isvalid;

    public boolean isFormal() {
        return "1".equals(isformal);
    }
}
