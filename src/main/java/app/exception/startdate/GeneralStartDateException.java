/*
 * Start-date failure that carries a caller-supplied text message instead of a string resource;
 * create is its only factory.
 */
package app.exception.startdate;

import app.exception.BaseException;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class GeneralStartDateException extends BaseException {

    private GeneralStartDateException(String str) {
        super(str);
    }

    public static GeneralStartDateException create(String str){
        return new GeneralStartDateException(str);
    }
}
