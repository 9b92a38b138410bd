/*
 * School report form whose school name setter rejects null via Lombok, plus an optional
 * description.
 */
package app.garvoVio.model;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Data
@NoArgsConstructor
public class ReportSchoolModel {
    @NonNull
    private String schoolName;

    private String description;
}
