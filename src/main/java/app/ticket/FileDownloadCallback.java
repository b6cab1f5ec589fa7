/*
 * Streams an okhttp download into a local file and reports the outcome to a SuccessCallback, using
 * code 0 for every failure.
 */
package app.ticket;

import java.io.File;
import java.io.IOException;

import app.ticket.callback.SuccessCallback;

public class FileDownloadCallback implements okhttp3.Callback {
    public final SuccessCallback callback;
    public final File file;

    @Override // okhttp3.Callback
    public void onFailure(okhttp3.Call call, IOException e) {
        this.callback.onFailure(0, "download failed");
    }

    @Override // okhttp3.Callback
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // A non-2xx response reports failure without touching the file.
        if (!response.isSuccessful()) {
            this.callback.onFailure(0, "download failed");
            return;
        }
        okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(this.file));
        try {
            // writeAll copies the whole body into the sink; if it throws an IOException, onSuccess
            // is skipped and the exception leaves onResponse after the finally block runs.
            sink.writeAll(response.body().source());
        } finally {
            // Closing the sink flushes buffered bytes to the file, and closing the body releases
            // the response, on both success and exception.
            sink.close();
            response.body().close();
        }
        this.callback.onSuccess();
    }

    public FileDownloadCallback(ApiClient apiClient, SuccessCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }
}
