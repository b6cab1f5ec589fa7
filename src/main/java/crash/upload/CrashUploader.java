/*
 * Keeps pending crash records in a RecordStore, keyed by uid, as marshalled Parcel bytes, and
 * sends them as one JSON report. addRecord writes or deletes a record's entry and getRecords reads
 * every entry back. upload takes any list of records, adds app and device fields from AppInfo, and
 * passes the UTF-8 body to UploadManager with an UploadStateUpdater holding the same list.
 */
package crash.upload;

import android.content.Context;
import android.os.Parcel;

import com.tencent.bugly.crashreport.common.info.AppInfo;
import com.tencent.bugly.crashreport.common.strategy.StrategyManager;
import com.tencent.bugly.proguard.CrashLog;
import com.tencent.bugly.proguard.RecordStore;
import com.tencent.bugly.proguard.UploadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps crash records until the server takes them, and uploads them as JSON to the
 * strategy's url.
 */
public final class CrashUploader {

    private static final int UPLOAD_TIMEOUT_MILLIS = 10000;

    private final int appId;
    private final Context context;
    private final UploadManager uploadManager;
    private final RecordStore store;
    private final StrategyManager strategy;

    public CrashUploader(int appId, Context context, UploadManager uploadManager, RecordStore store,
            StrategyManager strategy) {
        this.appId = appId;
        this.context = context;
        this.uploadManager = uploadManager;
        this.store = store;
        this.strategy = strategy;
    }

    /** Stores the record, replacing its earlier state; a record the server has taken is dropped. */
    public void addRecord(CrashRecord record) {
        // Deleting here keeps the store to records still waiting; since uid is the key, storing a
        // record again overwrites its earlier bytes.
        if (record.uploadSuccess) {
            store.delete(context, record.uid);
            return;
        }
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // marshall returns the bytes as a new array, so the parcel can be recycled right after.
        store.put(context, record.uid, parcel.marshall());
        parcel.recycle();
    }

    public List<CrashRecord> getRecords() {
        List<CrashRecord> records = new ArrayList<>();
        for (byte[] data : store.getAll(context)) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end; without the reset the record would
            // be read from past its data.
            parcel.setDataPosition(0);
            records.add((CrashRecord) CrashRecord.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }
        return records;
    }

    /**
     * Uploads on the calling thread; UploadStateUpdater stores each record's new state. timeoutMillis 0
     * means 10 s. The SDK's three flags are taken and not used here.
     */
    public void upload(List<CrashRecord> records, long timeoutMillis, boolean flag1, boolean flag2, boolean flag3) {
        String url = strategy.url;
        // Without a url nothing is sent and the store is left as it is.
        if (url == null) {
            CrashLog.debug("[crash] no upload url, %d records stay stored", records.size());
            return;
        }
        try {
            AppInfo info = AppInfo.getInstance(context);
            JSONArray list = new JSONArray();
            for (CrashRecord record : records) {
                // Android's JSONObject.put drops a key whose value is null, so a null thread or
                // stack is left out rather than sent as null.
                list.put(new JSONObject().put("uid", record.uid).put("time", record.time)
                        .put("thread", record.thread).put("type", record.type).put("message", record.message)
                        .put("stack", record.stack).put("upload_count", record.uploadCount));
            }
            JSONObject report = new JSONObject().put("app_id", appId).put("package", info.packageName)
                    .put("version", info.versionName).put("model", info.model).put("os", info.osVersion)
                    .put("records", list);
            // For example, CrashReporter's 5000 stays 5000 ms, while 0 or a negative value becomes
            // 10000.
            int timeout = timeoutMillis > 0 ? (int) timeoutMillis : UPLOAD_TIMEOUT_MILLIS;
            uploadManager.upload(url, report.toString().getBytes(StandardCharsets.UTF_8), timeout,
                    new UploadStateUpdater(this, records));
        } catch (JSONException e) {
            // On a JSON error no request is made and the records stay stored.
            CrashLog.error("[crash] report: %s", e);
        }
    }
}
