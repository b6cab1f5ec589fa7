// Stands in for Bugly's upload listener: told whether the server took an upload.
package com.tencent.bugly.proguard;

public interface UploadListener {
    void onUploadEnd(boolean success);
}
