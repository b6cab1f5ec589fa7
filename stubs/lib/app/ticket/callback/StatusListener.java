// Stands in for the Meiqia SDK's message-status listener, told on the main thread when a message arrives.
package app.ticket.callback;

import app.ticket.model.Message;

public interface StatusListener {
    void onSuccess(Message message, int code);

    void onFailure(Message message, int code, String reason);

    void onStatus(String status, int code);
}
