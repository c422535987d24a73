package com.yilan.sdk.entity;

import java.io.Serializable;

/**
 * Stand-in for the YiLan channel entity com.yilan.sdk.entity.Channel (替身).
 */
public class Channel implements Serializable {

    private String id;
    private String name;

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
