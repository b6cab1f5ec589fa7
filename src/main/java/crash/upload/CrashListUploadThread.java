package crash.upload;

import d.j.a.b.X;
import d.j.a.b.Z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 延时上传线程
 * 
 */
public final class CrashListUploadThread extends Thread {

    public CrashListUploadThread(CrashModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        if (!Z.a(module.context, "local_crash_lock", 10000L)) {
            return;
        }
        // 上传 crash 文件
        List<CrashRecord> list = module.crashUploader.getRecords();

        if (list != null && list.size() > 0) {
            X.c("Size of crash list: %s", list.size());
            int size = list.size();
            if (size > 20L) {
                List<CrashRecord> list2 = new ArrayList<CrashRecord>();
                Collections.sort(list);
                for (int i = 0; i < 20L; ++i) {
                    list2.add(list.get(size - 1 - i));
                }
                list = list2;
            }
            module.crashUploader.upload(list, 0L, false, false, false);
        }
        Z.b(module.context, "local_crash_lock");
    }

    public CrashModule module;

}
