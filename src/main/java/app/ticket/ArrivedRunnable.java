/*
 * Delivers a created ticket to its listener with code 1 when run from the manager's handler.
 */
package app.ticket;

public class ArrivedRunnable implements Runnable {
    public final TicketCreateCallback owner;

    @Override
    public void run() {
        this.owner.callback.onSuccess(this.owner.ticket, 1);
    }

    public ArrivedRunnable(TicketCreateCallback owner) {
        this.owner = owner;
    }
}
