package crash.upload;

import android.content.Context;
import android.os.Parcel;

import d.j.a.b.L;
import d.j.a.b.T;
import d.j.a.b.X;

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
    private final T uploadManager;
    private final L store;
    private final d.j.a.a.b.b.d_2 strategy;

    public CrashUploader(int appId, Context context, T uploadManager, L store, d.j.a.a.b.b.d_2 strategy) {
        this.appId = appId;
        this.context = context;
        this.uploadManager = uploadManager;
        this.store = store;
        this.strategy = strategy;
    }

    /** Stores the record, replacing its earlier state; a record the server has taken is dropped. */
    public void addRecord(CrashRecord record) {
        if (record.uploadSuccess) {
            store.b(context, record.uid);
            return;
        }
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        store.a(context, record.uid, parcel.marshall());
        parcel.recycle();
    }

    public List<CrashRecord> getRecords() {
        List<CrashRecord> records = new ArrayList<>();
        for (byte[] data : store.a(context)) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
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
        if (url == null) {
            X.c("[crash] no upload url, %d records stay stored", records.size());
            return;
        }
        try {
            d.j.a.a.b.a.d_2 info = d.j.a.a.b.a.d_2.a(context);
            JSONArray list = new JSONArray();
            for (CrashRecord record : records) {
                list.put(new JSONObject().put("uid", record.uid).put("time", record.time)
                        .put("thread", record.thread).put("type", record.type).put("message", record.message)
                        .put("stack", record.stack).put("upload_count", record.uploadCount));
            }
            JSONObject report = new JSONObject().put("app_id", appId).put("package", info.packageName)
                    .put("version", info.versionName).put("model", info.model).put("os", info.osVersion)
                    .put("records", list);
            int timeout = timeoutMillis > 0 ? (int) timeoutMillis : UPLOAD_TIMEOUT_MILLIS;
            uploadManager.a(url, report.toString().getBytes(StandardCharsets.UTF_8), timeout,
                    new UploadStateUpdater(this, records));
        } catch (JSONException e) {
            X.b("[crash] report: %s", e);
        }
    }
}
