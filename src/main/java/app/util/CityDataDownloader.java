/*
 * Downloads one URL into a local file on a background thread and reports the result to an optional
 * listener on the main thread. doInBackground returns either the text "success" or an error text,
 * and onPostExecute sends that text to onDownloadSuccess or onDownloadFailed.
 */
package app.util;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CityDataDownloader extends AsyncTask {

    /**
     * May stay null; the result is then dropped.
     */
    public CityDownloadCallback listener;

    public interface CityDownloadCallback {
        void onDownloadSuccess();

        void onDownloadFailed(String err);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The parameters must be a String array: index 0 is the source URL and index 1 is the
        // target file path.
        String[] params = (String[]) objects;
        if (params.length < 2) {
            return "need two params";
        }
        try {
            URL url = new URL(params[0]);
            File file = new File(params[1]);
            // An existing file is reused, and the FileOutputStream replaces its contents.
            if (file.exists() || file.createNewFile()) {
                InputStream input = ((HttpURLConnection) url.openConnection()).getInputStream();
                try (FileOutputStream output = new FileOutputStream(new File(params[1]));
                     BufferedInputStream buffer = new BufferedInputStream(input)) {
                    byte[] bytes = new byte[1024];
                    int read = 0;
                    while ((read = buffer.read(bytes)) != -1) {
                        output.write(bytes, 0, read);
                    }
                }
                return "success";
            } else {
                return "can not create file";
            }
        } catch (MalformedURLException e) {
            return e.toString();
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        String resultText = (String) result;
        if (listener != null) {
            // Only the exact text "success" counts as success.
            if ("success".equals(resultText)) {
                listener.onDownloadSuccess();
            } else {
                listener.onDownloadFailed(resultText);
            }
        }
    }
}
