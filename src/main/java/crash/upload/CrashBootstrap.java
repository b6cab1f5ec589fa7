package crash.upload;

import android.content.Context;

import d.j.a.b.W;

/**
 * 异常模块初始化
 */
public final class CrashBootstrap {

    public static CrashBootstrap instance;
    public d.j.a.a.b.a.d_2 sessionInfo;

    public CrashBootstrap(Context context) {
        final CrashModule module = CrashModule.getInstance();
        if (module == null) {
            return;
        }
        d.j.a.a.b.b.d_2.a();
        this.sessionInfo = d.j.a.a.b.a.d_2.a(context);

        final CrashUploader crashHandler = module.crashUploader;
        W.a().a(new CrashInitTask(this));
    }

}
