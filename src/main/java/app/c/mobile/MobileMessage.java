/*
 * Declares no methods; it tags GeneralMobileException and InsertMobileMessage as one group.
 */
package app.c.mobile;

public interface MobileMessage {

}
