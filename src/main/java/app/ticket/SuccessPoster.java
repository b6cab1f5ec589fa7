/*
 * Runnable that PostingCallback posts to the handler; when run, it calls the wrapped callback's
 * onSuccess on the handler's thread.
 */
package app.ticket;

public class SuccessPoster implements Runnable {
    public final PostingCallback owner;

    @Override
    public void run() {
        this.owner.callback.onSuccess();
    }

    public SuccessPoster(PostingCallback owner) {
        this.owner = owner;
    }
}
