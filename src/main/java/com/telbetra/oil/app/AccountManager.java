/*
 * Process-wide holder of one account's id, name, ID card and mobile number. The single instance is
 * created when the class loads, and its fields stay null until set.
 */
package com.telbetra.oil.app;

/**
 * 油品账户登录后的账户信息
 */
public class AccountManager {

    private static final AccountManager ourInstance = new AccountManager();

    public static AccountManager getInstance() {
        return ourInstance;
    }

    /**
     * The private constructor leaves getInstance as the only way to reach the fields.
     */
    private AccountManager() { }

    private String id;
    private String name;
    private String idCard;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
