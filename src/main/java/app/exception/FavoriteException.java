/*
 * Fixed-text error whose message comes from the favorite_exception_desc string resource. It is
 * created only through create().
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FavoriteException extends BaseException {
    private FavoriteException(Integer errorResId) {
        super(errorResId);
    }


    public static FavoriteException create() {
        return new FavoriteException(R.string.favorite_exception_desc);
    }
}
