/*
 * Sends HTTP POST requests and collects each reply into an HttpResponse holding the status code
 * and the body decoded as UTF-8 text. post gzips a string body and sends it over a connection from
 * openConnection, which applies any proxy that ProxyUtil reports. formFileUpload splits a
 * parameter string with parseParams and streams those values plus whole files as a chunked
 * multipart body, inflating gzip replies. Both borrow a read buffer from BufferPool and copy the
 * reply into a byte array that grows as needed. Each call stores its connection in mConnection
 * before sending.
 */
package com.huawei.updatesdk.sdk.http;

import android.text.TextUtils;

import com.huawei.updatesdk.sdk.base.log.core.logger.HttpLog;
import com.huawei.updatesdk.sdk.base.util.StreamUtils;
import com.huawei.updatesdk.sdk.base.util.UrlUtil;
import com.huawei.updatesdk.sdk.base.util.net.ProxyUtil;
import com.huawei.updatesdk.sdk.service.app.ContextHolder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Encapsulates network operations.
 *
 */
public class HttpUtil {
    private static final String TAG = "HTTPUtil";

    private static final String UTF = "UTF-8";

    /**
     * Connect timeout in milliseconds for post and openConnection.
     */
    private static final int NET_WORK_FRAMEWORK_TIME_OUT = 5000;

    /**
     * Read timeout in milliseconds, used by every request in this class.
     */
    private static final int NET_WORK_FRAMEWORK_READ_TIME_OUT = 10000;

    /**
     * Connect timeout in milliseconds used only by formFileUpload.
     */
    private static final int CONNECTION_INTERVAL = 9000;

    /**
     * Chunk length in bytes for chunked streaming of uploads.
     */
    private static final int BUFFER_READER_SIZE = 524288;

    /**
     * Largest upload reply, in bytes, that formFileUpload turns into a body string.
     */
    private static final int BUFFER_READER_MAX_SIZE = 1048576;

    /**
     * Each call to post or formFileUpload overwrites this, and neither clears it after
     * disconnecting, so after a call returns it points at a disconnected connection.
     */
    public HttpURLConnection mConnection = null;

