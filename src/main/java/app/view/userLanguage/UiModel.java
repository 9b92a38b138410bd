/*
 * Value holder pairing a user's language entry with the list of languages to choose from; Lombok
 * supplies the getters, equality and toString, and the private constructor leaves of() as the way
 * other classes create one.
 */
package app.view.userLanguage;

import app.garvoVio.model.entityObject.Language;
import app.garvoVio.model.entityObject.user.UserLanguage;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor(access = AccessLevel.PRIVATE)
class UiModel {
    private UserLanguage userLanguage;
    private List<Language> languages;

    public static UiModel of(UserLanguage userLanguage,List<Language> languages){
        return new UiModel(userLanguage, languages);
    }


}
