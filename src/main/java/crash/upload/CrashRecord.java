/*
 * Captures an uncaught exception's thread name, class, message and stack text, with a random uid
 * and the current time, plus upload bookkeeping. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, which is how CrashUploader turns stored bytes back
 * into records; a new field has to be added to both in the same place.
 */
package crash.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

/**
 * One uncaught exception, stored until the server takes it. Ordered by time.
 */
public final class CrashRecord implements Parcelable, Comparable<CrashRecord> {

    /**
     * A raw Creator, so callers cast what createFromParcel returns to CrashRecord.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    public String uid;
    public long time;
    public String thread;
    public String type;
    public String message;
    public String stack;
    public int uploadCount;
    public boolean uploadSuccess;
    public boolean merged;

    public CrashRecord(Thread thread, Throwable error) {
        uid = UUID.randomUUID().toString();
        time = System.currentTimeMillis();
        this.thread = thread.getName();
        type = error.getClass().getName();
        // String.valueOf turns a null message into the text "null", so message is never null.
        message = String.valueOf(error.getMessage());
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        // the stack is cut to CrashModule.maxDumpBytes characters
        stack = trace.toString().substring(0, Math.min(trace.getBuffer().length(), CrashModule.maxDumpBytes));
    }

    public CrashRecord(Parcel in) {
        uid = in.readString();
        time = in.readLong();
        thread = in.readString();
        type = in.readString();
        message = in.readString();
        stack = in.readString();
        uploadCount = in.readInt();
        // Booleans travel as ints: 1 for true, 0 for false, and any nonzero value reads back as
        // true.
        uploadSuccess = in.readInt() != 0;
        merged = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uid);
        out.writeLong(time);
        out.writeString(thread);
        out.writeString(type);
        out.writeString(message);
        out.writeString(stack);
        out.writeInt(uploadCount);
        out.writeInt(uploadSuccess ? 1 : 0);
        out.writeInt(merged ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(CrashRecord other) {
        // Long.compare cannot overflow the way subtracting two times could; equal times compare as
        // 0.
        return Long.compare(time, other.time);
    }
}
