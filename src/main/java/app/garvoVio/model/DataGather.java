/*
 * Wraps the outcome of a request as a status plus either data or an error. Instances come only
 * from the three static factories, because the builder and the constructor are private.
 */
package app.garvoVio.model;

import app.exception.BaseException;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder(access = AccessLevel.PRIVATE)
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class DataGather<T> {
    RequestStatus status;
    BaseException error;
    T data;

    public static <T> DataGather<T> success(T data) {
        return DataGather.<T>builder().data(data).status(RequestStatus.SUCCESS).build();
    }

    public static <T> DataGather<T> failure(BaseException error) {
        return DataGather.<T>builder().error(error).status(RequestStatus.FAILURE).build();
    }

    /**
     * Marked FAILURE but carries neither data nor error, so a failure is not guaranteed to have a
     * non-null error.
     */
    public static <T> DataGather<T> empty() {
        return DataGather.<T>builder().data(null).status(RequestStatus.FAILURE).build();
    }
}
