/*
 * Snapshot of the invite screen that Lombok gives getters, a builder and equality; builder fields
 * left unset stay false, null or zero.
 */
package app.view.inviteFriends;

import app.exception.BaseException;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@Builder
class ViewState {
    private boolean collectingContacts;
    private boolean processingContactsOnServer;
    private boolean gotoUserList;
    private BaseException collectingContactsError;
    private BaseException error;
    private int totalContacts;
    private int currentItem;
}
