/*
 * Unpacks a client-info JSON reply into separate fields and forwards them to a ClientInfoCallback.
 * optBoolean and optString do not throw on a missing key, so absent fields arrive as false or an
 * empty string.
 */
package app.ticket;

import org.json.JSONObject;

import app.ticket.callback.ClientInfoCallback;

public class ClientInfoResponse implements ApiClient.JsonCallback {
    public final ClientInfoCallback callback;

    @Override
    public void onResponse(JSONObject json, okhttp3.Response okResponse) {
        boolean foundClient = json.optBoolean("found_client");
        String trackId = json.optString("track_id");
        String enterpriseId = json.optString("enterprise_id");
        String browserId = json.optString("browser_id");
        String visitPageId = json.optString("visit_page_id");
        String visitId = json.optString("visit_id");
        String aesKey = json.optString("aes_key");
        // The argument order differs from the order of extraction: aesKey goes second, before
        // trackId.
        callback.onClientInfo(foundClient, aesKey, trackId, enterpriseId, browserId, visitPageId, visitId);
    }

    public ClientInfoResponse(ApiClient apiClient, ClientInfoCallback callback) {
        this.callback = callback;
    }
}
