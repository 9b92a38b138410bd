/*
 * Builds a BaseException that is also a CountryMessage, always carrying the string resource
 * insert_country_message; construction goes only through buildMessage.
 */
package app.c.country;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class InsertCountryMessage extends BaseException implements CountryMessage {
    private InsertCountryMessage(Integer resId) {
        super(resId);
    }

    public static InsertCountryMessage buildMessage() {
        return new InsertCountryMessage(R.string.insert_country_message);
    }
}
