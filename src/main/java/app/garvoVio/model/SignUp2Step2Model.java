/*
 * Mutable Lombok bean with getters and setters for job status and job-seeker choice.
 */
package app.garvoVio.model;

import lombok.Data;

@Data
public class SignUp2Step2Model {
    private String jobStatus;
    private String jobSeeker;
}
