// Stands in for Bugly's database: each record's bytes in a file of its own under the app's files.
package com.tencent.bugly.proguard;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class RecordStore {
    private static final RecordStore INSTANCE = new RecordStore();

    public static RecordStore getInstance() {
        return INSTANCE;
    }

    /** Stores the record under its key, replacing an earlier one. */
    public synchronized void put(Context context, String key, byte[] data) {
        File file = new File(directory(context), key);
        File temp = new File(directory(context), key + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            CrashLog.error("[db] write %s: %s", key, e);
            return;
        }
        if (!temp.renameTo(file)) {
            CrashLog.error("[db] rename %s failed", key);
        }
    }

    /** All stored records. */
    public synchronized List<byte[]> getAll(Context context) {
        List<byte[]> records = new ArrayList<>();
        File[] files = directory(context).listFiles((dir, name) -> !name.endsWith(".tmp"));
        for (File file : files == null ? new File[0] : files) {
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                records.add(out.toByteArray());
            } catch (IOException e) {
                CrashLog.error("[db] read %s: %s", file.getName(), e);
            }
        }
        return records;
    }

    public synchronized void delete(Context context, String key) {
        new File(directory(context), key).delete();
    }

    private static File directory(Context context) {
        File directory = new File(context.getFilesDir(), "crash_records");
        directory.mkdirs();
        return directory;
    }
}
