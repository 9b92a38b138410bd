/*
 * Maps each wizard task type to the string the server and app use for it, such as "verifyEmail"
 * and "invite", which WizardService and WizardArrayAdapter compare against.
 */
package app.view.dashboard.wizard;

public class WizardTypes {

    public enum WizardType {
        VERIFY_MOBILE(Constants.VERIFY_MOBILE),
        VERIFY_EMAIL(Constants.VERIFY_EMAIL),
        ADD_HEADLINE(Constants.ADD_HEADLINE),
        ADD_SKILL(Constants.ADD_SKILL),
        ADD_LANGUAGE(Constants.ADD_LANGUAGE),
        ADD_EXPERIENCE(Constants.ADD_EXPERIENCE),
        ADD_SCHOOL(Constants.ADD_SCHOOL),
        ADD_FRIEND(Constants.ADD_FRIEND),
        ADD_PHOTO(Constants.ADD_PHOTO),
        INVITE(Constants.INVITE),
        CHANGE_EMAIL(Constants.CHANGE_EMAIL),
        ENDORSE_SKILL(Constants.ENDORSE_SKILL),
        SET_RELATIONSHIP(Constants.SET_RELATIONSHIP);

        String value;

        WizardType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Kept in a nested class so the enum constants can name them: an enum's own static fields are
     * initialised after its constants and could not be used in their arguments.
     */
    private static class Constants {

        static final String VERIFY_MOBILE = "verifyMobile";
        static final String VERIFY_EMAIL = "verifyEmail";
        static final String ADD_HEADLINE = "addHeadline";
        static final String ADD_SKILL = "addSkill";
        static final String ADD_LANGUAGE = "addLanguage";
        static final String ADD_EXPERIENCE = "addExperience";
        static final String ADD_SCHOOL = "addSchool";
        static final String ADD_FRIEND = "addFriend";
        static final String ADD_PHOTO = "addPhoto";
        static final String INVITE = "invite";
        static final String CHANGE_EMAIL = "changeEmail";
        /**
         * Note that ENDORSE_SKILL's string is "endorse", not "endorseSkill".
         */
        static final String ENDORSE_SKILL = "endorse";
        static final String SET_RELATIONSHIP = "setRelationship";
    }
}
