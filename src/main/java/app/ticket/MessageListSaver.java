/*
 * Stores each fetched message not yet saved into the mq_message table in one transaction, then
 * passes the list, params and callback to SupportManager.handleSaved.
 */
package app.ticket;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.ticket.model.Message;
import app.ticket.callback.ListCallback;

import java.util.List;
import java.util.Map;

public class MessageListSaver implements ListCallback {
    public final SupportManager session;
    public final MessageDbHelper dbHelper;
    public final Map params;
    public final ApiClient.ResponseCallback callback;

    public MessageListSaver(SupportManager session, MessageDbHelper dbHelper, Map params, ApiClient.ResponseCallback callback) {
        this.session = session;
        this.dbHelper = dbHelper;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String message) {
        // Only code 20010 goes straight to the caller as an error; other failures continue to
        // handleSaved with a null list.
        if (code == 20010) {
            callback.onError(code, message);
        } else {
            session.handleSaved(params, null, callback);
        }
    }

    @Override
    public void onResult(List<Message> messageList) {
        MessageDbHelper helper = dbHelper;
        SQLiteDatabase database = helper.openDatabase();
        // If any insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back
        // every insert in this batch.
        database.beginTransaction();
        try {
            for (Message message : messageList) {
                // Messages that shouldSkip rejects, or that isStored finds in the database, are
                // not inserted again.
                if (helper.shouldSkip(message) || helper.isStored(database, message)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                helper.fillValues(message, values);
                database.insert("mq_message", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("meiqia", "saveMessageList error");
        } finally {
            database.endTransaction();
            helper.closeDatabase();
        }

        // Reached even after a rolled-back save, because the exception is only logged.
        session.handleSaved(params, messageList, callback);
    }
}
