/*
 * Pairs a points type's display name with its int value; value stays 0 and name null when unset.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

public class IntegralTypeEntity {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
