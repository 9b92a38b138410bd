/*
 * Carries a contact total, an item position and a list of Contact objects, with Lombok getters,
 * equality and toString.
 */
package app.garvoVio.model;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor
public class CollectContactsModel {
    private int totalContacts;
    private int currentItem;
    private List<Contact> contacts;

    /**
     * Arguments map in order to totalContacts, currentItem and contacts without any checks; the
     * all-args constructor is private, so callers use this or the empty constructor.
     */
    public static CollectContactsModel of(int count, int ind, List<Contact> contacts) {
        return new CollectContactsModel(count, ind, contacts);
    }
}
