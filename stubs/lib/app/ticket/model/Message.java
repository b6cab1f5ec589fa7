// Stands in for the Meiqia SDK's message model: one row of mq_message.
package app.ticket.model;

public class Message {
    public long id;
    public long createdOn;
    public String trackId;
    public String status;
    public String type;
    public String contentType;
    public String content;

    public Message() {
    }

    public Message(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }
}
