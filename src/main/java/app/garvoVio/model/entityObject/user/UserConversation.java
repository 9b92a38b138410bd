/*
 * Holds a badge count and a list of conversations for parceling, with plain accessors; the setter
 * accepts only an ArrayList even though the field and getter are typed as List.
 */
package app.garvoVio.model.entityObject.user;

import app.garvoVio.model.entityObject.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserConversation {
    int badge;
    List<Conversation> conversationList;

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public List<Conversation> getConversationList() {
        return conversationList;
    }

    public void setConversationList(ArrayList<Conversation> conversationList) {
        this.conversationList = conversationList;
    }
}
