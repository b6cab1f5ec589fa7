// Stands in for the Meiqia SDK's data manager: longs kept per client in SharedPreferences.
package app.ticket.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.ticket.SupportManager;

public class DataManager {
    private final SharedPreferences preferences;

    public DataManager(Context context) {
        preferences = context.getSharedPreferences("meiqia", Context.MODE_PRIVATE);
    }

    public String keyFor(SupportManager.Client client, String name) {
        return client.trackId + "_" + name;
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** 0 while the client has no ticket. */
    public long getCurrentTicketId(SupportManager.Client client) {
        return preferences.getLong(keyFor(client, "mq_current_ticket_id"), 0L);
    }

    public void saveLastMessageTime(SupportManager.Client client, long time) {
        putLong(keyFor(client, "mq_last_message_time"), time);
    }

    public long getLastMessageTime(SupportManager.Client client) {
        return preferences.getLong(keyFor(client, "mq_last_message_time"), 0L);
    }
}
