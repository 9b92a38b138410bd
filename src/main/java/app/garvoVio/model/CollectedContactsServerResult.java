/*
 * Holds two User lists from a server reply; Lombok @Data adds getters, setters, equality and
 * toString.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.user.User;

import java.util.List;

import lombok.Data;

@Data
public class CollectedContactsServerResult {
    private List<User> friendsInApp;
    private List<User> noHaveFriendshipUsers;
}
