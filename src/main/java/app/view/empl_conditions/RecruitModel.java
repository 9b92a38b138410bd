/*
 * Holds a recruitment record's id, job seeker, seek location, salary and contract types, and
 * builds one from a JSON object. Lombok supplies the accessors, builder and both constructors. The
 * no-argument constructor and the package-visible fields let RecruitModel$$Parcelable set and read
 * the fields directly. fromJson reads each key through JsonUtil's helpers and turns raw values
 * into model objects with the of factories.
 */
package app.view.empl_conditions;

import app.garvoVio.model.ContractType;
import app.garvoVio.model.Salary;
import app.garvoVio.model.entityObject.JobSeekLocation;
import app.garvoVio.model.entityObject.JobSeeker;
import app.garvoVio.model.entityObject.Province;
import app.garvoVio.model.entityObject.SeekLocationType;
import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Parcel
public class RecruitModel {

    int id;
    JobSeeker jobSeeker;
    JobSeekLocation jobSeekLocation;
    Salary salary;
    List<ContractType> contractTypes;

    /**
     * jobSeekLocation and contractTypes are always set; contractTypes is empty when "contract_type"
     * is not an array or is empty.
     */
    public static RecruitModel fromJson(JSONObject recruitConditionJson) {
        RecruitModelBuilder builder = RecruitModel.builder();
        builder.id(JsonUtil.optInt(recruitConditionJson, "id"));
        builder.jobSeeker(JobSeeker.of(JsonUtil.optString(recruitConditionJson,"job_seeker")));
        builder.salary(Salary.of(JsonUtil.optInt(recruitConditionJson,"salary")));
        // The location type comes from "seeker_location" and the list from "seeker_locations".
        // Entries for which Province.fromJson returns null are dropped. The list is set only when
        // at least one entry remains; otherwise seekerLocations keeps whatever a new
        // JobSeekLocation holds. For example, an array of one bad and one valid entry yields a
        // one-item list.
        JobSeekLocation jobSeekLocation=new JobSeekLocation();
        String type=JsonUtil.optString(recruitConditionJson, "seeker_location");
        jobSeekLocation.setType(SeekLocationType.of(type));
        JSONArray jsonArray=JsonUtil.optJSONArray(recruitConditionJson, "seeker_locations");
        if(jsonArray!=null){
            List<Province> seekerLocations=new ArrayList<>();
            for(int i=0, length=jsonArray.length();i<length;i++){
                JSONObject locJson=JsonUtil.getJSONObjectAt(jsonArray,i);
                Province province=Province.fromJson(locJson);
                if(province!=null)seekerLocations.add(province);
            }
            if(!seekerLocations.isEmpty())
                jobSeekLocation.setSeekerLocations(seekerLocations);
        }
        builder.jobSeekLocation(jobSeekLocation);
        JSONArray contractTypesJsonArray=JsonUtil.optJSONArray(recruitConditionJson, "contract_type");
        // Values for which ContractType.of returns null are skipped. For example, two strings
        // where only one maps yield a one-element list.
        List<ContractType> contractTypes=new ArrayList<>();
        if(contractTypesJsonArray!=null){
            for(int i=0, length=contractTypesJsonArray.length();i<length;i++){
                String contractType=JsonUtil.getStringAt(contractTypesJsonArray,i);
                ContractType type1=ContractType.of(contractType);
                if(type1!=null)contractTypes.add(type1);
            }
        }
        builder.contractTypes(contractTypes);
        return  builder.build();
    }
}
