/*
 * Holds a user's account settings read from a JSON object: job status, job-seeker flag, language,
 * timezone, privacy and a nested block of notification flags. UserSetting.fromJson reads each
 * top-level key and hands it to the matching type's lookup. It then passes the "subscribed" object
 * to Subscribed.fromJson. Subscribed keeps each flag as the int from the JSON and offers boolean
 * views in which only the value 1 counts as on.
 */
package app.garvoVio.model.entityObject.user;

import app.garvoVio.model.entityObject.JobStatus;
import app.garvoVio.model.entityObject.Language;
import app.garvoVio.model.entityObject.Privacy;
import app.garvoVio.model.entityObject.Timezone;
import app.garvoVio.model.entityObject.YesNo;
import app.util.JsonUtil;

import app.logging.Logger;

import lombok.Data;

import org.json.JSONException;
import org.json.JSONObject;

@Data
public class UserSetting
{
    private JobStatus jobStatus;
    private YesNo     jobSeeker;
    private Language  language;
    private Timezone  timezone;
    private Privacy   privacy;
    /**
     * Null whenever Subscribed.fromJson gets null or any flag key fails to parse as an int.
     */
    private Subscribed subscribed;

    @Data
    public static final class Subscribed
    {
        /**
         * The defaults of 0 mean a Subscribed made with new reports every flag as off until
         * fromJson or a setter fills it.
         */
        private int emailAlumni         = 0,
                    mobileAlumni        = 0,
                    emailContactJoin    = 0,
                    mobileContactJoin   = 0,
                    emailConversation   = 0,
                    mobileConversation  = 0,
                    emailEndorse        = 0,
                    mobileEndorse       = 0,
                    emailFriendApprove  = 0,
                    mobileFriendApprove = 0,
                    emailFriendRequest  = 0,
                    mobileFriendRequest = 0,
                    emailNewsletter = 0,
                    mobileNewsletter = 0,
                    emailJobNewsletter = 0,
                    mobileJobNewsletter = 0
        ;

        /**
         * The flags as booleans: 1 is true.
         */
        public boolean emailAlumni()
        {
            // Any value other than 1 reads as false, so a stored 2 or -1 counts as unsubscribed,
            // the same as 0.
            return emailAlumni == 1;
        }

        public boolean mobileAlumni()
        {
            return mobileAlumni == 1;
        }

        public boolean emailContactJoin()
        {
            return emailContactJoin == 1;
        }

        public boolean mobileContactJoin()
        {
            return mobileContactJoin == 1;
        }

        public boolean emailConversation()
        {
            return emailConversation == 1;
        }

        public boolean mobileConversation()
        {
            return mobileConversation == 1;
        }

        public boolean emailEndorse()
        {
            return emailEndorse == 1;
        }

        public boolean mobileEndorse()
        {
            return mobileEndorse == 1;
        }

        public boolean emailFriendApprove()
        {
            return emailFriendApprove == 1;
        }

        public boolean mobileFriendApprove()
        {
            return mobileFriendApprove == 1;
        }

        public boolean emailFriendRequest()
        {
            return emailFriendRequest == 1;
        }

        public boolean mobileFriendRequest()
        {
            return mobileFriendRequest == 1;
        }

        public boolean emailNewsletter()
        {
            return emailNewsletter == 1;
        }

        public boolean mobileNewsletter()
        {
            return mobileNewsletter == 1;
        }

        public boolean emailJobNewsletter()
        {
            return emailJobNewsletter == 1;
        }

        public boolean mobileJobNewsletter()
        {
            // This is the same rule as every flag above: only exactly 1 is true.
            return mobileJobNewsletter == 1;
        }

        /**
         * All-or-nothing parse. getInt throws if any key is missing or not an int, and then the
         * whole result is null after logging, never a partly filled object. Keys are snake_case,
         * e.g. email_job_newsletter for emailJobNewsletter.
         */
        public static Subscribed fromJson(JSONObject jsonObject)
        {
            // A null input gives null rather than an all-zero object, so callers can tell a
            // missing block from one with every flag off.
            if (jsonObject == null)
            {
                return null;
            }
            try
            {
                Subscribed subscribed = new Subscribed();
                subscribed.emailAlumni          = jsonObject.getInt("email_alumni");
                subscribed.mobileAlumni         = jsonObject.getInt("mobile_alumni");
                subscribed.emailContactJoin     = jsonObject.getInt("email_contact_join");
                subscribed.mobileContactJoin    = jsonObject.getInt("mobile_contact_join");
                subscribed.emailConversation    = jsonObject.getInt("email_conversation");
                subscribed.mobileConversation   = jsonObject.getInt("mobile_conversation");
                subscribed.emailEndorse         = jsonObject.getInt("email_endorse");
                subscribed.mobileEndorse        = jsonObject.getInt("mobile_endorse");
                subscribed.emailFriendApprove   = jsonObject.getInt("email_friend_approve");
                subscribed.mobileFriendApprove  = jsonObject.getInt("mobile_friend_approve");
                subscribed.emailFriendRequest   = jsonObject.getInt("email_friend_request");
                subscribed.mobileFriendRequest  = jsonObject.getInt("mobile_friend_request");
                subscribed.emailNewsletter      = jsonObject.getInt("email_newsletter");
                subscribed.mobileNewsletter     = jsonObject.getInt("mobile_newsletter");
                subscribed.emailJobNewsletter   = jsonObject.getInt("email_job_newsletter");
                subscribed.mobileJobNewsletter  = jsonObject.getInt("mobile_job_newsletter");
                return subscribed;
            }
            catch (JSONException exception)
            {
                // The error is logged and swallowed, and the local object, including any flags
                // already set before the failing key, is dropped.
                Logger.log(exception);
            }
            return null;
        }
    }

    /**
     * There is no null check here, so how a null jsonObject is handled depends on JsonUtil and the
     * per-type lookups it is passed to.
     */
    public static UserSetting fromJson(JSONObject jsonObject)
    {
        UserSetting userSetting = new UserSetting();
        userSetting.setJobSeeker( YesNo.of(JsonUtil.optString(jsonObject, "job_seeker")) );
        userSetting.setJobStatus( JobStatus.AllJobStatus.get(JsonUtil.optString(jsonObject, "job_status")) );
        // Language reads from the whole object rather than from a single string key, unlike the
        // other settings.
        userSetting.setLanguage( Language.fromJson(jsonObject) );
        userSetting.setPrivacy( Privacy.AllPrivacy.get(JsonUtil.optString(jsonObject, "privacy")) );
        userSetting.setTimezone( Timezone.of(JsonUtil.optString(jsonObject, "timezone")) );
        // The nested block follows the all-or-nothing rule of Subscribed.fromJson, so one bad flag
        // leaves subscribed null while the settings above keep their values.
        userSetting.setSubscribed(
                Subscribed.fromJson(JsonUtil.optJSONObject(jsonObject, "subscribed"))
        );
        return userSetting;
    }
}
