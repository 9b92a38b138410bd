/*
 * Request status values, of which DataGather's factories set only SUCCESS and FAILURE.
 */
package app.garvoVio.model;

public enum RequestStatus {
   SUCCESS, FAILURE, IN_FLIGHT
}
