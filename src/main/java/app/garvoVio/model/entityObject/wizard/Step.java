/*
 * Describes one wizard step: its description text, its step text and a list of StepAction items.
 * It is built from JSON through the Lombok builder and passed between Android components by
 * Step$$Parcelable. The fields are package-private and the no-args constructor has package access,
 * so that class can create and fill a Step directly.
 */
package app.garvoVio.model.entityObject.wizard;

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
@Builder
@Data
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class Step
{
    String         description;
    String         step;
    List<StepAction> stepActions;

    public static Step fromJson(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return null;
        }
        StepBuilder builder = Step.builder();
        builder.description( JsonUtil.optString(jsonObject, "description") );
        builder.step( JsonUtil.optString(jsonObject, "step") );
        //actions
        JSONArray actionsJsonArray = JsonUtil.optJSONArray(jsonObject, "actions");
        // Without an "actions" array, stepActions stays null, while an array whose entries all
        // fail gives an empty list.
        if (actionsJsonArray != null)
        {
            List<StepAction> stepActionList = new LinkedList<>();
            for (int i = 0, count = actionsJsonArray.length(); i < count; i++)
            {
                StepAction action =
                        StepAction.fromJson(JsonUtil.getJSONObjectAt(actionsJsonArray, i));
                // Entries that yield no StepAction are skipped, so three entries with one null
                // give a list of two.
                if (action != null)
                {
                    stepActionList.add(action);
                }
            }
            builder.stepActions(stepActionList);
        }
        return builder.build();
    }
}
