// Stands in for the Meiqia SDK's message database: table mq_message, one row per message, parameterised SQL.
package app.ticket;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ticket.model.Message;

public class MessageDbHelper extends SQLiteOpenHelper {
    private int openCount;

    public MessageDbHelper(Context context) {
        super(context, "mq_message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE mq_message (id INTEGER, created_on INTEGER, track_id TEXT, status TEXT, type TEXT,"
                + " content_type TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only one
    }

    /** Opened for each user; closed when the last one is done. */
    public synchronized SQLiteDatabase openDatabase() {
        openCount++;
        return getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        if (--openCount == 0) {
            close();
        }
    }

    /** A message with no content has nothing to show. */
    public boolean shouldSkip(Message message) {
        return TextUtils.isEmpty(message.content);
    }

    /** The same client's message with the same time and content is already kept. */
    public boolean isStored(SQLiteDatabase database, Message message) {
        try (Cursor cursor = database.rawQuery(
                "SELECT 1 FROM mq_message WHERE track_id = ? AND created_on = ? AND content = ?",
                new String[] {message.trackId, String.valueOf(message.createdOn), message.content})) {
            return cursor.moveToFirst();
        }
    }

    public void fillValues(Message message, ContentValues values) {
        values.put("id", message.id);
        values.put("created_on", message.createdOn);
        values.put("track_id", message.trackId);
        values.put("status", message.status);
        values.put("type", message.type);
        values.put("content_type", message.contentType);
        values.put("content", message.content);
    }

    /** Writes the message over the row with id oldId, or adds it when there is none. */
    public void replaceMessage(Message message, long oldId) {
        SQLiteDatabase database = openDatabase();
        try {
            ContentValues values = new ContentValues();
            fillValues(message, values);
            if (database.update("mq_message", values, "id = ?", new String[] {String.valueOf(oldId)}) == 0) {
                database.insert("mq_message", null, values);
            }
        } finally {
            closeDatabase();
        }
    }

    public void updateMessage(Message message) {
        replaceMessage(message, message.id);
    }

    /** The client's messages, oldest first. */
    public List<Message> loadMessages(String trackId) {
        List<Message> messages = new ArrayList<>();
        SQLiteDatabase database = openDatabase();
        try (Cursor cursor = database.query("mq_message", null, "track_id = ?", new String[] {trackId}, null, null,
                "created_on, id")) {
            while (cursor.moveToNext()) {
                Message message = new Message(cursor.getString(cursor.getColumnIndexOrThrow("content_type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("content")));
                message.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                message.createdOn = cursor.getLong(cursor.getColumnIndexOrThrow("created_on"));
                message.trackId = trackId;
                message.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                message.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                messages.add(message);
            }
        } finally {
            closeDatabase();
        }
        return messages;
    }
}
