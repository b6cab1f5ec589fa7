/*
 * Product details kept as text: currency, date, product type and threshoid, plus termArray, a list
 * of TermBean pairs that each hold a term and its profit as strings. Getters return the fields
 * unchanged, with no parsing.
 */
package com.selvatro.kaixing.bean;

import java.util.List;

public class FinanceProductDetailBean {
    public String currency;
    public String date;
    public String producttype;
    public String threshoid;
    public List<TermBean> termArray;

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getProducttype() {
        return producttype;
    }

    public List<TermBean> getTermArray() {
        return termArray;
    }

    public String getThreshoid() {
        return threshoid;
    }

    public static class TermBean {
        public String term;
        public String profit;

        public String getProfit() {
            return profit;
        }

        public String getTerm() {
            return term;
        }
    }
}
