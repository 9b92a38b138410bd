/*
 * Defines the intents a view can emit: retry, edit with a payload, delete by id and init by id.
 * There is no idle case, unlike MviAction. Each one is a Lombok value with final fields, built
 * only through its static of factory.
 */
package app.garvoVio.mvi;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;

public interface MviIntent {
    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class RetryIntent implements MviIntent {
        public static RetryIntent of() {
            return new RetryIntent();
        }
    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class EditIntent<T> implements MviIntent {
        T data;

        /**
         * T is inferred from the argument, so the intent keeps the payload's static type.
         */
        public static <T> EditIntent<T> of(T data) {
            return new EditIntent<>(data);
        }
    }

    //indicates the intention to delete some data
    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class DeleteIntent implements MviIntent {
        int id;

        public static DeleteIntent of(int id) {
            return new DeleteIntent(id);
        }
    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class InitIntent implements MviIntent {
        int id;

        public static InitIntent of(int id) {
            return new InitIntent(id);
        }
    }
}
