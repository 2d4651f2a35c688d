package com.galtenia.tapp.refactor.network.entity.other;

import java.io.Serializable;

/**
 * A tab of a typed list: the id the server filters by and the title shown.
 */
public class TypeBean implements Serializable {
    private String id;
    private String name;

    public TypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
