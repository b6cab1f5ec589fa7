// Stands in for the Meiqia SDK's message order: by creation time, then id.
package app.ticket.data;

import java.util.Comparator;

import app.ticket.model.Message;

public class TicketComparator implements Comparator<Message> {
    @Override
    public int compare(Message a, Message b) {
        int byTime = Long.compare(a.createdOn, b.createdOn);
        return byTime != 0 ? byTime : Long.compare(a.id, b.id);
    }
}