    /**
     * send post data.
     *
     * @param url
     *            url
     * @param data
     *            data
     * @param dataEncoding
     *            dataEncoding
     * @param userAgent
     *            userAgent
     * @return HttpResponse
     * @throws IOException
     *             IOException
     * @see HttpUtil.HttpResponse
     */
    public HttpResponse post(String url, String data, String dataEncoding,
        String userAgent) throws IOException {
        HttpResponse res = new HttpResponse();
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        BufferedInputStream bis = null;
        try {
            conn = openConnection(url);
            mConnection = conn;
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setConnectTimeout(NET_WORK_FRAMEWORK_TIME_OUT);
            conn.setReadTimeout(NET_WORK_FRAMEWORK_READ_TIME_OUT);
            conn.setRequestMethod("POST");

            // The body written below is gzip-compressed, so both headers announce gzip.
            conn.setRequestProperty("Content-Type", "application/x-gzip");
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", userAgent);

            dos = new DataOutputStream(conn.getOutputStream());
            // Null data throws NullPointerException, and an unknown dataEncoding throws
            // UnsupportedEncodingException; post has no catch, so both reach the caller after the
            // finally block.
            dos.write(gzip(data.getBytes(dataEncoding)));
            dos.flush();

            // HttpURLConnection.getInputStream throws for status 400 and above, so in that case
            // the caller gets an exception instead of a response carrying the code.
            res.code = conn.getResponseCode();
            // 这里没有考虑data和dataEncoding为空的情况
            bis = new BufferedInputStream(conn.getInputStream());
            byte[] buffer = null;
            // Starts at 1024 bytes and is replaced by a larger array whenever a read will not fit.
            byte[] byteArray = new byte[1024];
            int readSize = 0;
            int totalSize = 0;

            BufferPool pool = BufferPool.INSTANCE;
            buffer = pool.obtain();
            while ((readSize = bis.read(buffer)) != -1) {
                if (readSize > 0) {
                    if (byteArray.length - totalSize >= readSize) {
                        System.arraycopy(buffer, 0, byteArray, totalSize, readSize);
                    } else {
                        // New capacity is twice the old length plus the read size: length 1024,
                        // totalSize 1000, readSize 100 leaves 24 free, so temp is (1024+100)<<1 =
                        // 2248 bytes and totalSize becomes 1100.
                        byte[] temp = new byte[(byteArray.length + readSize) << 1];
                        System.arraycopy(byteArray, 0, temp, 0, totalSize);
                        System.arraycopy(buffer, 0, temp, totalSize, readSize);
                        byteArray = temp;
                    }
                    totalSize += readSize;
                }
            }
            pool.recycle(buffer);

            // 这里只考虑数据不高于整数边界的值，例如不高于2GB
            if (totalSize > 0) {
                try {
                    // The reply is always decoded as UTF-8, whatever charset the server declares.
                    res.body = new String(byteArray, 0, totalSize, UTF);
                } catch (UnsupportedEncodingException e) {
                    res.body = null;
                    return res;
                }
            } else {
                res.body = null;
            }
            return res;
        } finally {
            // The connection is disconnected before its streams are closed; close failures are
            // ignored.
            if (conn != null) {
                conn.disconnect();
            }
            if (null != dos) {
                try {
                    dos.close();
                } catch (IOException e) {
                }
            }

            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * upload files as multipart form data
     *
     * @param url
     *            url
     * @param data
     *            data
     * @param files
     *            files
     * @param userAgent
     *            userAgent
     * @return HttpResponse
     */
    @SuppressWarnings({"PMD.ExcessiveMethodLength", "PMD.NPathComplexity", "PMD.AvoidThrowingRawExceptionTypes", "PMD.AvoidCatchingGenericException"})
    public HttpResponse formFileUpload(String url, String data, Map<String, String> files,
        String userAgent) {
        HttpResponse res = new HttpResponse();
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        BufferedInputStream bis = null;
        FileInputStream fis = null;

        // A random UUID serves as the multipart delimiter, so it is unlikely to occur inside a
        // value or a file.
        String boundary = UUID.randomUUID().toString();
        String endData = "--" + boundary + "--\r\n";

        InputStream inputStream = null;
        try {
            // The URL is opened directly rather than through openConnection, so no proxy is
            // applied here.
            conn = (HttpURLConnection) new URL(url).openConnection();
            mConnection = conn;

            conn.setConnectTimeout(CONNECTION_INTERVAL);
            conn.setReadTimeout(NET_WORK_FRAMEWORK_READ_TIME_OUT);

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", userAgent);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // Chunked mode lets files of any size stream without a Content-Length and without
            // buffering the whole body.
            conn.setChunkedStreamingMode(BUFFER_READER_SIZE);

            // Values are URL-decoded before being written, so "a=1&b=x%20y" yields a text part a
            // with "1" and a part b with the decoded value; keys are written as they stand.
            Map<String, String> paramMap = parseParams(data);
            StringBuilder parameterSB = new StringBuilder();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String key = entry.getKey();
                String value = UrlUtil.decode(entry.getValue());
                parameterSB.append("--");
                parameterSB.append(boundary);
                parameterSB.append("\r\n");
                parameterSB.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                parameterSB.append("Content-Type: text/plain; charset=" + UTF + "\r\n");
                parameterSB.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                parameterSB.append("\r\n");
                parameterSB.append(value);
                parameterSB.append("\r\n");
            }

            dos = new DataOutputStream(conn.getOutputStream());
            // All text parts go out as one UTF-8 block before any file part.
            dos.write(parameterSB.toString().getBytes(UTF));

            // send data
            byte[] buffer = null;
            BufferPool pool = BufferPool.getInstance();
            buffer = pool.obtain();
            // Each key becomes a form field name and each value a file path; only the last path
            // segment is sent as the filename. A missing file raises FileNotFoundException, which
            // the IOException handler below catches.
            for (Map.Entry<String, String> entry : files.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                File file = new File(value);
                StringBuilder uploadFileSB = new StringBuilder();
                uploadFileSB.append("--");
                uploadFileSB.append(boundary);
                uploadFileSB.append("\r\n");
                uploadFileSB.append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" +
                    file.getName() + "\"\r\n");
                uploadFileSB.append("Content-Type: multipart/form-data; charset=" + UTF + "\r\n");
                uploadFileSB.append("\r\n");

                dos.write(uploadFileSB.toString().getBytes(UTF));

                // fis is reassigned for each file, so only the stream currently open is left for
                // the finally block to close.
                fis = new FileInputStream(file);
                while (true) {
                    int bytesRead = fis.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    dos.write(buffer, 0, bytesRead);
                }
                StreamUtils.close(fis);
                // CRLF ends the file content before the next delimiter or the closing one.
                dos.write("\r\n".getBytes(UTF));
            }

            dos.write(endData.getBytes(UTF));
            dos.flush();

            // If an IOException occurs after this point, the returned response still carries this
            // code.
            res.code = conn.getResponseCode();

            String contentEncoding = conn.getContentEncoding();
            inputStream = conn.getInputStream();
            // Both "gzip" and "z" are read through GZIPInputStream; any other encoding is read as
            // sent.
            if ("gzip".equals(contentEncoding)) {
                bis = new BufferedInputStream(new GZIPInputStream(inputStream));
            } else if ("z".equals(contentEncoding)) {
                bis = new BufferedInputStream(new GZIPInputStream(inputStream));
            } else {
                bis = new BufferedInputStream(inputStream);
            }

            byte[] byteArray = new byte[1024];
            int readSize = 0;
            int totalSize = 0;

            // The same pooled buffer that carried file contents is reused for reading the reply.
            while ((readSize = bis.read(buffer)) != -1) {
                if (readSize > 0) {
                    if (byteArray.length - totalSize >= readSize) {
                        System.arraycopy(buffer, 0, byteArray, totalSize, readSize);
                    } else {
                        byte[] temp = new byte[(byteArray.length + readSize) << 1];
                        System.arraycopy(byteArray, 0, temp, 0, totalSize);
                        System.arraycopy(buffer, 0, temp, totalSize, readSize);
                        byteArray = temp;
                    }
                    totalSize += readSize;
                }
                // beyond 1 MB, the body is left empty.
                if (totalSize > BUFFER_READER_MAX_SIZE) {
                    res.body = "";
                    pool.recycle(buffer);
                    return res;
                }
            }

            // 这里只考虑数据不高于整数边界的值，例如不高于2GB
            if (totalSize > 0) {
                try {
                    res.body = new String(byteArray, 0, totalSize, UTF);
                } catch (UnsupportedEncodingException e) {
                    res.body = null;
                }
            } else {
                res.body = null;
            }
            pool.recycle(buffer);
            return res;
        } catch (UnsupportedEncodingException e) {
            HttpLog.warn(TAG, "UnsupportedEncodingException endData error");
        } catch (IOException e) {
            HttpLog.warn(TAG, "IOException doPostFile error");
        } finally {
            // The raw stream is also closed separately because bis is null when the failure
            // happened before it was wrapped.
            closeAll(fis, dos, bis, conn);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    HttpLog.error(TAG, "doPostFile, inStream.close() error", e);
                }
            }
        }
        return res;
    }

    /**
     * Closes each non-null argument in turn and ignores its IOException so that later ones still
     * close; the connection is disconnected last.
     */
    public static void closeAll(InputStream fis, DataOutputStream dos, BufferedInputStream bis,
        HttpURLConnection conn) {
        if (null != fis) {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
        if (null != dos) {
            try {
                dos.close();
            } catch (IOException e) {
            }
        }

        if (null != bis) {
            try {
                bis.close();
            } catch (IOException e) {
            }
        }

        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Compresses in memory; closing gzipOut in finally writes the gzip trailer before toByteArray
     * runs, which flush alone does not do.
     */
    private byte[] gzip(byte[] data) {
        ByteArrayOutputStream os = null;
        DataOutputStream gzipOut = null;
        try {
            os = new ByteArrayOutputStream();
            gzipOut = new DataOutputStream(new GZIPOutputStream(os));
            gzipOut.write(data, 0, data.length);
            gzipOut.flush();

        } catch (IOException e) {
            // whatever was written so far is returned below
        } finally {
            if (gzipOut != null) {
                try {
                    gzipOut.close();
                } catch (IOException e) {
                }
            }
        }
        return os.toByteArray();
    }

    /**
     * parse params.
     *
     * @param str
     *            string
     * @return instance of Map.Entry
     */
    public static Map<String, String> parseParams(String str) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        // Null or empty input yields an empty map.
        if (TextUtils.isEmpty(str)) {
            return paramsMap;
        }
        String[] params = str.split("&");
        for (String param : params) {
            if (null != param) {
                String[] kv = param.split("=");
                if (kv.length > 1) {
                    paramsMap.put(kv[0], kv[1]);
                } else if (kv.length > 0) {
                    paramsMap.put(kv[0], "");
                }
            }
        }
        return paramsMap;
    }

    /**
     * get URLConnection
     *
     * @param strUrl
     *            strUrl
     * @return URLConnection
     * @throws IOException
     *             IOException
     */
    public HttpURLConnection openConnection(String strUrl) throws IOException {
        HttpURLConnection connection;

        URL url = new URL(strUrl);
        // The proxy is looked up from the application context held by ContextHolder; without one
        // the connection is direct.
        Proxy proxy = ProxyUtil.getProxy(ContextHolder.getInstance().getContext());
        if (proxy != null) {
            connection = (HttpURLConnection) url.openConnection(proxy);
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        // post sets these same timeouts again after opening.
        connection.setConnectTimeout(NET_WORK_FRAMEWORK_TIME_OUT);
        connection.setReadTimeout(NET_WORK_FRAMEWORK_READ_TIME_OUT);
        return connection;
    }

    /**
     * response results
     *
     */
    public static class HttpResponse {
        /**
         * response code
         */
        public int code;

        /**
         * response body
         */
        public String body;

        /**
         * Returns the response body, or null if there is none.
         *
         * @return String
         */
        public String getBody() {
            // The field is public as well, so this returns whatever was last assigned: null for an
            // empty reply or failure, "" for an oversized upload reply.
            return body;
        }
    }
}
