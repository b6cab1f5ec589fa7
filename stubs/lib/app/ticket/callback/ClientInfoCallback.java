// Stands in for the Meiqia SDK's client-identity callback.
package app.ticket.callback;

public interface ClientInfoCallback {
    void onClientInfo(boolean foundClient, String aesKey, String trackId, String enterpriseId, String browserId,
            String visitPageId, String visitId);
}
