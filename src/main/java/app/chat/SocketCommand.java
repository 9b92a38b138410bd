package app.chat;

import android.util.Log;

import app.util.AppUtils;
import app.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every command carries its type, the session token under "_tkn_" and the sender tag "app-" plus
 * the version code. A failed put is only logged, which leaves the object partly filled.
 */
public class SocketCommand extends JSONObject {

    public SocketCommand(String type) {
        try {
            this.put("type", type);//string command
            this.put("_tkn_", UserSession.getToken());//auth key
            this.put("from", "app-" + AppUtils.getVersionCodeNumber());//app key
        } catch (Exception e) {
            Log.e("ChatUtil", "createInitMessage: ", e);
        }
    }

    public static SocketCommand createInitCommand() {
        return new SocketCommand("init");
    }

    /**
     * send message to that i read  this messages
     *
     * @param userToken the thread Id,mean thust sender
     */
    public static SocketCommand createReadCommand(String userToken) {
        SocketCommand readSocketCommand = new SocketCommand("readmsg");
        try {
            // "user" names the thread whose messages were read.
            readSocketCommand.put("user", userToken);
        } catch (JSONException e) {
            Log.e("ChatUtil", "IReadMessagesOf", e);
        }
        return readSocketCommand;
    }


}
