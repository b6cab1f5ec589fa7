// Stands in for the Meiqia SDK's success-or-failure callback.
package app.ticket.callback;

public interface SuccessCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
