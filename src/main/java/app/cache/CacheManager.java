/*
 * Creates one shared instance on first use, with double-checked locking on the volatile field. Its
 * bus is a serialized publish subject, so calls from several threads are serialized, and each
 * event reaches only the subscribers present when it is sent.
 */
package app.cache;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class CacheManager {

    public static volatile CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
}
