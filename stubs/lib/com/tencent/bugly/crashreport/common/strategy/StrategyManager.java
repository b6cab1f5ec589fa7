// Stands in for Bugly's strategy manager: where crash reports are uploaded. While url is null, records stay stored.
package com.tencent.bugly.crashreport.common.strategy;

public final class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    public volatile String url;

    public static StrategyManager getInstance() {
        return INSTANCE;
    }
}
