/*
 * An ApiClient.ErrorCallback that holds the SupportManager, Message, parameter map and
 * TicketIdCallback given to its constructor; onError passes the code and message unchanged to that
 * TicketIdCallback's onFailure.
 */
package app.ticket;

import java.util.Map;

import app.ticket.model.Message;

public class PendingMessageCallback implements ApiClient.ErrorCallback {
    public final SupportManager manager;
    public final Message ticket;
    public final Map params;
    public final ApiClient.TicketIdCallback callback;

    @Override
    public void onError(int code, String message) {
        this.callback.onFailure(code, message);
    }

    public PendingMessageCallback(SupportManager manager, Message ticket, Map params, ApiClient.TicketIdCallback callback) {
        this.manager = manager;
        this.ticket = ticket;
        this.params = params;
        this.callback = callback;
    }
}
