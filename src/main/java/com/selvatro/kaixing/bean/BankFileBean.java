/*
 * Two strings, dbUrl and dbVersion, each returned unchanged by its getter.
 */
package com.selvatro.kaixing.bean;

public class BankFileBean {
    public String dbUrl;
    public String dbVersion;

    public String getDbUrl() {
        return dbUrl;
    }

    public String getDbVersion() {
        return dbVersion;
    }
}
