/*
 * Holds a salary amount with a currency that defaults to rial, plus a transient match flag that is
 * kept out of parcels. The stored amount is divided by ten for the formatted strings and
 * multiplied by ten by getAmount. A null amount and zero both count as no amount.
 */
package app.garvoVio.model;

import java.text.NumberFormat;
import java.util.Locale;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.parceler.Parcel;

@Data
@Parcel
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@AllArgsConstructor
public class Salary {

    Integer amount;

    CurrencyType currencyType = CurrencyType.rial();

    public Salary(Integer amount){
        this.amount = amount;
    }

    transient boolean match;

    /**
     * Returns this when the flag is already equal, otherwise a copy with the same amount and
     * currency, so callers must use the return value.
     */
    public Salary withMatch(boolean match) {
        return this.match  == match ? this : new Salary(this.amount, this.currencyType, match);
    }

    public boolean isMatch() {
        return match;
    }

    public static Salary of (Integer amount) {
        return new Salary(amount, CurrencyType.rial(), false);
    }

    /**
     * Gives a null amount, which the formatters show as the placeholder text and getAmount reports
     * as 0.
     */
    public static Salary any () {
        return new Salary(null, CurrencyType.rial(), false);
    }

    public String getFormattedAmount() {
        if ((amount != null) && amount != 0) {
            NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
            format.setMaximumFractionDigits(0);
            format.setGroupingUsed(true);
            // Integer division drops the last digit, so 125005 becomes 12500 and is formatted as
            // 12,500 followed by a fixed unit label.
            return format.format(amount / 10)+ " " + "تومان";
        } else {
            return "توافقی";
        }
    }

    public String getFormattedToman() {
        if ((amount != null) && amount != 0) {
            NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
            format.setMaximumFractionDigits(0);
            format.setGroupingUsed(true);
            return format.format(amount / 10);
        } else {
            return null;
        }
    }

    /**
     * Replaces Lombok's getter. For 1500 it returns 15000, and for null or 0 it returns 0.
     */
    public Integer getAmount() {
        if ((amount != null) && amount != 0) {
            return amount * 10;
        } else {
            return 0;
        }
    }
}
