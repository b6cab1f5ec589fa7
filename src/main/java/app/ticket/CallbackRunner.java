/*
 * Runnable that hands a ChatRequest's status to its StatusListener, always passing the fixed
 * second argument 1.
 */
package app.ticket;

import app.ticket.callback.StatusListener;

public class CallbackRunner implements Runnable {
    public final ChatRequest request;

    public CallbackRunner(ChatRequest chatRequest) {
        request = chatRequest;
    }

    @Override
    public void run() {
        StatusListener listener = request.listener;
        // With no listener attached, run does nothing.
        if (listener != null) {
            listener.onStatus(request.status, 1);
        }
    }
}
