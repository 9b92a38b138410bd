/*
 * Declares no methods; it only tags implementing types, such as SpecifyJobStatusMessage.
 */
package app.c.jobstatus;

public interface JobStatusMessage {

}
