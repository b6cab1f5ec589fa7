/*
 * Top-level wrapper for the province list that RegisterActivity parses from JSON.
 */
package com.selvatro.kaixing.bean;

import java.util.List;

public class ProvinceData {
    public List<ProvinceBean> provinces;

    public List<ProvinceBean> getProvinces() {
        return provinces;
    }
}
