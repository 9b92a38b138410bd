/*
 * Holds one wizard action's type and label, filled from JSON and carried in parcels by
 * StepAction$$Parcelable, which uses the package-level constructor and fields.
 */
package app.garvoVio.model.entityObject.wizard;

import app.util.JsonUtil;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@Data
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class StepAction
{
    String type;
    String label;

    public static StepAction fromJson(JSONObject jsonObject)
    {
        // A null input yields null, which Step.fromJson relies on to drop that entry.
        StepAction action = null;
        if (jsonObject != null)
        {
            action = new StepAction();
            action.setType( JsonUtil.optString(jsonObject, "type") );
            action.setLabel( JsonUtil.optString(jsonObject, "label") );
        }
        return action;
    }
}
