// Stands in for the Meiqia SDK's success-only callback.
package app.ticket.callback;

public interface SimpleCallback {
    void onSuccess();
}
