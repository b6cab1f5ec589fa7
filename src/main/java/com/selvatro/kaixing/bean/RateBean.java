/*
 * Holds two string values, profit and term, reachable both as public fields and through plain
 * getters and setters.
 */
package com.selvatro.kaixing.bean;

public class RateBean {
    public String profit;
    public String term;

    public String getProfit() {
        return profit;
    }

    public String getTerm() {
        return term;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
