/*
 * Represents a job contract kind as a short code string, with a constant and a factory for each of
 * the six known codes. of turns a raw code into an instance, and getName turns the held code into
 * a display label. Each factory and each of call returns a new object, so callers compare
 * instances through the Lombok-generated equals, which looks at cod.
 */
package app.garvoVio.model;

import org.parceler.Parcel;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Parcel
@Data
@NoArgsConstructor
public class ContractType {
    private static final String TAG = "ContractType";
    public static final String FULL = "full";
    public static final String PART = "part";
    public static final String CONTRACT = "contract";
    public static final String TEMPORARY = "temporary";
    public static final String INTERNSHIP = "internship";
    public static final String COMMISSION = "commission";

    @NonNull String cod;

    /**
     * Being transient, this flag is left out of Lombok's equals and hashCode, and the Parcel
     * wrapper does not carry it. Two instances with the same cod are therefore equal whatever
     * their match values.
     */
    transient boolean match;

    public ContractType(String cod) {
        this.cod = cod;
    }

    /**
     * An unknown code such as "xyz" falls through to the final label. A null cod throws a
     * NullPointerException, because a switch on a null String does.
     */
    public String getName() {
                switch (cod) {
            case FULL:
                return "تمام وقت";
            case PART:
                return "پاره وقت";
            case CONTRACT:
                return "قراردادی";
            case TEMPORARY:
                return "موقتی یا پروژه ای";
            case INTERNSHIP:
                return "کارآموزی";
            case COMMISSION:
                return "کمیسیونی";
        }
        return "مهم نیست";
    }

    public static ContractType full() {
        return new ContractType(FULL);
    }

    public static ContractType part() {
        return new ContractType(PART);
    }

    public static ContractType contract() {
        return new ContractType(CONTRACT);
    }

    public static ContractType temporary() {
        return new ContractType(TEMPORARY);
    }

    public static ContractType internship() {
        return new ContractType(INTERNSHIP);
    }

    public static ContractType commission() {
        return new ContractType(COMMISSION);
    }

    /**
     * A null input gives null, but any other unrecognised value, for example "hourly", gives a
     * FULL type. A non-null input therefore always yields one of the six known codes.
     */
    public static ContractType of(String contractNum) {
        if (contractNum == null)
            return null;
        switch (contractNum) {
            case FULL:
                return ContractType.full();
            case PART:
                return ContractType.part();
            case CONTRACT:
                return ContractType.contract();
            case TEMPORARY:
                return ContractType.temporary();
            case INTERNSHIP:
                return ContractType.internship();
            case COMMISSION:
                return ContractType.commission();
        }
        return ContractType.full();
    }
}
