// Stand-in server: the app's version check (app/version.json), answered from the configured current and minimum versions.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppHandlers {

    private AppHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/app/version.json", AppHandlers::version);
    }

    /**
     * app_version: the version code the app runs. Replies with the current version, whether an
     * update is forced (the app's version is below the minimum) and the sources of the update.
     */
    static void version(Exchange ex) throws Exception {
        Integer installed = ex.intParam("app_version");
        if (installed == null) {
            ex.fieldError("app_version", "نسخه برنامه مشخص نیست.");
            return;
        }
        ServerConfig config = ex.config();
        JSONArray sources = new JSONArray();
        for (ServerConfig.Source source : config.sources()) {
            sources.put(new JSONObject()
                    .put("name", source.name)
                    .put("url", source.url)
                    .put("image", source.image));
        }
        ex.result()
                .put("app_version", config.currentVersion())
                .put("force_update", installed < config.minimumVersion())
                .put("sources", sources);
    }
}
