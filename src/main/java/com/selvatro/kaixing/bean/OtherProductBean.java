/*
 * Three strings, type, description and date, each returned unchanged by its getter.
 */
package com.selvatro.kaixing.bean;

public class OtherProductBean {
    public String type;
    public String description;
    public String date;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }
}
