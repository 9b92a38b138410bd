/*
 * Records a server message id, a received time as DateEntity and a command id, all set by the
 * single constructor.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.DateEntity;

import lombok.Data;

@Data
public class ReceivedMessageObject {
    /**
     * Boxed Integer, so it may be null, unlike the primitive commandId.
     */
    private Integer serverMessageId;
    private DateEntity receivedDateTime;
    private long commandId;

    public ReceivedMessageObject(Integer serverMessageId, DateEntity receivedDateTime, long commandId) {
        this.serverMessageId = serverMessageId;
        this.receivedDateTime = receivedDateTime;
        this.commandId = commandId;
    }
}
