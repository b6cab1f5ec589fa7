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
    public void onSuccess(String ticketId, long clientMessageId) {
        this.manager.dataManager.saveLastMessageTime(SupportManager.client, DimenUtil.parseTime(ticketId));
        DataManager dataManager = this.manager.dataManager;
        dataManager.putLong(dataManager.keyFor(SupportManager.client, "mq_current_ticket_id"), clientMessageId);
        long newTicketId = DimenUtil.parseTime(ticketId);
        Message message = this.ticket;
        long toId = message.id;
        message.createdOn = newTicketId;
        SupportManager.assignId(message, System.currentTimeMillis());
        Message message2 = this.ticket;
        message2.status = "arrived";
        message2.type = "sdk";
        if (this.notify) {
            this.manager.messageStore.replaceMessage(message2, toId);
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
