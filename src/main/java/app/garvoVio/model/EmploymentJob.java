/*
 * Holds one job listing and builds it from a server JSON object. fromJson reads the top-level keys
 * and the nested "details" object into an EmploymentJobBuilder, then uses the optional "_matches"
 * object to flag values it has already parsed. build passes every builder field to the
 * all-arguments constructor. The with methods and toBuilder produce copies that share nested
 * objects and lists with the original instead of duplicating them. @Data supplies accessors,
 * equality and toString, @Parcel lets Parceler move the job through a Parcel, and areItemsTheSame
 * compares jobs by id.
 */
package app.garvoVio.model;

import android.text.TextUtils;

import app.garvoVio.listing.DiffItem;
import app.garvoVio.model.entityObject.Address;
import app.garvoVio.model.entityObject.Company;
import app.garvoVio.model.entityObject.DegreeLevel;
import app.garvoVio.model.entityObject.Experience;
import app.garvoVio.model.entityObject.Gender;
import app.garvoVio.model.entityObject.JobApplyStatus;
import app.garvoVio.model.entityObject.JobCategory;
import app.garvoVio.model.entityObject.JobPosition;
import app.garvoVio.model.entityObject.MilitaryService;
import app.garvoVio.model.entityObject.PerfectMatch;
import app.garvoVio.model.entityObject.user.UserSkill;

import app.util.JsonUtil;
import app.util.StringHelper;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Fields carry no access modifier, so code in this package, including the Parcel reader, assigns
 * them directly.
 */
@Data
@Parcel
public class EmploymentJob implements DiffItem {

    /**
     * Only this value decides whether two jobs count as the same item in areItemsTheSame.
     */
    int id;
    /**
     * Parsed from the JSON key "name".
     */
    String title;

    Company company;
    Address location;

    JobPosition jobPosition;
    JobCategory jobCategory;

    /**
     * Parsed from "favorite", and true only when that value is 1.
     */
    boolean favorite;
    boolean inFlightFavorite;
    boolean applied;
    boolean applyable;

    /**
     * Taken from the JSON key "diffInDays".
     */
    int elapsedDays;
    String requirements;

    /**
     * Stays null when "details.type" is absent or empty; otherwise it holds only the codes that
     * ContractType.of recognises.
     */
    List<ContractType> contractTypes;

    /**
     * Parsed from the "_match_perfect" object.
     */
    PerfectMatch perfectMatch;
    Experience experience;
    Gender gender;
    List<MilitaryService> militaryServices;
    DegreeLevel degreeLevel; // DEGREE LEVELS
    Salary salaryFrom;
    Salary salaryTo;
    /**
     * Non-null whenever the JSON has a "skills" array, even an empty one.
     */
    List<UserSkill> skills;
    JobApplyStatus applyStatus;

    String description;

    public static EmploymentJobBuilder builder(){
        return new EmploymentJobBuilder();
    }

    /**
     * Copies every field into a new builder; lists and nested objects are the same references, so
     * changes made to them through the builder also change this job.
     */
    public EmploymentJobBuilder toBuilder(){
        return new EmploymentJobBuilder()
                .setId2(id)
                .setTitle2(title)
                .setCompany2(company)
                .setLocation2(location)
                .setJobPosition2(jobPosition)
                .setJobCategory2(jobCategory)
                .setFavorite2(favorite)
                .setInFlightFavorite2(inFlightFavorite)
                .setApplied2(applied)
                .setApplyable2(applyable)
                .setElapsedDays2(elapsedDays)
                .setRequirements2(requirements)
                .setContractTypes2(contractTypes)
                .setPerfectMatch2(perfectMatch)
                .setExperience2(experience)
                .setGender2(gender)
                .setMilitaryServices2(militaryServices)
                .setDegreeLevel2(degreeLevel)
                .setSalaryFrom2(salaryFrom)
                .setSalaryTo2(salaryTo)
                .setSkills2(skills)
                .setApplyStatus2(applyStatus)
                .setDescription2(description);
    }

    public EmploymentJob(){

    }

