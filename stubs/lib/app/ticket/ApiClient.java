// Stands in for the Meiqia SDK's API client: JSON over OkHttp to the ticket server at baseUrl, with the platform's TLS checks.
package app.ticket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.ticket.callback.ListCallback;
import app.ticket.callback.OptionalCallback;
import app.ticket.callback.SuccessCallback;
import app.ticket.model.Message;
import common.base.util.tools.DimenUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiClient {

    public interface JsonCallback {
        void onResponse(JSONObject json, Response response);
    }

    public interface ErrorCallback {
        void onError(int code, String message);
    }

    public interface JsonHandler extends ErrorCallback {
        void onStatus(JSONObject json);
    }

    public interface TicketIdCallback {
        void onSuccess(String createdAt, long id);

        void onFailure(int code, String message);
    }

    public interface ResponseCallback {
        void onSuccess(List<Message> messages);

        void onError(int code, String message);
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String baseUrl;
    private final OkHttpClient client;

    /** baseUrl ends with "/". */
    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        PlatformTrustManager trustManager = new PlatformTrustManager(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().hostnameVerifier(new PlatformHostnameVerifier(this));
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[] {trustManager}, null);
            builder.sslSocketFactory(tls.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            DimenUtil.log("TLS setup failed, OkHttp's own stays: " + e);
        }
        client = builder.build();
    }

    public void getTicketStatus(long ticketId, JsonHandler handler) {
        call("GET", "tickets/" + ticketId, null, (json, response) -> handler.onStatus(json), handler);
    }

    public void createTicket(Map<String, Object> params, TicketIdCallback callback) {
        call("POST", "tickets", params, new TicketCreatedResponse(this, callback), callback::onFailure);
    }

    public void replyTicket(Map<String, Object> params, long ticketId, TicketIdCallback callback) {
        call("POST", "tickets/" + ticketId + "/replies", params, new TicketCreatedResponse(this, callback),
                callback::onFailure);
    }

    public void updateClientInfo(Map<String, Object> params, OptionalCallback callback) {
        call("POST", "client/attrs", params, new OptionalSuccessResponse(this, callback), (code, message) -> {
            if (callback != null) {
                callback.onFailure(code, message);
            }
        });
    }

    public void getMessages(Map<String, Object> params, ListCallback callback) {
        call("POST", "messages", params, (json, response) -> callback.onResult(messages(json)), callback::onFailure);
    }

    public void download(String url, File file, SuccessCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new FileDownloadCallback(this, callback, file));
    }

    /** An error answer carries {"code", "message"}; a network failure gives code 0. */
    private void call(String method, String path, Map<String, Object> params, JsonCallback onJson,
            ErrorCallback onError) {
        RequestBody body = params == null ? null : RequestBody.create(JSON, new JSONObject(params).toString());
        Request request = new Request.Builder().url(baseUrl + path).method(method, body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError.onError(0, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json;
                try (ResponseBody responseBody = response.body()) {
                    json = new JSONObject(responseBody.string());
                } catch (IOException | JSONException e) {
                    onError.onError(response.code(), String.valueOf(e.getMessage()));
                    return;
                }
                if (response.isSuccessful()) {
                    onJson.onResponse(json, response);
                } else {
                    onError.onError(json.optInt("code", response.code()), json.optString("message"));
                }
            }
        });
    }

    private static List<Message> messages(JSONObject json) {
        List<Message> messages = new ArrayList<>();
        JSONArray list = json.optJSONArray("messages");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Message message = new Message(item.optString("content_type"), item.optString("content"));
            message.createdOn = DimenUtil.parseTime(item.optString("created_at"));
            message.type = item.optString("type");
            message.status = "arrived";
            messages.add(message);
        }
        return messages;
    }
}
