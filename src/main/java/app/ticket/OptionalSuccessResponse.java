/*
 * Signals success for any JSON reply, but only when a callback was supplied; a null callback makes
 * the reply a silent no-op.
 */
package app.ticket;

import org.json.JSONObject;

import app.ticket.callback.OptionalCallback;
import app.ticket.callback.SuccessCallback;

public class OptionalSuccessResponse implements ApiClient.JsonCallback {
    public final OptionalCallback callback;

    @Override
    public void onResponse(JSONObject json, okhttp3.Response unused) {
        // This assignment compiles without a cast, so OptionalCallback is a subtype of
        // SuccessCallback.
        SuccessCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public OptionalSuccessResponse(ApiClient apiClient, OptionalCallback callback) {
        this.callback = callback;
    }
}
