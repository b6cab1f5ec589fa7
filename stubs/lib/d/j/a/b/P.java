// Stands in for Bugly's upload listener: told whether the server took an upload.
package d.j.a.b;

public interface P {
    void a(boolean success);
}
