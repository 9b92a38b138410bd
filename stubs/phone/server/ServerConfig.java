// Stand-in server: its settings (current and minimum app version, where updates come from, how long sessions last), set in code or by system properties.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The version check compares the version the app sends with these values: below the minimum the
 * update is forced; below the current one it is offered. Setters may be called while the server
 * runs (a test can publish a new version between two starts of the app).
 */
public final class ServerConfig {

    /** One place an update can be had: the name shown, the link opened, an image. */
    public static final class Source {
        public final String name;
        public final String url;
        public final String image;

        public Source(String name, String url, String image) {
            this.name = name;
            this.url = url;
            this.image = image == null ? "" : image;
        }
    }

    private volatile int currentVersion = 25;
    private volatile int minimumVersion = 1;
    private volatile List<Source> sources = Collections.unmodifiableList(defaultSources());
    private volatile String members;
    private volatile int sessionLifetime;

    /**
     * Reads standin.currentVersion, standin.minimumVersion, standin.sources
     * ("name|url|image;name|url|image", the image optional), standin.members (a file of
     * members to start with, see Members) and standin.sessionLifetime (seconds); unset keys keep
     * the defaults (current 25, the version the app reports; minimum 1; two sources; no members;
     * sessions last until the app logs out).
     */
    public static ServerConfig fromSystemProperties() {
        ServerConfig config = new ServerConfig();
        String current = System.getProperty("standin.currentVersion");
        if (current != null && !current.trim().isEmpty()) {
            config.currentVersion(Integer.parseInt(current.trim()));
        }
        String minimum = System.getProperty("standin.minimumVersion");
        if (minimum != null && !minimum.trim().isEmpty()) {
            config.minimumVersion(Integer.parseInt(minimum.trim()));
        }
        String sources = System.getProperty("standin.sources");
        if (sources != null && !sources.trim().isEmpty()) {
            List<Source> list = new ArrayList<>();
            for (String entry : sources.split(";")) {
                if (entry.trim().isEmpty()) {
                    continue;
                }
                String[] parts = entry.split("\\|", -1);
                list.add(new Source(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "", parts.length > 2 ? parts[2].trim() : ""));
            }
            config.sources(list);
        }
        String members = System.getProperty("standin.members");
        if (members != null && !members.trim().isEmpty()) {
            config.members(members.trim());
        }
        String lifetime = System.getProperty("standin.sessionLifetime");
        if (lifetime != null && !lifetime.trim().isEmpty()) {
            config.sessionLifetime(Integer.parseInt(lifetime.trim()));
        }
        return config;
    }

    private static List<Source> defaultSources() {
        List<Source> list = new ArrayList<>();
        list.add(new Source("دانلود مستقیم", "https://update-host.example/app/latest.apk", ""));
        list.add(new Source("فروشگاه برنامه", "market://details?id=com.armangar.app.armangar", ""));
        return list;
    }

    public int currentVersion() {
        return currentVersion;
    }

    public ServerConfig currentVersion(int version) {
        currentVersion = version;
        return this;
    }

    public int minimumVersion() {
        return minimumVersion;
    }

    public ServerConfig minimumVersion(int version) {
        minimumVersion = version;
        return this;
    }

    public List<Source> sources() {
        return sources;
    }

    public ServerConfig sources(List<Source> list) {
        sources = Collections.unmodifiableList(new ArrayList<>(list));
        return this;
    }

    /** The file of members the server starts with (read when it is made), or null for none. */
    public String members() {
        return members;
    }

    public ServerConfig members(String file) {
        members = file;
        return this;
    }

    /** How many seconds a session lasts after it opened, as a backend's sessions expire; 0: until the app logs out. */
    public int sessionLifetime() {
        return sessionLifetime;
    }

    public ServerConfig sessionLifetime(int seconds) {
        sessionLifetime = seconds;
        return this;
    }
}
