/*
 * Completes a newly created ticket. On success it stamps the Message with the server's time, the
 * id and an arrived status, then posts an ArrivedRunnable to the handler. On failure it marks the
 * message failed and notifies the listener directly.
 */
package app.ticket;

import app.ticket.callback.StatusListener;
import app.ticket.model.Message;
import common.base.util.tools.DimenUtil;

public class TicketCreateCallback implements ApiClient.TicketIdCallback {
    public final StatusListener callback;
    public final Message ticket;
    public final SupportManager manager;

    @Override
    public void onSuccess(String createdAt, long ticketId) {
        long createdOn = DimenUtil.parseTime(createdAt);
        Message message = this.ticket;
        // The fields are set before posting, so the listener sees the filled-in message when
        // ArrivedRunnable runs.
        message.createdOn = createdOn;
        message.id = ticketId;
        message.status = "arrived";
        this.manager.handler.post(new ArrivedRunnable(this));
    }

    @Override
    public void onFailure(int code, String message) {
        this.ticket.status = "failed";
        this.callback.onFailure(this.ticket, code, message);
    }

    public TicketCreateCallback(SupportManager manager, Message ticket, StatusListener callback) {
        this.manager = manager;
        this.ticket = ticket;
        this.callback = callback;
    }
}
