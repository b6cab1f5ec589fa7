package com.selvatro.kaixing.bean;

public class CitiesBean {
    public int code;
    public String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The option picker shows its items by this text. */
    @Override
    public String toString() {
        return name;
    }
}
