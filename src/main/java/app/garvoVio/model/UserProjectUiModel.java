/*
 * Pairs a user project with a list of occupations for display. It is built only through the static
 * of factory and has read-only getters and value equality over both fields.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.Occupation;
import app.garvoVio.model.entityObject.UserProject;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class UserProjectUiModel {
    private UserProject userProject;
    private List<Occupation> occupations;

    private UserProjectUiModel(UserProject userProject, List<Occupation> occupations){
        this.userProject = userProject;
        this.occupations = occupations;
    }
    public static UserProjectUiModel of(UserProject userProject, List<Occupation> occupations){
        return new UserProjectUiModel(userProject, occupations);
    }
}
