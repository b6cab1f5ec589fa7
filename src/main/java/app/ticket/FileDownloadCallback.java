package app.ticket;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.ticket.callback.SuccessCallback;

public class FileDownloadCallback implements g.j_2 {
    public final SuccessCallback callback;
    public final File file;

    @Override // g.j_2
    public void a(g.i_2 call, IOException e) {
        this.callback.onFailure(0, "download failed");
    }

    @Override // g.j_2
    public void a(g.i_2 call, g.M response) throws FileNotFoundException {
        if (!response.k()) {
            this.callback.onFailure(0, "download failed");
            return;
        }
        h.h_2 sink = h.s.a(h.s.a(this.file));
        sink.a(response.g.o());
        sink.close();
        this.callback.onSuccess();
    }

    public FileDownloadCallback(ApiClient apiClient, SuccessCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }
}
