// Stand-in server: the job area's state: the ads of jobs.json, favourites, applications, recruitment settings and résumé downloads.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Kept in the Store as an area: store.area(Jobs.class, Jobs::load). */
public final class Jobs {

    /** One ad: its id, when it was posted (its days_ago before the server started) and its entry in jobs.json. */
    public static final class Ad {
        public final int id;
        public final long posted;
        public final JSONObject source;

        Ad(int id, long posted, JSONObject source) {
            this.id = id;
            this.posted = posted;
            this.source = source;
        }
    }

    /** A résumé a member sent to an ad, and when. */
    public static final class Application {
        public final int id;
        public final String accountId;
        public final int adId;
        public final long time;

        Application(int id, String accountId, int adId, long time) {
            this.id = id;
            this.accountId = accountId;
            this.adId = adId;
            this.time = time;
        }
    }

    /**
     * A member's recruitment conditions (job_seeker itself is Account.jobSeeker); a member who never
     * saved them seeks full-time work in the province of the profile, at an open salary.
     */
    public static final class Recruit {
        public final int id;
        public List<String> contractTypes = new ArrayList<>(java.util.Collections.singletonList("full"));
        public String seekerLocation = "profile";
        public List<Integer> provinces = new ArrayList<>();
        public int salary;

        Recruit(int id) {
            this.id = id;
        }
    }

    /** A résumé PDF made for a member: the options asked for and its size. */
    public static final class Resume {
        public final String accountId;
        public final ResumePdf.Options options;
        public final int size;

        Resume(String accountId, ResumePdf.Options options, int size) {
            this.accountId = accountId;
            this.options = options;
            this.size = size;
        }
    }

    public final List<Ad> ads = new ArrayList<>();
    public final Map<String, Set<Integer>> favourites = new HashMap<>();
    public final List<Application> applications = new ArrayList<>();
    public final Map<String, Recruit> recruits = new HashMap<>();
    public final Map<String, Integer> downloads = new HashMap<>();
    public final List<Resume> resumes = new ArrayList<>();

    Jobs(String json) throws Exception {
        long now = System.currentTimeMillis();
        JSONArray list = new JSONObject(json).getJSONArray("jobs");
        for (int i = 0; i < list.length(); i++) {
            JSONObject source = list.getJSONObject(i);
            ads.add(new Ad(source.getInt("id"), now - source.optInt("days_ago") * 24L * 60 * 60 * 1000, source));
        }
        ads.sort((a, b) -> Long.compare(b.posted, a.posted));
    }

    /** Reads jobs.json: beside this class on the class path, else stubs/phone/server/jobs.json under the working directory or a parent of the code folder. */
    public static Jobs load() {
        try {
            try (InputStream in = Jobs.class.getResourceAsStream("jobs.json")) {
                if (in != null) {
                    return new Jobs(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            return new Jobs(new String(Files.readAllBytes(file(Paths.get("stubs", "phone", "server", "jobs.json"))), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("jobs.json: " + e, e);
        }
    }

    /** A file of the project: under the working directory, else under a parent of the folder the server's code was loaded from. */
    static Path file(Path relative) throws IOException {
        if (Files.isRegularFile(relative)) {
            return relative;
        }
        Path dir;
        try {
            dir = Paths.get(Jobs.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException | RuntimeException e) {
            dir = null;
        }
        while (dir != null) {
            if (Files.isRegularFile(dir.resolve(relative))) {
                return dir.resolve(relative);
            }
            dir = dir.getParent();
        }
        throw new IOException(relative + " not found");
    }

    public Ad ad(Integer id) {
        for (Ad ad : ads) {
            if (id != null && ad.id == id) {
                return ad;
            }
        }
        return null;
    }

    public Set<Integer> favourites(Account account) {
        return favourites.computeIfAbsent(account.id, k -> new LinkedHashSet<>());
    }

    public Application application(Account account, int adId) {
        for (Application application : applications) {
            if (application.accountId.equals(account.id) && application.adId == adId) {
                return application;
            }
        }
        return null;
    }

    public Recruit recruit(Account account) {
        return recruits.computeIfAbsent(account.id, k -> new Recruit(recruits.size() + 1));
    }
}
