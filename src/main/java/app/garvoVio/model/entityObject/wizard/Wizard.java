/*
 * Holds one wizard task and builds it from a JSON object, with Lombok supplying the builder's
 * "with" setters, accessors and the package-level no-argument constructor that the parcel reader
 * uses. fromJson copies the plain fields, gathers the steps, takes the question from the step
 * whose id equals the first step, attaches a friend from data.user, and finally derives myTaskType
 * from the task and first-step pair.
 */
package app.garvoVio.model.entityObject.wizard;

import app.garvoVio.model.entityObject.user.User;
import app.util.JsonUtil;

import java.util.LinkedList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@Builder(setterPrefix = "with")
@Data
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class Wizard {
    int id;
    String header;
    String description;
    String question;
    /**
     * Filled from the JSON key "step", not "firstStep".
     */
    String firstStep;
    String task;
    String taskId;
    /**
     * Not read from JSON; set only by the task/step mapping at the end of fromJson.
     */
    String myTaskType;
    String action;
    User friend;
    List<Step> steps;

    public static Wizard fromJson(JSONObject json) {
        WizardBuilder wizardBuilder = builder();
        wizardBuilder.withId(JsonUtil.optInt(json,"id"));
        wizardBuilder.withHeader(JsonUtil.optString(json,"header"));
        wizardBuilder.withTask(JsonUtil.optString(json,"task"));
        wizardBuilder.withTaskId(JsonUtil.optString(json,"task_id"));
        wizardBuilder.withDescription(JsonUtil.optString(json,"description"));
        // Set before the steps loop because the loop compares each step against it to pick the
        // question.
        wizardBuilder.withFirstStep(JsonUtil.optString(json,"step"));
        JSONArray steps = JsonUtil.optJSONArray(json,"steps");
        // Without a "steps" array, steps stays null rather than becoming an empty list.
        if (steps != null) {
            int size = steps.length();
            LinkedList<Step> stepList = new LinkedList<>();
            for (int i = 0; i < size; i++) {
                Step step = Step.fromJson(JsonUtil.getJSONObjectAt(steps, i));
                // Steps that Step.fromJson returns as null are dropped; if several steps match
                // firstStep, the last match's description becomes the question.
                if (step != null) {
                    stepList.add(step);
                    if (step.getStep().equals(wizardBuilder.firstStep))
                        wizardBuilder.withQuestion(step.getDescription());
                }
            }
            wizardBuilder.withSteps(stepList);
        }
        wizardBuilder.withAction(JsonUtil.optString(json,"action"));
        JSONObject jsonObject= JsonUtil.optJSONObject(json,"data");
        // The friend is set only when both "data" and its nested "user" object are present;
        // otherwise it stays null.
        if(jsonObject!=null){
            jsonObject= JsonUtil.optJSONObject(jsonObject,"user");
            if(jsonObject!=null){
                wizardBuilder.withFriend(User.fromJson(jsonObject));
            }
        }

        //#region vlaue of my Task Type
        if (wizardBuilder.task.equals("skill") && wizardBuilder.firstStep.equals("add_new_question")) {
            // The task and first step together choose myTaskType, and branches are tried in order
            // with the first match winning; for example task "profile" with step "upload_photo"
            // gives "addPhoto", while "profile" with "mobile_activation" gives "verifyMobile" and
            // "profile" with "relationship" gives "setRelationship". A pair that matches no branch
            // leaves myTaskType null.
            wizardBuilder.withMyTaskType("addSkill");
        } else if (wizardBuilder.task.equals("experience") && wizardBuilder.firstStep.equals("add_new_question")) {
            wizardBuilder.withMyTaskType("addExperience");
        } else if (wizardBuilder.task.equals("profile") && wizardBuilder.firstStep.equals("upload_photo")) {
            wizardBuilder.withMyTaskType("addPhoto");
        }
        else if (wizardBuilder.task.equals("headline") && wizardBuilder.firstStep.equals("1")) {
            wizardBuilder.withMyTaskType("addHeadline");
        } else if (wizardBuilder.task.equals("invite") && wizardBuilder.firstStep.equals("1")) {
            wizardBuilder.withMyTaskType("invite");
        } else if (wizardBuilder.task.equals("school") && wizardBuilder.firstStep.equals("add_new_question")) {
            wizardBuilder.withMyTaskType("addSchool");
        } else if (wizardBuilder.task.equals("friend") && wizardBuilder.firstStep.equals("suggest_user")) {
            wizardBuilder.withMyTaskType("addFriend");
        } else if (wizardBuilder.task.equals("profile") && wizardBuilder.firstStep.equals("mobile_activation")) {
            wizardBuilder.withMyTaskType("verifyMobile");
        }else if (wizardBuilder.task.equals("language") && wizardBuilder.firstStep.equals("add_new_question")){
            wizardBuilder.withMyTaskType("addLanguage");
        }else if (wizardBuilder.task.equals("hardbounce") && wizardBuilder.firstStep.equals("1")) {
            wizardBuilder.withMyTaskType("changeEmail");
        }else if (wizardBuilder.task.equals("endorse") && wizardBuilder.firstStep.equals("suggest_endorse")) {
            wizardBuilder.withMyTaskType("endorse");
        }else if(wizardBuilder.task.equals("profile")&&wizardBuilder.firstStep.equals("relationship")){
            wizardBuilder.withMyTaskType("setRelationship");
        }
        //#endregion
        return wizardBuilder.build();
    }
}
