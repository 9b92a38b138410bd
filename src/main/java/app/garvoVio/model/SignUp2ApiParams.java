/*
 * Second sign-up request body; Gson writes jobSeeker under the snake_case key "job_seeker" and the
 * other fields under their own names.
 */
package app.garvoVio.model;

import com.google.gson.annotations.SerializedName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class SignUp2ApiParams {

    @SerializedName("privacy")
    private String privacy;

    @SerializedName("status")
    private String status;

    @SerializedName("job_seeker")
    private String jobSeeker;
}
