/*
 * Failure carrying the insert-province string resource, tagged as a ProvinceFailure; buildMessage
 * is the only way to create one because the constructor is private.
 */
package app.exception.province;

import androidx.annotation.StringRes;

import app.exception.BaseException;

import com.armangar.app.armangar.R;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class InsertProvinceMessage extends BaseException implements ProvinceFailure {

    private InsertProvinceMessage(@StringRes Integer message) {
        super(message);
    }

    public static InsertProvinceMessage buildMessage() {
        return new InsertProvinceMessage(R.string.insert_province_message);
    }
}
