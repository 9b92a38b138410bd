/*
 * Immutable Lombok value type holding the first-step sign-up entries, created through its
 * generated builder.
 */
package app.garvoVio.model;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class SignUp1Step1Model {
    String firstName;
    String lastName;
    String email;
    String mobile;
    String password;
    String gender;
}
