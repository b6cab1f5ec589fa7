/*
 * Wraps a SuccessCallback so that success is delivered later by posting a SuccessPoster to the
 * manager's handler, while failures are forwarded at once on the calling thread.
 */
package app.ticket;

import app.ticket.callback.SuccessCallback;

public class PostingCallback implements SuccessCallback {
    public final SupportManager manager;
    public final SuccessCallback callback;

    @Override
    public void onSuccess() {
        this.manager.handler.post(new SuccessPoster(this));
    }

    public PostingCallback(SupportManager manager, SuccessCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String message) {
        this.callback.onFailure(code, message);
    }
}