    /**
     * Stores each argument by reference, without copying or null checks; build and every with
     * method create jobs through here.
     */
    public EmploymentJob(int id, String title, Company company, Address location, JobPosition jobPosition, JobCategory jobCategory, boolean favorite, boolean inFlightFavorite, boolean applied, boolean applyable, int elapsedDays, String requirements, List<ContractType> contractTypes, PerfectMatch perfectMatch, Experience experience, Gender gender, List<MilitaryService> militaryServices, DegreeLevel degreeLevel, Salary salaryFrom, Salary salaryTo, List<UserSkill> skills, JobApplyStatus applyStatus, String description) {
        this.id = id;
        this.title = title;
        this.company = company;
        this.location = location;
        this.jobPosition = jobPosition;
        this.jobCategory = jobCategory;
        this.favorite = favorite;
        this.inFlightFavorite = inFlightFavorite;
        this.applied = applied;
        this.applyable = applyable;
        this.elapsedDays = elapsedDays;
        this.requirements = requirements;
        this.contractTypes = contractTypes;
        this.perfectMatch = perfectMatch;
        this.experience = experience;
        this.gender = gender;
        this.militaryServices = militaryServices;
        this.degreeLevel = degreeLevel;
        this.salaryFrom = salaryFrom;
        this.salaryTo = salaryTo;
        this.skills = skills;
        this.applyStatus = applyStatus;
        this.description = description;
    }

    /**
     * Returns this unchanged when the flag already equals the argument, so an unchanged value
     * costs no new object; otherwise it returns a new job that differs only in favorite and shares
     * every other reference.
     */
    public EmploymentJob withFavorite(boolean favorite){
        if(this.favorite != favorite){
            return new EmploymentJob(id, title, company, location, jobPosition, jobCategory, favorite, inFlightFavorite, applied, applyable, elapsedDays, requirements, contractTypes, perfectMatch, experience, gender, militaryServices, degreeLevel, salaryFrom, salaryTo, skills, applyStatus, description);
        }
        else{
            return this;
        }
    }

    /**
     * Same copy-or-this rule as withFavorite, applied to inFlightFavorite.
     */
    public EmploymentJob withInFlightFavorite(boolean inFlightFavorite){
        if(this.inFlightFavorite != inFlightFavorite){
            return new EmploymentJob(id, title, company, location, jobPosition, jobCategory, favorite, inFlightFavorite, applied, applyable, elapsedDays, requirements, contractTypes, perfectMatch, experience, gender, militaryServices, degreeLevel, salaryFrom, salaryTo, skills, applyStatus, description);
        }
        else{
            return this;
        }
    }

    /**
     * Same copy-or-this rule, applied to applied.
     */
    public EmploymentJob withApplied(boolean applied){
        if(this.applied != applied){
            return new EmploymentJob(id, title, company, location, jobPosition, jobCategory, favorite, inFlightFavorite, applied, applyable, elapsedDays, requirements, contractTypes, perfectMatch, experience, gender, militaryServices, degreeLevel, salaryFrom, salaryTo, skills, applyStatus, description);
        }
        else{
            return this;
        }
    }

    /**
     * The comparison is by reference, so a distinct JobApplyStatus that is equal in content still
     * produces a new job.
     */
    public EmploymentJob withApplyStatus(JobApplyStatus applyStatus){
        if(this.applyStatus != applyStatus){
            return new EmploymentJob(id, title, company, location, jobPosition, jobCategory, favorite, inFlightFavorite, applied, applyable, elapsedDays, requirements, contractTypes, perfectMatch, experience, gender, militaryServices, degreeLevel, salaryFrom, salaryTo, skills, applyStatus, description);
        }
        else{
            return this;
        }
    }

