/*
 * Parses a server status reply into a login value, a token, toolbar badges and a server timestamp.
 * fromJson fills a Lombok builder, and its build() passes the four fields to the private
 * constructor in declaration order.
 */
package app.garvoVio.model.response;

import app.garvoVio.model.ToolbarBadges;
import app.util.JsonUtil;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.json.JSONObject;

@EqualsAndHashCode
@ToString
@Builder
public class LiveResponse {

    private Integer login;
    private String token;
    private ToolbarBadges toolbarBadges;
    private BaseTimestamp base;

    private LiveResponse(Integer login, String token, ToolbarBadges toolbarBadges, BaseTimestamp base) {
        this.login = login;
        this.token = token;
        this.toolbarBadges = toolbarBadges;
        this.base = base;
    }

    public Integer getLogin() {
        return login;
    }

    public String getToken() {
        return token;
    }

    public ToolbarBadges getToolbarBadges() {
        return toolbarBadges;
    }

    public BaseTimestamp getBase() {
        return base;
    }

    public static LiveResponse fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        LiveResponseBuilder liveResponseBuilder = LiveResponse.builder();
        liveResponseBuilder.login(JsonUtil.optInt(jsonObject, "_login_"));
        liveResponseBuilder.token(JsonUtil.optString(jsonObject, "_tkn_"));
        // The badges and the timestamp both sit under the "lives" object, the timestamp at
        // lives.base. Without a "lives" key, both stay null.
        if (JsonUtil.hasKey(jsonObject, "lives")) {
            JSONObject liveObject = JsonUtil.optJSONObject(jsonObject, "lives");
            liveResponseBuilder.toolbarBadges(ToolbarBadges.fromJson(liveObject));
            liveResponseBuilder.base(BaseTimestamp.fromJson(JsonUtil.optJSONObject(liveObject, "base")));
        }
        return liveResponseBuilder.build();
    }
}
