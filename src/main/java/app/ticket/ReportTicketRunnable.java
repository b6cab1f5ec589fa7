/*
 * Delivers an uploaded ticket to its listener with code 19998 when run from the manager's handler.
 */
package app.ticket;

public class ReportTicketRunnable implements Runnable {
    public final TicketUploadCallback owner;

    @Override
    public void run() {
        this.owner.callback.onSuccess(this.owner.ticket, 19998);
    }

    public ReportTicketRunnable(TicketUploadCallback owner) {
        this.owner = owner;
    }
}
