/*
 * Currency code holder created by rial(), dollar() or the no-args constructor, which leaves cod
 * null until set. getName returns an empty string for unknown codes and throws on a null code.
 */
package app.garvoVio.model;

import org.parceler.Parcel;

import lombok.Data;
import lombok.NoArgsConstructor;

@Parcel
@Data
@NoArgsConstructor
public final class CurrencyType {
    public static final String RIAL = "rial";
    public static final String DOLLAR = "dollar";

    String cod;

    private CurrencyType(String cod) {
        this.cod = cod;
    }

    public static CurrencyType rial() {
        return new CurrencyType(RIAL);
    }


    public static CurrencyType dollar() {
        return new CurrencyType(DOLLAR);
    }

    public String getName() {
        switch (cod) {
            case RIAL:
                return "ریال";
            case DOLLAR:
                return "USD";
        }
        return "";
    }
}
