// Stands in for the Meiqia SDK's manager: sends a message into the client's open ticket (or a new one) and syncs
// the conversation into mq_message.
package app.ticket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ticket.callback.OptionalCallback;
import app.ticket.callback.StatusListener;
import app.ticket.data.DataManager;
import app.ticket.model.Message;

public class SupportManager {

    /** The client the conversation belongs to; set before the first call. */
    public static Client client;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DataManager dataManager;
    public final ApiClient apiClient;
    public final MessageDbHelper messageStore;

    public SupportManager(Context context, ApiClient apiClient) {
        this.dataManager = new DataManager(context);
        this.apiClient = apiClient;
        this.messageStore = new MessageDbHelper(context);
    }

    public static void assignId(Message message, long id) {
        message.id = id;
    }

    /**
     * Keeps the message as "sending", then replies to the client's ticket while it is open, or creates a
     * ticket with params (the form's fields) when there is none or it is closed. The listener hears on
     * the main thread.
     */
    public void sendMessage(Message message, Map<String, Object> params, StatusListener listener) {
        message.trackId = client.trackId;
        message.status = "sending";
        message.createdOn = System.currentTimeMillis();
        assignId(message, message.createdOn);
        messageStore.updateMessage(message);
        TicketUploadCallback callback = new TicketUploadCallback(this, message, true, listener);
        long ticketId = dataManager.getCurrentTicketId(client);
        if (ticketId == 0L) {
            createTicket(message, params, callback);
            return;
        }
        apiClient.getTicketStatus(ticketId,
                new StatusResponseHandler(this, new PendingMessageCallback(this, message, params, callback)));
    }

    public void createTicket(Message ticket, Map params, ApiClient.TicketIdCallback callback) {
        Map<String, Object> request = new HashMap<String, Object>(params);
        request.put("enterprise_id", client.enterpriseId);
        request.put("track_id", client.trackId);
        request.put("content_type", ticket.contentType);
        request.put("content", ticket.content);
        apiClient.createTicket(request, callback);
    }

    /** Sends the client's attributes; overwrite false merges them into those the server has. */
    public void updateClientInfo(boolean overwrite, Map params, OptionalCallback callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("track_id", client.trackId);
        request.put("overwrite", overwrite);
        request.put("attrs", new HashMap<String, Object>(params));
        apiClient.updateClientInfo(request, callback);
    }

    /** Fetches the conversation, keeps the messages not yet stored, and hands back all stored ones. */
    public void syncMessages(ApiClient.ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", client.trackId);
        params.put("enterprise_id", client.enterpriseId);
        params.put("last_message_time", dataManager.getLastMessageTime(client));
        apiClient.getMessages(params,
                new BatchSorter(this, new ArrayList(), new MessageListSaver(this, messageStore, params, callback)));
    }

    /** After a sync, saved or not (null): the stored conversation, on the main thread. */
    public void handleSaved(Map params, List<Message> saved, ApiClient.ResponseCallback callback) {
        List<Message> messages = messageStore.loadMessages(client.trackId);
        handler.post(() -> callback.onSuccess(messages));
    }

    public static class Client {
        public final String trackId;
        public final String enterpriseId;

        public Client(String trackId, String enterpriseId) {
            this.trackId = trackId;
            this.enterpriseId = enterpriseId;
        }
    }
}
