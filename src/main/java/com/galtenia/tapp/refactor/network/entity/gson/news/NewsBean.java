/*
 * Holds one news item's name and id as mutable strings with plain getters and setters, and is
 * Serializable so it can be passed whole.
 */
package com.galtenia.tapp.refactor.network.entity.gson.news;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
