/*
 * Error with fixed text from the insertASchoolMessage string resource. Despite its name, it is a
 * BaseException built only by create().
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InsertASchoolMessage extends BaseException {
    private InsertASchoolMessage(Integer errorResId) {
        super(errorResId);
    }

    public static InsertASchoolMessage create() {
        return new InsertASchoolMessage(R.string.insertASchoolMessage);
    }
}
