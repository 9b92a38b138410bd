/*
 * Models the kinds of action on a user relation as small types behind one interface, each built
 * through a static factory because its constructor is private.
 */
package app.garvoVio.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Declares no methods and acts only as a common type; classes nested in an interface are
 * implicitly public and static, so callers name them as UserRelationActionType.Block and so on.
 */
public interface UserRelationActionType {
    /**
     * With no fields, the Lombok equals makes every UnBlock equal to any other UnBlock; the same
     * holds for Block, DeclineCancel, Accept and Delete.
     */
    @Data
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public class UnBlock implements UserRelationActionType {
        public static UnBlock create() {
            return new UnBlock();
        }
    }

    @Data
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public class Block implements UserRelationActionType {
        public static Block create() {
            return new Block();
        }
    }

    @Data
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public class DeclineCancel implements UserRelationActionType {
        public static DeclineCancel create() {
            return new DeclineCancel();
        }
    }

    @Data
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public class Accept implements UserRelationActionType {
        public static Accept create() {
            return new Accept();
        }
    }

    @Data
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public class Delete implements UserRelationActionType {
        public static Delete create() {
            return new Delete();
        }
    }

    /**
     * Only Add carries data, and unlike its siblings it gets no setter; of passes requestMessage
     * through unchanged, null included.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    public class Add implements UserRelationActionType {
        String requestMessage;

        public static Add of(String requestMessage) {
            return new Add(requestMessage);
        }
    }
}
