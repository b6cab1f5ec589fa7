/*
 * A product of six strings: id, currency, date, threshoid, producttype and type. Nothing is
 * parsed, so dates and other values stay the text they held.
 */
package com.selvatro.kaixing.bean;

public class ProductBean {
    public String id;
    public String currency;
    public String date;
    public String threshoid;
    public String producttype;
    public String type;

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getProducttype() {
        return producttype;
    }

    public String getThreshoid() {
        return threshoid;
    }

    public String getType() {
        return type;
    }
}
