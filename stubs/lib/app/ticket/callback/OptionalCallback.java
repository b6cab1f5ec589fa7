// Stands in for the Meiqia SDK's callback that a caller may leave null.
package app.ticket.callback;

public interface OptionalCallback extends SuccessCallback {
}
