// Stands in for Bugly's strategy manager: where crash reports are uploaded. While url is null, records stay stored.
package d.j.a.a.b.b;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public volatile String url;

    public static d_2 a() {
        return INSTANCE;
    }
}
