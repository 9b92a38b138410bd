/*
 * Stores one chat message as a Realm object keyed by a locally generated command id, with the
 * server's message id, text, sender, receiver, send and read dates, and a numeric status.
 * createDefault fills in the command id, the initial status and the creation time. create,
 * fromResult and fromJson all start from createDefault, fill in the rest, and take the current
 * session user as one side of the conversation. toJson turns a message into the outgoing request
 * object.
 */
package app.garvoVio.model.entityObject;

import io.realm.annotations.PrimaryKey;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.sequence.CommandIdGenerator;
import app.net.FilteredJsonObject;
import app.util.AppUtils;
import app.util.JsonUtil;
import app.util.UserSession;

import app.logging.Logger;

import io.realm.RealmObject;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.json.JSONException;
import org.json.JSONObject;

@EqualsAndHashCode(callSuper = true)
@ToString
public class Message extends RealmObject
{
    /**
     * As the Realm primary key it must be unique among stored messages.
     */
    @Getter
    @Setter
    @PrimaryKey
    private long commandId;

    @Getter
    @Setter
    private Integer id;

    @Getter
    @Setter
    private Long initTimeStamp;

    @Getter
    @Setter
    private String messageText;

    @Getter
    @Setter
    private User sender;

    @Getter
    @Setter
    private User receiver;

    @Getter
    @Setter
    private DateEntity sendDate;

    @Getter
    @Setter
    private DateEntity readDate;

    @Getter
    @Setter
    private Integer messageStatus;

    public Message()
    {
        // Every new instance starts with status 1 before any factory changes it.
        setMessageStatus(1);
    }

    /**
     * The server's id of the message, kept in id.
     */
    public Integer getMessageId()
    {
        return getId();
    }

    public void setMessageId(Integer messageId)
    {
        setId(messageId);
    }

    public static Message createDefault()
    {
        Message message = new Message();
        // The generator value is stored through intValue(), so the id is limited to the int range.
        message.setCommandId(CommandIdGenerator.nextCommandId().intValue());
        message.setMessageStatus(1);
        message.setInitTimeStamp(new Date().getTime());
        return message;
    }

    public static Message create(long commandId, User sender, User receiver, String text)
    {
        Message message = Message.createDefault();
        // The caller's command id replaces the one createDefault drew from the generator.
        message.setCommandId(commandId);
        message.setMessageText(text);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setSendDate(DateEntity.now());
        return message;
    }

    public static Message fromResult(FilteredJsonObject jsonObject)
    {
        Message message = Message.createDefault();

        try
        {
            // The payload sits under result as a string, which is parsed again into its own
            // object.
            FilteredJsonObject innerObject = new FilteredJsonObject(jsonObject.getString("result"));
            message.setId(innerObject.getInt("id"));
            message.setMessageText(innerObject.getString("text"));
            message.setSendDate(DateEntity.parse(innerObject.getString("send_date")));
            // A confirmed message gets status 16777216, the same value fromJson gives incoming and
            // read outgoing messages.
            message.setMessageStatus(16777216);
            message.setSender(User.fromJson(innerObject.getJSONObject("user")));
            message.setReceiver(UserSession.getUser());
        }
        catch (Exception e)
        {
            // On failure the partly filled message is still returned, never null, unlike fromJson.
            Logger.log(e);
        }

        return message;
    }

    public static Message fromJson(JSONObject object)
    {
        Message message = Message.createDefault();

        try
        {
            message.setId(JsonUtil.optInt(object, "id"));
            message.setMessageText(JsonUtil.optString(object, "text"));

            // byme equal to 1 marks a message sent by the session user, so the JSON user becomes
            // the receiver; otherwise the roles swap.
            if (JsonUtil.optInt(object, "byme") == 1)
            {
                message.setSender(UserSession.getUser());
                message.setReceiver(User.fromJson(JsonUtil.optJSONObject(object, "user")));
                if(JsonUtil.optBoolean(object, "isRead"))
                {
                    message.setMessageStatus(16777216);
                }
                else
                {
                    message.setMessageStatus(65536);
                }
            }
            else
            {
                message.setSender(User.fromJson(JsonUtil.optJSONObject(object, "user")));
                message.setReceiver(UserSession.getUser());
                message.setMessageStatus(16777216);
            }

            message.setSendDate(DateEntity.parse(JsonUtil.optString(object, "send_date")));

            // readDate stays null when the key is absent.
            if (JsonUtil.hasKey(object, "read_date"))
            {
                message.setReadDate(DateEntity.parse(JsonUtil.optString(object, "read_date")));
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
            return null;
        }

        return message;
    }

    public JSONObject toJson(String actionName)
    {
        JSONObject object = new JSONObject();
        try
        {
            // Only JSONException is caught, so a null receiver makes this method throw to its
            // caller.
            object.put("user", getReceiver().getId());
            object.put("msg", getMessageText());
            object.put("type", actionName);
            object.put("cmd_id", getCommandId());
            object.put("from", "app-" + AppUtils.getVersionCodeNumber());
        }
        catch (JSONException e)
        {
            Logger.log(e);
        }
        return object;
    }
}
