/*
 * Declares no methods; it tags GeneralEmailException and InsertEmailMessage as one group.
 */
package app.c.email;

public interface EmailError {

}
