/*
 * Holds one province's name, numeric code and list of cities, with getters and setters. toString
 * returns the name alone, and returns null when no name is set.
 */
package com.selvatro.kaixing.bean;

import java.util.List;

public class ProvinceBean {
    public String name;
    public int code;
    public List<CitiesBean> cities;

    public List<CitiesBean> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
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
