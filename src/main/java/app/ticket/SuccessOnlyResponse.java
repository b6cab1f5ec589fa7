/*
 * Treats any JSON reply as success and notifies the SuccessCallback without reading the body.
 */
package app.ticket;

import org.json.JSONObject;

import app.ticket.callback.SuccessCallback;

public class SuccessOnlyResponse implements ApiClient.JsonCallback {
    public final SuccessCallback callback;

    @Override
    public void onResponse(JSONObject json, okhttp3.Response unused) {
        // There is no null check here, unlike in OptionalSuccessResponse.
        this.callback.onSuccess();
    }

    public SuccessOnlyResponse(ApiClient apiClient, SuccessCallback callback) {
        this.callback = callback;
    }
}
