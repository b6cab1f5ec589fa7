/*
 * Uploads stored crash records in the background. It tries the local_crash_lock through SdkUtils
 * and exits if that fails. Otherwise it fetches the uploader's records, trims them to twenty and
 * uploads them before releasing the lock.
 */
package crash.upload;

import com.tencent.bugly.proguard.CrashLog;
import com.tencent.bugly.proguard.SdkUtils;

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
        // An early return here skips the unlock, which is right because the lock was not taken.
        if (!SdkUtils.tryLock(module.context, "local_crash_lock", 10000L)) {
            return;
        }
        // 上传 crash 文件
        List<CrashRecord> list = module.crashUploader.getRecords();

        if (list != null && list.size() > 0) {
            CrashLog.debug("Size of crash list: %s", list.size());
            int size = list.size();
            // Example: with 25 records the list is sorted in natural order and indices 24 down to
            // 5 are copied, so the 20 that sort last are kept.
            if (size > 20) {
                List<CrashRecord> newest = new ArrayList<CrashRecord>();
                Collections.sort(list);
                for (int i = 0; i < 20; ++i) {
                    newest.add(list.get(size - 1 - i));
                }
                list = newest;
            }
            module.crashUploader.upload(list, 0L, false, false, false);
        }
        SdkUtils.unlock(module.context, "local_crash_lock");
    }

    public CrashModule module;

}
