/*
 * Holds the same fifteen fields as PersonAuthenInfo.DataBean as plain data, each with a getter and
 * an unchecked setter. It implements no Parcelable and, because it declares no constructor, keeps
 * Java's default no-argument constructor. The two types share no code, so a field added to or
 * renamed in one is not reflected in the other.
 */
package com.galtenia.tapp.refactor.network.entity.gson.personal_info;

/**
 * 车主个人信息实体类
 */
public class PersonAuthenInfoEntity {

    private String tjid;                    //司机id
    private String mobile;                   //手机号
    private String name;                     //姓名
    /**
     * The three status fields are ints with no initializer, so each reads 0 until set, and a
     * caller cannot tell an unset status from one set to 0.
     */
    private int realnamestatus;              //实名认证状态
    private int driveauthstatus;             //驾照认证状态
    private int relevancycar;                //关联车辆
    private int headauthstatus;              //头像认证状态
    /**
     * Each review-info String stands beside its status int with nothing in the class linking the
     * two, so setting a status leaves its info unchanged.
     */
    private String realnameinfo;             //实名审核信息
    private String driveauthinfo;            //驾照审核信息
    private String headauthinfo;             //头像审核信息
    private String head;                    //头像
    private String num;                     //用户账户
    private String grade;                   //用户等级
    /**
     * Balances are kept as text and nothing here parses them, so a caller doing arithmetic must
     * parse them and handle non-numeric or null values.
     */
    private String oilbalance;              //油额度
    private String selbalance;              //币额度

    /**
     * Getters return the stored reference and setters overwrite it with no check, so null or empty
     * input is kept as given.
     */
    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRealnamestatus() {
        return realnamestatus;
    }

    public void setRealnamestatus(int realnamestatus) {
        this.realnamestatus = realnamestatus;
    }

    public int getDriveauthstatus() {
        return driveauthstatus;
    }

    public void setDriveauthstatus(int driveauthstatus) {
        this.driveauthstatus = driveauthstatus;
    }

    public int getRelevancycar() {
        return relevancycar;
    }

    public void setRelevancycar(int relevancycar) {
        this.relevancycar = relevancycar;
    }

    public int getHeadauthstatus() {
        return headauthstatus;
    }

    public void setHeadauthstatus(int headauthstatus) {
        this.headauthstatus = headauthstatus;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getOilbalance() {
        return oilbalance;
    }

    public void setOilbalance(String oilbalance) {
        this.oilbalance = oilbalance;
    }

    public String getSelbalance() {
        return selbalance;
    }

    public void setSelbalance(String selbalance) {
        this.selbalance = selbalance;
    }

    public String getRealnameinfo() {
        return realnameinfo;
    }

    public void setRealnameinfo(String realnameinfo) {
        this.realnameinfo = realnameinfo;
    }

    public String getDriveauthinfo() {
        return driveauthinfo;
    }

    public void setDriveauthinfo(String driveauthinfo) {
        this.driveauthinfo = driveauthinfo;
    }

    public String getHeadauthinfo() {
        return headauthinfo;
    }

    public void setHeadauthinfo(String headauthinfo) {
        this.headauthinfo = headauthinfo;
    }
}
