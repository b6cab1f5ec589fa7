// Stands in for the Meiqia SDK's chat request: whom to tell a conversation's status, and the status to tell.
package app.ticket;

import app.ticket.callback.StatusListener;

public class ChatRequest {
    public StatusListener listener;
    public String status;
}
