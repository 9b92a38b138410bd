/*
 * Pairs a user id with a DateEntity time, both set by the only constructor, with Lombok accessors.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.DateEntity;

import lombok.Data;

@Data
public class ReadMessageObject {
    private String userId;
    private DateEntity myDateTime;

    public ReadMessageObject(String userId, DateEntity myDateTime) {
        this.userId = userId;
        this.myDateTime = myDateTime;
    }
}
