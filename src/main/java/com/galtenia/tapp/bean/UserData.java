/*
 * Holds a package-private name readable through getName; no setter exists, so only same-package
 * code fills it.
 */
package com.galtenia.tapp.bean;

public class UserData {
    String name;

    public String getName() {
        return name;
    }
}
