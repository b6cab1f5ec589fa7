/*
 * Upload callback. When an upload ends, it raises each record's upload count and stores the
 * success flag on it. It then passes every record back through the module's addCrashRecord, so
 * stored records reflect the attempt.
 */
package crash.upload;

import com.tencent.bugly.proguard.CrashLog;
import com.tencent.bugly.proguard.UploadListener;

import java.util.List;

/**
 * 上传过程中的状态监听器
 */
public final class UploadStateUpdater implements UploadListener {

    /**
     * 
     * @param records
     *            需要更新状态的crash列表
     */
    public UploadStateUpdater(CrashUploader uploader,
            List<CrashRecord> records) {
        this.uploader = uploader;
        this.records = records;
    }

    @Override
    public final void onUploadEnd(boolean success) {
        List<CrashRecord> records = this.records;
        if (records != null && records.size() > 0) {
            CrashLog.debug("up finish update state %b", success);
            // All records are updated in this loop before any is re-added in the next.
            for (CrashRecord crashRecord : records) {
                CrashLog.debug("pre uid:%s uc:%d re:%b me:%b", crashRecord.uid, crashRecord.uploadCount, crashRecord.uploadSuccess,
                        crashRecord.merged);
                // The count rises on success and failure alike, e.g. a record at 2 becomes 3
                // either way.
                ++crashRecord.uploadCount;
                crashRecord.uploadSuccess = success;
                CrashLog.debug("set uid:%s uc:%d re:%b me:%b", crashRecord.uid, crashRecord.uploadCount, crashRecord.uploadSuccess,
                        crashRecord.merged);
            }
            for (CrashRecord crashRecord : records) {
                // Requires CrashModule.init to have run, since getInstance is dereferenced
                // directly.
                CrashModule.getInstance().addCrashRecord(crashRecord);
            }
            CrashLog.debug("update state size %d", records.size());
        }
        // Failure is logged even when there were no records to update.
        if (!success) {
            CrashLog.error("[crash] upload fail.");
        }
    }

    public CrashUploader    uploader;
    public List<CrashRecord> records;

}
