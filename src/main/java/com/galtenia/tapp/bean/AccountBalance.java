/*
 * Holds an account's tjid, name, frizen and balance as strings, and oil as a double, each with a
 * plain getter and setter.
 */
package com.galtenia.tapp.bean;

/**
 * Unlike the other beans in this package it is not Serializable; oil reads 0.0 until set and the
 * string fields read null.
 */
public class AccountBalance {
    private String tjid;
    private String name;
    private String frizen;
    private String balance;
    private double oil;

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrizen() {
        return frizen;
    }

    public void setFrizen(String frizen) {
        this.frizen = frizen;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public double getOil() {
        return oil;
    }

    public void setOil(double oil) {
        this.oil = oil;
    }
}
