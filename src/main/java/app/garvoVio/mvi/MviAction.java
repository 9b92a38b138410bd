/*
 * Defines the actions an MVI flow can carry: idle, retry, edit with a payload, delete by id and
 * init by id. Each one is a Lombok value with final fields and a private constructor, so code
 * outside the class makes instances only through its static of factory.
 */
package app.garvoVio.mvi;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;

public interface MviAction {
    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class IdleAction implements MviAction {
        public static IdleAction of() {
            return new IdleAction();
        }
    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class RetryAction implements MviAction {
        /**
         * Like IdleAction, this has no fields, so all RetryAction instances compare equal.
         */
        public static RetryAction of() {
            return new RetryAction();
        }
    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class EditAction<T> implements MviAction {
        /**
         * The payload's type is fixed by whoever calls of, so EditAction can carry any kind of
         * data.
         */
        T data;

        public static <T>EditAction<T> of(T data) {
            return new EditAction<>(data);
        }
    }

    //indicates the intention to delete some data
    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class DeleteAction implements MviAction {
        int id;

        public static DeleteAction of(int id) {
            return new DeleteAction(id);
        }
    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class InitAction implements MviAction {
        int id;
        public static InitAction of(int id) {
            return new InitAction(id);
        }
    }
}