    /**
     * Returns null for null input; keys that are absent are handled by JsonUtil and the nested
     * fromJson and of helpers, and fields that are never set keep the builder defaults.
     */
    public static EmploymentJob fromJson(JSONObject json){
        if(json == null){
            return null;
        }

        EmploymentJobBuilder builder = builder();

        // Flag fields are true only when the JSON value is 1.
        builder.setApplied2(JsonUtil.optInt(json, "applied") == 1);
        builder.setApplyable2(JsonUtil.optInt(json, "applyable") == 1);
        builder.setCompany2(Company.fromJson(JsonUtil.optJSONObject(json, "company")));
        builder.setDescription2(JsonUtil.optString(json, "description"));

        // Every value read from "details" stays null when that object is absent, and the match
        // flags for those values are then skipped below.
        final JSONObject details = JsonUtil.optJSONObject(json, "details");
        if(details != null){
            final JSONArray contractTypeCodes = JsonUtil.optJSONArray(details, "type");
            if(contractTypeCodes != null)
            {
                int contractTypeCodesSize = contractTypeCodes.length();
                // An empty "type" array leaves contractTypes null rather than an empty list.
                if(contractTypeCodesSize > 0){
                    List<ContractType> contractTypes = new ArrayList<>(contractTypeCodesSize);
                    ContractType contractType;
                    for(int i = 0; i < contractTypeCodesSize; i++){
                        // Codes that ContractType.of does not recognise come back null and are
                        // dropped: with two codes of which one is unknown, the list holds one
                        // entry.
                        contractType = ContractType.of(JsonUtil.getStringAt(contractTypeCodes, i));
                        if(contractType != null){
                            contractTypes.add(contractType);
                        }
                    }
                    builder.setContractTypes2(contractTypes);
                }
            }

            builder.setDegreeLevel2(DegreeLevel.of(JsonUtil.optString(details, "study_degree")));
            builder.setExperience2(Experience.of(JsonUtil.optIntegerOrNull(details, "experience")));
            builder.setGender2(Gender.of(JsonUtil.optString(details, "gender")));
            builder.setLocation2(Address.fromJson(JsonUtil.optJSONObject(details, "location")));
            builder.setMilitaryServices2(MilitaryService.fromJsonArray(JsonUtil.optJSONArray(details, "military_service")));
            builder.setSalaryFrom2(Salary.of(JsonUtil.optIntegerOrNull(details, "salary")));
            builder.setSalaryTo2(Salary.of(JsonUtil.optIntegerOrNull(details, "salary_to")));
        }
        builder.setElapsedDays2(JsonUtil.optInt(json, "diffInDays"));
        builder.setFavorite2(JsonUtil.optInt(json, "favorite") == 1);
        builder.setId2(JsonUtil.optInt(json, "id"));
        builder.setJobCategory2(JobCategory.fromJson(JsonUtil.optJSONObject(json, "category")));
        builder.setJobPosition2(JobPosition.fromJson(JsonUtil.optJSONObject(json, "position")));
        builder.setPerfectMatch2(PerfectMatch.fromJson(JsonUtil.optJSONObject(json, "_match_perfect")));
        builder.setRequirements2(JsonUtil.optString(json, "requirements"));
        builder.setTitle2(JsonUtil.optString(json, "name"));

        // Unlike contract types, a present but empty "skills" array still gives an empty list, and
        // each element is added just as UserSkill.fromJson returns it.
        final JSONArray skills = JsonUtil.optJSONArray(json, "skills");
        if(skills != null){
            final int skillsSize = skills.length();
            final List<UserSkill> skillList = new ArrayList<>(skillsSize);
            for(int i = 0; i < skillsSize; i++){
                skillList.add(UserSkill.fromJson(JsonUtil.getJSONObjectAt(skills, i)));
            }
            builder.setSkills2(skillList);
        }

        builder.setApplyStatus2(JobApplyStatus.fromJson(JsonUtil.optJSONObject(json, "apply")));


        // flags the already parsed values listed under "_matches" as matching
        final JSONObject matching = JsonUtil.optJSONObject(json, "_matches");
        // This block must run after the parsing above because it reads and replaces the builder's
        // fields; the builder's private fields can be read here because the builder is nested in
        // this class.
        if(matching != null){
            final JSONArray details2 = JsonUtil.optJSONArray(matching, "details");
            if(details2 != null){
                final int size2 = details2.length();
                String code;
                for(int i = 0; i < size2; i++){
                    code = JsonUtil.getStringAt(details2, i);
                    if(code != null){
                        // The result of withMatch(true) replaces the builder's value; a code whose
                        // field is still null, and any code not listed here, changes nothing.
                        switch(code){
                            case "gender":
                                if(builder.gender != null) builder.setGender2(builder.gender.withMatch(true));
                                break;
                            case "study_degree":
                                if(builder.degreeLevel != null) builder.setDegreeLevel2(builder.degreeLevel.withMatch(true));
                                break;
                            case "salary":
                                if(builder.salaryFrom != null) builder.setSalaryFrom2(builder.salaryFrom.withMatch(true));
                                break;
                            case "location":
                                if(builder.location != null) builder.setLocation2(builder.location.withMatch(true));
                                break;
                        }
                    }
                }
            }

            // Only the first service whose code equals the "military_service" value is flagged,
            // and the flag is set on the existing object in place.
            if(JsonUtil.hasKey(matching, "military_service")){
                String militaryServiceCode = JsonUtil.optString(matching, "military_service");
                final List<MilitaryService> militaryServices = builder.militaryServices;

                // An empty or missing value is treated as the code "any", so a service with that
                // code is the one flagged.
                if(TextUtils.isEmpty(militaryServiceCode)){
                    militaryServiceCode = "any";
                }

                if(!CollectionUtils.isEmpty(militaryServices)){
                    for(MilitaryService service : militaryServices){
                        if(StringHelper.equals(service.getCod(), militaryServiceCode)){
                            service.setMatch(true);
                            break;
                        }
                    }

                    // The list was changed in place, so setting it again leaves the builder
                    // holding the same list.
                    builder.setMilitaryServices2(militaryServices);
                }
            }


            // Each non-empty code in "contract_type" flags the first contract type with that code;
            // codes with no such type change nothing, and nothing happens when the job has no
            // contract types.
            final JSONArray contractTypes2 = JsonUtil.optJSONArray(matching, "contract_type");
            if(contractTypes2 != null){
                final List<ContractType> contrcatTypes = builder.contractTypes;
                if(!CollectionUtils.isEmpty(contrcatTypes)){
                    final int size2 = contractTypes2.length();
                    String code;
                    for(int i = 0; i < size2; i++){
                        code = JsonUtil.getStringAt(contractTypes2, i);
                        if(TextUtils.isEmpty(code)){
                            continue;
                        }

                        for(ContractType type : contrcatTypes){
                            if(StringHelper.equals(type.getCod(), code)){
                                type.setMatch(true);
                                break;
                            }
                        }
                    }
                    builder.setContractTypes2(contrcatTypes);
                }
            }


            // Entries in "skill" are numeric ids, and each one flags the spec of the first skill
            // with that id: ids [4, 9] against skills with ids 4 and 7 flag only the spec of skill
            // 4.
            final JSONArray skillsList2 = JsonUtil.optJSONArray(matching, "skill");
            if(skillsList2 != null){
                final List<UserSkill> skillList = builder.skills;
                if(!CollectionUtils.isEmpty(skillList)){
                    final int skillsList2Size = skillsList2.length();

                    for(int i = 0; i < skillsList2Size; i++){
                        final int skillId = JsonUtil.getIntAt(skillsList2, i);
                        for(UserSkill skill : skillList){
                            if(skill.getId() == skillId){
                                // The flag goes on the skill's spec, not on the skill, and is set
                                // in place on the object already in the list.
                                skill.getSpec().setMatch(true);
                                break;
                            }
                        }
                    }

                    builder.setSkills2(skillList);
                }
            }
        }

        // Builds the job only after every match flag has been applied to the builder's values.
        return builder.build();
    }

