/*
 * Pairs a User with a list of Message objects and an int index; Lombok supplies getters, equality,
 * toString, both constructors and a builder, and no setters.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.Message;
import app.garvoVio.model.entityObject.user.User;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ChatModel {
    private User user;
    private List<Message> messages;
    private int lastVisitedMessageIndex;
}
