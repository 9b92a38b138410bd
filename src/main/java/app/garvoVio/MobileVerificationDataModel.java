/*
 * Lombok-generated holder pairing an integer pin with a num string.
 */
package app.garvoVio;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class MobileVerificationDataModel {
    private final int pin;
    private final String num;
}
