// Stand-in server: the requests members sent to add a missing school (supports/school-report.json), kept for the staff who would add it.
package server;

import java.util.ArrayList;
import java.util.List;

/** Kept in the Store as an area (store.area(SchoolReports.class, SchoolReports::new)). */
public final class SchoolReports {

    /** One request: who sent it, the school's name and the member's note. */
    public static final class Report {
        public final String fromId;
        public final String school;
        public final String message;

        Report(String fromId, String school, String message) {
            this.fromId = fromId;
            this.school = school;
            this.message = message;
        }
    }

    private final List<Report> reports = new ArrayList<>();

    public synchronized void add(String fromId, String school, String message) {
        reports.add(new Report(fromId, school, message));
    }

    public synchronized List<Report> all() {
        return new ArrayList<>(reports);
    }
}
