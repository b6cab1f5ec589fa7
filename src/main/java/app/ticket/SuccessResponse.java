/*
 * Treats any JSON reply as success and calls the SimpleCallback's onSuccess; both the JSON and the
 * response are ignored.
 */
package app.ticket;

import org.json.JSONObject;

import app.ticket.callback.SimpleCallback;

public class SuccessResponse implements ApiClient.JsonCallback {
    public final SimpleCallback callback;

    @Override
    public void onResponse(JSONObject json, okhttp3.Response okResponse) {
        this.callback.onSuccess();
    }

    public SuccessResponse(ApiClient apiClient, SimpleCallback callback) {
        this.callback = callback;
    }
}
