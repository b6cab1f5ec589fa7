// Stands in for Bugly's ANR monitor. It watches nothing: ANR traces exist only on a device, and no part of this
// app reads them.
package d.j.a.a.c.a;

import android.content.Context;

import crash.upload.CrashUploader;
import d.j.a.b.W;

public final class d_2 {

    public d_2(Context context, d.j.a.a.b.b.d_2 strategy, d.j.a.a.b.a.d_2 info, W executor, CrashUploader uploader) {
    }
}