    /**
     * Assumes the other item is an EmploymentJob, since the cast throws ClassCastException
     * otherwise; two jobs are the same item when their ids are equal, whatever their other fields
     * hold.
     */
    @Override
    public boolean areItemsTheSame(DiffItem item) {
        final EmploymentJob otherJob = (EmploymentJob) item;
        return id == otherJob.id;
    }

    /**
     * Mutable holder for the job's fields; they start at the Java defaults (0, false, null), and
     * each setter returns the builder so calls can be chained.
     */
    public static class EmploymentJobBuilder{
        private int id;
        private String title;
        private Company company;
        private Address location;
        private JobPosition jobPosition;
        private JobCategory jobCategory;
        private boolean favorite;
        private boolean inFlightFavorite;
        private boolean applied;
        private boolean applyable;
        private int elapsedDays;
        private String requirements;
        private List<ContractType> contractTypes;
        private PerfectMatch perfectMatch;
        private Experience experience;
        private Gender gender;
        private List<MilitaryService> militaryServices;
        private DegreeLevel degreeLevel;
        private Salary salaryFrom;
        private Salary salaryTo;
        private List<UserSkill> skills;
        private JobApplyStatus applyStatus;
        private String description;

        /**
         * Package-private, so instances come from builder() and toBuilder().
         */
        EmploymentJobBuilder() {
        }

        public EmploymentJobBuilder setId2(int id) {
            this.id = id;
            return this;
        }

        public EmploymentJobBuilder setTitle2(String title) {
            this.title = title;
            return this;
        }

