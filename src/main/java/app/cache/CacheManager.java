package app.cache;

import k.h.d_2;
import k.h.e_2;

public class CacheManager {

    /**
     * Volatile so other threads see a fully built instance after the unlocked null check.
     */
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

    public final e_2<Object, Object> cache = new d_2<>(k.h.b_2.a());
}
