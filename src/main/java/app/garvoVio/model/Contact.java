/*
 * Lombok-built value holding one contact's display name plus its sets of phone numbers and emails.
 */
package app.garvoVio.model;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class Contact {
    private String displayName;
    private Set<String> phones;
    private Set<String> emails;
}