        public EmploymentJobBuilder setCompany2(Company company) {
            this.company = company;
            return this;
        }

        public EmploymentJobBuilder setLocation2(Address location) {
            this.location = location;
            return this;
        }

        public EmploymentJobBuilder setJobPosition2(JobPosition jobPosition) {
            this.jobPosition = jobPosition;
            return this;
        }

        public EmploymentJobBuilder setJobCategory2(JobCategory jobCategory) {
            this.jobCategory = jobCategory;
            return this;
        }

        public EmploymentJobBuilder setFavorite2(boolean favorite) {
            this.favorite = favorite;
            return this;
        }

        public EmploymentJobBuilder setInFlightFavorite2(boolean inFlightFavorite) {
            this.inFlightFavorite = inFlightFavorite;
            return this;
        }

        public EmploymentJobBuilder setApplied2(boolean applied) {
            this.applied = applied;
            return this;
        }

        public EmploymentJobBuilder setApplyable2(boolean applyable) {
            this.applyable = applyable;
            return this;
        }

        public EmploymentJobBuilder setElapsedDays2(int elapsedDays) {
            this.elapsedDays = elapsedDays;
            return this;
        }

        public EmploymentJobBuilder setRequirements2(String requirements) {
            this.requirements = requirements;
            return this;
        }

        public EmploymentJobBuilder setContractTypes2(List<ContractType> contractTypes) {
            this.contractTypes = contractTypes;
            return this;
        }

        public EmploymentJobBuilder setPerfectMatch2(PerfectMatch perfectMatch) {
            this.perfectMatch = perfectMatch;
            return this;
        }

        public EmploymentJobBuilder setExperience2(Experience experience) {
            this.experience = experience;
            return this;
        }

        public EmploymentJobBuilder setGender2(Gender gender) {
            this.gender = gender;
            return this;
        }

        public EmploymentJobBuilder setMilitaryServices2(List<MilitaryService> militaryServices) {
            this.militaryServices = militaryServices;
            return this;
        }

        public EmploymentJobBuilder setDegreeLevel2(DegreeLevel degreeLevel) {
            this.degreeLevel = degreeLevel;
            return this;
        }

        public EmploymentJobBuilder setSalaryFrom2(Salary salaryFrom) {
            this.salaryFrom = salaryFrom;
            return this;
        }

        public EmploymentJobBuilder setSalaryTo2(Salary salaryTo) {
            this.salaryTo = salaryTo;
            return this;
        }

        public EmploymentJobBuilder setSkills2(List<UserSkill> skills) {
            this.skills = skills;
            return this;
        }

        public EmploymentJobBuilder setApplyStatus2(JobApplyStatus applyStatus) {
            this.applyStatus = applyStatus;
            return this;
        }

        public EmploymentJobBuilder setDescription2(String description) {
            this.description = description;
            return this;
        }

        /**
         * Builds a new job from the current values on each call; lists and objects are passed by
         * reference, not copied.
         */
        public EmploymentJob build() {
            return new EmploymentJob(id, title, company, location, jobPosition, jobCategory, favorite, inFlightFavorite, applied, applyable, elapsedDays, requirements, contractTypes, perfectMatch, experience, gender, militaryServices, degreeLevel, salaryFrom, salaryTo, skills, applyStatus, description);
        }

        /**
         * Lists every field in declaration order, using each nested object's own toString.
         */
        @Override
        public String toString() {
            return "EmploymentJob.EmploymentJobBuilder(id=" + this.id + ", title=" + this.title + ", company=" + this.company + ", location=" + this.location + ", jobPosition=" + this.jobPosition + ", jobCategory=" + this.jobCategory + ", favorite=" + this.favorite + ", inFlightFavorite=" + this.inFlightFavorite + ", applied=" + this.applied + ", applyable=" + this.applyable + ", elapsedDays=" + this.elapsedDays + ", requirements=" + this.requirements + ", contractTypes=" + this.contractTypes + ", perfectMatch=" + this.perfectMatch + ", experience=" + this.experience + ", gender=" + this.gender + ", militaryServices=" + this.militaryServices + ", degreeLevel=" + this.degreeLevel + ", salaryFrom=" + this.salaryFrom + ", salaryTo=" + this.salaryTo + ", skills=" + this.skills + ", applyStatus=" + this.applyStatus + ", description=" + this.description + ")";
        }
    }
}
