/*
 * Finishes uploading a ticket message. On success it saves the server time as the client's last
 * message time, stores the returned id as the current ticket id, restamps the message and posts a
 * ReportTicketRunnable. On failure it marks the message failed. When notify is set, the local
 * message store is updated too, either replacing the entry under its old id or saving the failed
 * state.
 */
package app.ticket;

import app.ticket.callback.StatusListener;
import app.ticket.data.DataManager;
import app.ticket.model.Message;
import common.base.util.tools.DimenUtil;

public class TicketUploadCallback implements ApiClient.TicketIdCallback {
    public final StatusListener callback;
    public final Message ticket;
    public final SupportManager manager;
    public final boolean notify;

    @Override
    public void onSuccess(String createdAt, long ticketId) {
        this.manager.dataManager.saveLastMessageTime(SupportManager.client, DimenUtil.parseTime(createdAt));
        DataManager dataManager = this.manager.dataManager;
        dataManager.putLong(dataManager.keyFor(SupportManager.client, "mq_current_ticket_id"), ticketId);
        long createdOn = DimenUtil.parseTime(createdAt);
        Message message = this.ticket;
        // The old id is captured before assignId runs, so replaceMessage can locate the stored
        // entry under its previous id.
        long oldId = message.id;
        message.createdOn = createdOn;
        // The message gets a local id from the current wall-clock time rather than the server's
        // ticket id, which is saved separately above.
        SupportManager.assignId(message, System.currentTimeMillis());
        message.status = "arrived";
        message.type = "sdk";
        if (this.notify) {
            this.manager.messageStore.replaceMessage(message, oldId);
        }
        this.manager.handler.post(new ReportTicketRunnable(this));
    }

    @Override
    public void onFailure(int code, String message) {
        this.ticket.status = "failed";
        if (this.notify) {
            this.manager.messageStore.updateMessage(this.ticket);
        }
        this.callback.onFailure(this.ticket, code, message);
    }

    public TicketUploadCallback(SupportManager manager, Message ticket, boolean notify, StatusListener callback) {
        this.manager = manager;
        this.ticket = ticket;
        this.notify = notify;
        this.callback = callback;
    }
}
