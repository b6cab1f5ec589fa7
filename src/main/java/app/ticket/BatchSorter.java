/*
 * Receives a fetched batch of messages and stamps each with an id from its batch position and with
 * the current client's track id. It then records the last message's time, merges the batch into a
 * shared pending list, sorts that list and hands all of it to the next callback. Failures pass
 * straight through.
 */
package app.ticket;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.ticket.callback.ListCallback;
import app.ticket.data.TicketComparator;
import app.ticket.model.Message;

public class BatchSorter implements ListCallback {
    public final SupportManager manager;
    public final List pending;
    public final ListCallback next;

    @Override
    public void onResult(List<Message> messages) {
        int position = 0;
        Iterator iterator = messages.iterator();
        while (iterator.hasNext()) {
            Message message = (Message) iterator.next();
            // Passes the zero-based batch index to assignId, so the first message gets 0, the
            // second 1, and so on.
            SupportManager.assignId(message, position);
            message.trackId = SupportManager.client.trackId;
            position++;
        }
        // Guarded because an empty batch has no last element; in that case the saved time is left
        // unchanged.
        if (messages.size() > 0) {
            Message lastMessage = messages.get(messages.size() - 1);
            this.manager.dataManager.saveLastMessageTime(SupportManager.client, lastMessage.createdOn);
        }
        // pending is changed in place, so it grows with each batch and the whole sorted list goes
        // forward, not just this batch.
        this.pending.addAll(messages);
        Collections.sort(this.pending, new TicketComparator());
        this.next.onResult(this.pending);
    }

    @Override
    public void onFailure(int code, String message) {
        this.next.onFailure(code, message);
    }

    public BatchSorter(SupportManager manager, List pending, ListCallback next) {
        this.manager = manager;
        this.pending = pending;
        this.next = next;
    }
}
