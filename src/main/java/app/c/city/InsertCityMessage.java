/*
 * Builds a BaseException that is also a CityMessage, always carrying the string resource
 * insert_city_message; construction goes only through buildMessage.
 */
package app.c.city;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class InsertCityMessage extends BaseException implements CityMessage {
    private InsertCityMessage(Integer resId) {
        super(resId);
    }

    public static InsertCityMessage buildMessage() {
        return new InsertCityMessage(R.string.insert_city_message);
    }
}
