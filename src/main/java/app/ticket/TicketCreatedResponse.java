/*
 * Reads created_at and id from the reply and forwards them to a TicketIdCallback; a missing id
 * arrives as 0 and a missing time as an empty string.
 */
package app.ticket;

import org.json.JSONObject;

public class TicketCreatedResponse implements ApiClient.JsonCallback {
    public final ApiClient.TicketIdCallback callback;

    @Override
    public void onResponse(JSONObject json, okhttp3.Response response) {
        String createdAt = json.optString("created_at");
        long ticketId = json.optLong("id");
        this.callback.onSuccess(createdAt, ticketId);
    }

    public TicketCreatedResponse(ApiClient apiClient, ApiClient.TicketIdCallback callback) {
        this.callback = callback;
    }
}
