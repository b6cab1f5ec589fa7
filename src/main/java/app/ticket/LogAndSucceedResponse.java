/*
 * Ignores the JSON reply, logs the client id through DimenUtil.log and then signals success.
 */
package app.ticket;

import org.json.JSONObject;

import app.ticket.callback.SuccessCallback;
import common.base.util.tools.DimenUtil;

public class LogAndSucceedResponse implements ApiClient.JsonCallback {
    public final String clientId;
    public final SuccessCallback callback;

    @Override
    public void onResponse(JSONObject json, okhttp3.Response response) {
        // The body is never inspected, so any reply that reaches this handler counts as success.
        DimenUtil.log("DvcInfo " + this.clientId);
        this.callback.onSuccess();
    }

    public LogAndSucceedResponse(ApiClient apiClient, String clientId, SuccessCallback callback) {
        this.clientId = clientId;
        this.callback = callback;
    }
}
