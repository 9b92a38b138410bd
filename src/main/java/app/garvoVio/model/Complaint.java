/*
 * Mutable pair of contact and description strings with Lombok-generated accessors, equality and
 * toString.
 */
package app.garvoVio.model;

import lombok.Data;

@Data
public class Complaint {
    private String contact;
    private String description;
}
