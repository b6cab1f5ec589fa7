package crash.upload;

import d.j.a.b.P;
import d.j.a.b.X;

import java.util.List;

/**
 * 上传过程中的状态监听器
 */
public final class UploadStateUpdater implements P {

    /**
     * 
     * @param records
     *            需要更新状态的crash列表
     */
    public UploadStateUpdater(CrashUploader crashHandler,
            List<CrashRecord> records) {
        this.uploader = crashHandler;
        this.records = records;
    }

    @Override
    public final void a(boolean b) {
        CrashUploader crashHandler = this.uploader;
        List<CrashRecord> records = this.records;
        if (records != null && records.size() > 0) {
            X.c("up finish update state %b", b);
            for (CrashRecord crashRecord : records) {
                X.c("pre uid:%s uc:%d re:%b me:%b", crashRecord.uid, crashRecord.uploadCount, crashRecord.uploadSuccess,
                        crashRecord.merged);
                ++crashRecord.uploadCount;
                crashRecord.uploadSuccess = b;
                X.c("set uid:%s uc:%d re:%b me:%b", crashRecord.uid, crashRecord.uploadCount, crashRecord.uploadSuccess,
                        crashRecord.merged);
            }
            for (CrashRecord crashRecord : records) {
                CrashModule.getInstance().addCrashRecord(crashRecord);
            }
            X.c("update state size %d", records.size());
        }
        if (!b) {
            X.b("[crash] upload fail.");
        }
    }

    public CrashUploader    uploader;
    public List<CrashRecord> records;

}
