package app.garvoVio.model.sequence;

import app.garvoVio.model.entityObject.Message;

import io.realm.h;
import io.realm.q;
import io.realm.w;
import timber.log.Timber;

public class CommandIdGenerator {

    /**
     * Returns the next command ID from a counter persisted in Realm.
     * Returns 0 if the counter cannot be read or updated.
     */
    public static synchronized Integer nextCommandId() {
        // Static synchronized on this class, so two callers in one process never read the same
        // value. ensureCounterExists locks the same class and is entered reentrantly.
        try (q realm = q.n()) {
            // Ensure counter exists
            ensureCounterExists();
            
            // Read the current counter value
            CommandCounter counter = realm.a(CommandCounter.class).e();
            // A counter just created by ensureCounterExists has no commandId, so the first id is
            // seeded from messages. A highest commandId of 41 gives 42; no messages gives 1.
            // Integer.MAX_VALUE plus one wraps to Integer.MIN_VALUE.
            Integer nextId = counter.getCommandId() != null
                    ? counter.getCommandId() + 1 
                    : getMaxExistingCommandId(realm) + 1;
            
            // Store the new value in a transaction
            realm.a(r -> {
                counter.setCommandId(nextId);
                r.b(counter, new h[0]);
            });
            
            return nextId;
        } catch (Exception e) {
            // Any failure yields 0 instead of throwing. This includes a counter still absent after
            // ensureCounterExists failed.
            return 0;
        }
    }
    
    /**
     * Errors are handed to Timber.e and not rethrown.
     */
    private static synchronized void ensureCounterExists() {
        try (q realm = q.n()) {
            w counter = realm.a(CommandCounter.class).e();
            
            if (counter == null) {
                realm.a(r -> {
                    CommandCounter newCounter = new CommandCounter(0);
                    r.a(newCounter);
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }
    
    private static Integer getMaxExistingCommandId(q realm) {
        // Get highest command ID from existing messages
        Number maxId = realm.a(Message.class).c("commandId");
        return maxId != null ? maxId.intValue() : 0;
    }
}
