/*
 * Models the stage of a data load as an immutable object: each factory returns an anonymous
 * subclass whose six abstract queries give fixed answers or the captured argument. In every state
 * at most one of isLoading, isFailed and isFinished is true, and success sets none of them.
 * Callers therefore test the flags first, then read getData, getError or getInitializeError.
 * emptyResult and errorHandler only forward to initializeError and error.
 */
package app.garvoVio.model;

import app.exception.BaseException;

public abstract class DataGatherState<T> {
    /**
     * Only isLoading is true here, and every getter returns null.
     */
    public static <T> DataGatherState<T> loading() {
        return new DataGatherState<T>() {
            @Override
            public boolean isLoading() {
                return true;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public BaseException getError() {
                return null;
            }

            @Override
            public BaseException getInitializeError() {
                return null;
            }

            @Override
            public boolean isFinished() {
                return false;
            }

            @Override
            public T getData() {
                return null;
            }
        };
    }

    /**
     * isFinished stays false here, unlike initializeError, so the two kinds of error differ both
     * in which getter holds them and in the finished flag.
     */
    public static <T> DataGatherState<T> error(BaseException error) {
        return new DataGatherState<T>() {
            @Override
            public BaseException getError() {
                return error;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean isFailed() {
                return true;
            }

            @Override
            public BaseException getInitializeError() {
                return null;
            }

            @Override
            public boolean isFinished() {
                return false;
            }

            @Override
            public T getData() {
                return null;
            }
        };
    }

    /**
     * Returns the captured data and leaves every flag false, isFinished included.
     */
    public static <T> DataGatherState<T> success(T data) {
        return new DataGatherState<T>() {
            @Override
            public T getData() {
                return data;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public BaseException getError() {
                return null;
            }

            @Override
            public BaseException getInitializeError() {
                return null;
            }

            @Override
            public boolean isFinished() {
                return false;
            }
        };
    }

    /**
     * End marker: isFinished is true with no data and no error attached.
     */
    public static <T> DataGatherState<T> finished() {
        return new DataGatherState<T>() {
            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public BaseException getError() {
                return null;
            }

            @Override
            public BaseException getInitializeError() {
                return null;
            }

            @Override
            public boolean isFinished() {
                return true;
            }

            @Override
            public T getData() {
                return null;
            }
        };
    }

    /**
     * Stores the error under getInitializeError rather than getError and reports isFinished true
     * while isFailed stays false, so checks on isFailed or isError never catch this state.
     */
    public static <T> DataGatherState<T> initializeError(BaseException initializeError) {
        return new DataGatherState<T>() {
            @Override
            public BaseException getInitializeError() {
                return initializeError;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public BaseException getError() {
                return null;
            }

            @Override
            public boolean isFinished() {
                return true;
            }

            @Override
            public T getData() {
                return null;
            }
        };
    }

    /**
     * A search that found nothing, shown as an initialize error.
     */
    public static <T> DataGatherState<T> emptyResult(BaseException error) {
        // Because it delegates, the result answers isFinished true and exposes the error only
        // through getInitializeError.
        return initializeError(error);
    }

    /**
     * The state to put in place of any stream error.
     */
    public static <T> DataGatherState<T> errorHandler(BaseException error) {
        // Yields the plain error state: isFailed true, error from getError, isFinished false.
        return error(error);
    }

    public boolean isError() {
        // Gives the same answer as isFailed, so it is true only for states built by error or
        // errorHandler.
        return isFailed();
    }

    public abstract boolean isLoading();

    public abstract boolean isFailed();

    public abstract BaseException getError();

    public abstract BaseException getInitializeError();

    public abstract boolean isFinished();

    /**
     * Non-null only in a success state given non-null data; every other factory returns null.
     */
    public abstract T getData();
}
