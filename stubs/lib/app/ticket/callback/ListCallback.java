// Stands in for the Meiqia SDK's list callback: a fetched message list, or why there is none.
package app.ticket.callback;

import java.util.List;

import app.ticket.model.Message;

public interface ListCallback {
    void onResult(List<Message> messages);

    void onFailure(int code, String message);
}
