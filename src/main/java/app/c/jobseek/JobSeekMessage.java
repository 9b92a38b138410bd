/*
 * Declares no methods; it only tags implementing types, such as SpecifyJobSeekerMessage.
 */
package app.c.jobseek;

public interface JobSeekMessage {

}
