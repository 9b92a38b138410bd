package app.garvoVio.model;

import lombok.Data;
import lombok.NonNull;

@Data
public class ReportSchoolModel {
    @NonNull
    private String schoolName;

    private String description;
}
