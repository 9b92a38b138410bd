/*
 * Holds one user's profile snapshot (the user; lists of skills, languages, experiences, schools,
 * certificates, courses, projects, publications and scores; recruit settings; a strength value; a
 * description; and wizards) and builds it from a JSON object. fromJson reads each top-level
 * section in its own try block and feeds the Lombok builder, so a section that fails is logged and
 * left null while the others still load. The mobile, email and location sections are written onto
 * the user already placed in the builder, so they depend on the basic section being read first.
 * Wizards are never read from JSON; callers attach them with setWizards.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.user.UserCertificate;
import app.garvoVio.model.entityObject.user.UserExperience;
import app.garvoVio.model.entityObject.user.UserLanguage;
import app.garvoVio.model.entityObject.user.UserSchool;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.util.JsonUtil;
import app.view.empl_conditions.RecruitModel;
import app.logging.Logger;

import java.util.LinkedList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Constructors are package-private, so code outside the package gets instances from builder() or
 * fromJson; equals and hashCode cover every field, including the lists.
 */
@Builder
@EqualsAndHashCode
@ToString
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class DashBoard
{
    /**
     * Parsed from the basic section; stays null when that section is absent or its parsing throws.
     */
    @Getter
    private User user;

    /**
     * Each list field stays null, never empty, when its JSON array is absent, empty or yields no
     * kept entries, because fromJson calls the builder setter only for a non-empty list.
     */
    @Getter
    private List<UserSkill> userSkills;

    @Getter
    private List<UserLanguage> userLanguages;

    @Getter
    private List<UserExperience> userExperiences;

    @Getter
    private List<UserSchool> schools;

    @Getter
    private List<UserCertificate> userCertificates;

    @Getter
    private List<UserCourse> userCourses;

    @Getter
    private List<UserProject> userProjects;

    @Getter
    private List<UserPublication> userPublications;

    @Getter
    private List<Score> userScores;

    /**
     * Set only when recruit_setting is present and RecruitModel.fromJson returns a non-null model.
     */
    @Getter
    private RecruitModel userRecruits;

    /**
     * Taken from the value key inside the strength object; getResumeProgress returns the same
     * field.
     */
    @Getter
    private Integer strength;

    @Getter
    private String description;

    /**
     * Not filled by fromJson; it is set afterwards through setWizards.
     */
    @Getter
    private List<Wizard> wizards;

    /**
     * This and the alias getters below return the same field as the matching Lombok getter, so
     * both names give the same list reference.
     */
    public List<UserSkill> getSkills()
    {
        return userSkills;
    }

    public List<UserLanguage> getLanguages()
    {
        return userLanguages;
    }

    public List<UserExperience> getExperiences()
    {
        return userExperiences;
    }

    public List<UserCertificate> getCertificates()
    {
        return userCertificates;
    }

    public List<UserCourse> getCourses()
    {
        return userCourses;
    }

    public List<UserProject> getProjects()
    {
        return userProjects;
    }

    public List<UserPublication> getPublications()
    {
        return userPublications;
    }

    public List<Score> getScores()
    {
        return userScores;
    }

    public RecruitModel getRecruit()
    {
        return userRecruits;
    }

    /**
     * Returns strength under the resume-progress name; null when no strength section was parsed.
     */
    public Integer getResumeProgress()
    {
        return strength;
    }

    /**
     * setUser and setWizards are the only setters, so every other field keeps the value it was
     * built with.
     */
    public void setUser(User user)
    {
        this.user = user;
    }

    public void setWizards(List<Wizard> wizards)
    {
        this.wizards = wizards;
    }

    /**
     * Returns null for a null input, or when a basic section exists but User.fromJson gives null;
     * otherwise returns a DashBoard whose fields may all be null. An exception inside one section
     * is logged and the next section still runs. Example: an experiences array of three elements
     * where one parse returns null yields a two-element userExperiences list.
     */
    public static DashBoard fromJson(JSONObject result)
    {
        if(result == null)
        {
            return null;
        }

        // The builder collects sections as they parse; the mobile, email and location steps also
        // read its user field directly.
        DashBoard.DashBoardBuilder builder = DashBoard.builder();
        try
        {
            JSONObject userSection = JsonUtil.optJSONObject(result, "basic");
            if(userSection != null)
            {
                User user = User.fromJson(userSection);
                // A present but unparseable basic section aborts the whole result, while failures
                // in the other sections only skip that section.
                if (user == null)
                {
                    return null;
                }
                builder.user(user);
            }
        }
        catch (Exception e)
        {
            // If User.fromJson throws, no user is set and parsing continues, so the later
            // user-dependent steps fail and are logged.
            Logger.log(e);
        }

        try
        {
            JSONArray experienceArray = JsonUtil.optJSONArray(result, "experiences");
            if(experienceArray != null)
            {
                int experiencesCount = experienceArray.length();

                List<UserExperience> experiences = new LinkedList<>();
                for (int i = 0; i < experiencesCount; i++)
                {
                    // Entries for which fromJson returns null are dropped, so list positions need
                    // not match the positions in the JSON array.
                    UserExperience experience = UserExperience.fromJson(JsonUtil.getJSONObjectAt(experienceArray, i));
                    if(experience != null)
                    {
                        experiences.add(experience);
                    }
                }

                // An empty array, or one whose entries all parse to null, leaves the field null
                // rather than an empty list.
                if(!experiences.isEmpty())
                {
                    builder.userExperiences(experiences);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONArray skillsArray = JsonUtil.optJSONArray(result, "skills");
            if(skillsArray != null)
            {
                int skillsCount = skillsArray.length();

                List<UserSkill> skills = new LinkedList<>();
                for (int i = 0; i < skillsCount; i++)
                {
                    // Results are added here without a null check, so the list gets one entry per
                    // array element.
                    skills.add(UserSkill.fromJson(JsonUtil.getJSONObjectAt(skillsArray, i)));
                }

                if(!skills.isEmpty())
                {
                    builder.userSkills(skills);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONArray certificatesArray = JsonUtil.optJSONArray(result, "certifications");
            if(certificatesArray != null)
            {
                int certificatesCount = certificatesArray.length();

                List<UserCertificate> certificates = new LinkedList<>();
                for (int i = 0; i < certificatesCount; i++)
                {
                    UserCertificate certificate = UserCertificate.fromJson(JsonUtil.getJSONObjectAt(certificatesArray, i));
                    if(certificate != null)
                    {
                        certificates.add(certificate);
                    }
                }

                if(!certificates.isEmpty())
                {
                    builder.userCertificates(certificates);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONArray coursesArray = JsonUtil.optJSONArray(result, "courses");
            if(coursesArray != null)
            {
                int coursesCount = coursesArray.length();

                List<UserCourse> courses = new LinkedList<>();
                for (int i = 0; i < coursesCount; i++)
                {
                    UserCourse course = UserCourse.fromJson(JsonUtil.getJSONObjectAt(coursesArray, i));
                    if(course != null)
                    {
                        courses.add(course);
                    }
                }

                if(!courses.isEmpty())
                {
                    builder.userCourses(courses);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONArray projectsArray = JsonUtil.optJSONArray(result, "projects");
            if(projectsArray != null)
            {
                int projectsCount = projectsArray.length();

                List<UserProject> projects = new LinkedList<>();
                for (int i = 0; i < projectsCount; i++)
                {
                    UserProject project = UserProject.fromJson(JsonUtil.getJSONObjectAt(projectsArray, i));
                    if(project != null)
                    {
                        projects.add(project);
                    }
                }

                if(!projects.isEmpty())
                {
                    builder.userProjects(projects);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONArray publicationsArray = JsonUtil.optJSONArray(result, "publications");
            if(publicationsArray != null)
            {
                int publicationsCount = publicationsArray.length();

                List<UserPublication> publications = new LinkedList<>();
                for (int i = 0; i < publicationsCount; i++)
                {
                    UserPublication publication = UserPublication.fromJson(JsonUtil.getJSONObjectAt(publicationsArray, i));
                    if(publication != null)
                    {
                        publications.add(publication);
                    }
                }

                if(!publications.isEmpty())
                {
                    builder.userPublications(publications);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONObject descriptionSection = JsonUtil.optJSONObject(result, "description");
            if(descriptionSection != null)
            {
                // Reads the nested description key inside the description object, not a top-level
                // string.
                builder.description(JsonUtil.optString(descriptionSection, "description"));
            }
        }
        catch (Exception e)
        {
            // Failures in this step go to standard error through printStackTrace instead of
            // Logger.
            e.printStackTrace();
        }

        try
        {
            JSONArray languagesArray = JsonUtil.optJSONArray(result, "languages");
            if(languagesArray != null)
            {
                int languagesCount = languagesArray.length();

                List<UserLanguage> languages = new LinkedList<>();
                for (int i = 0; i < languagesCount; i++)
                {
                    UserLanguage language = UserLanguage.fromJson(JsonUtil.getJSONObjectAt(languagesArray, i));
                    if(language != null)
                    {
                        languages.add(language);
                    }
                }

                if(!languages.isEmpty())
                {
                    builder.userLanguages(languages);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONArray schoolsArray = JsonUtil.optJSONArray(result, "schools");
            if(schoolsArray != null)
            {
                int schoolsCount = schoolsArray.length();

                List<UserSchool> schools = new LinkedList<>();
                for (int i = 0; i < schoolsCount; i++)
                {
                    UserSchool school = UserSchool.fromJson(JsonUtil.getJSONObjectAt(schoolsArray, i));
                    if(school != null)
                    {
                        schools.add(school);
                    }
                }

                if(!schools.isEmpty())
                {
                    builder.schools(schools);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONArray scoresArray = JsonUtil.optJSONArray(result, "scores");
            if(scoresArray != null)
            {
                int scoresCount = scoresArray.length();

                List<Score> scores = new LinkedList<>();
                for (int i = 0; i < scoresCount; i++)
                {
                    Score score = Score.fromJson(JsonUtil.getJSONObjectAt(scoresArray, i));
                    if(score != null)
                    {
                        scores.add(score);
                    }
                }

                if(!scores.isEmpty())
                {
                    builder.userScores(scores);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONObject recruitSection = JsonUtil.optJSONObject(result, "recruit_setting");
            if(recruitSection != null)
            {
                RecruitModel model = RecruitModel.fromJson(recruitSection);
                if (model != null)
                {
                    builder.userRecruits(model);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONObject strengthSection = JsonUtil.optJSONObject(result, "strength");
            if(strengthSection != null)
            {
                builder.strength(JsonUtil.optInt(strengthSection, "value"));
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONObject mobileSection = JsonUtil.optJSONObject(result, "mobile");
            if(mobileSection != null)
            {
                // Writes to the builder's user field directly; with no user set this throws
                // NullPointerException, which the catch logs, and the mobile section is skipped.
                builder.user.setMobile(Mobile.fromJson(mobileSection));
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        try
        {
            JSONObject emailSection = JsonUtil.optJSONObject(result, "email");
            if(emailSection != null)
            {
                // Same dependency on the builder's user as the mobile step above.
                builder.user.setEmail(Email.fromJson(emailSection));
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        /**
         * location section
         */
        try
        {
            // The location value is passed to Address.fromJson even when the key is missing, so
            // that method receives whatever optJSONObject returns in that case.
            Address address = Address.fromJson(JsonUtil.optJSONObject(result, "location"));
            // Any exception from Address.fromJson, or from setAddress when there is no user, is
            // caught and logged like the other steps.
            if(address != null)
            {
                builder.user.setAddress(address);
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }

        // The built user carries any mobile, email and address set above, because they were
        // written onto the same instance the builder holds.
        return builder.build();
    }

}
