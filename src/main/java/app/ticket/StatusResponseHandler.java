/*
 * Chooses how to send a pending message from a ticket-status reply. A closed or processed status
 * starts a new ticket; any other status posts the message as a reply to the current ticket. The
 * holder must be a PendingMessageCallback because both paths cast it, and errors are handed back
 * to the holder.
 */
package app.ticket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ticket.model.Message;

public class StatusResponseHandler implements ApiClient.JsonHandler {
    public final ApiClient.ErrorCallback holder;

    @Override
    public void onStatus(JSONObject json) {
        // optString gives an empty string for a missing status, which falls through to the reply
        // branch.
        String status = json.optString("status");
        if ("closed".equals(status) || "processed".equals(status)) {
            PendingMessageCallback pending = (PendingMessageCallback) this.holder;
            pending.manager.createTicket(pending.ticket, pending.params, pending.callback);
            return;
        }
        PendingMessageCallback pending = (PendingMessageCallback) this.holder;
        SupportManager manager = pending.manager;
        Message ticket = pending.ticket;
        Map params = pending.params;
        ApiClient.TicketIdCallback callback = pending.callback;
        // The reply targets the locally stored current ticket id, not an id taken from this
        // response.
        long currentId = manager.dataManager.getCurrentTicketId(SupportManager.client);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("enterprise_id", SupportManager.client.enterpriseId);
        requestParams.put("type", "sdk");
        requestParams.put("content_type", ticket.contentType);
        requestParams.put("source", "client");
        requestParams.put("content", ticket.content);
        manager.apiClient.replyTicket(requestParams, currentId, callback);
        // After the reply is sent, client info is refreshed with the pending params and no
        // callback.
        manager.updateClientInfo(false, params, null);
    }

    public StatusResponseHandler(SupportManager manager, ApiClient.ErrorCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int errorCode, String message) {
        this.holder.onError(errorCode, message);
    }
}
