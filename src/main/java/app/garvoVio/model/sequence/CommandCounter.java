/*
 * Exposes the stored counter through getCommandId and setCommandId, which go through c() for the
 * commandId field, while b() reads and writes the primary key.
 */
package app.garvoVio.model.sequence;

import io.realm.annotations.PrimaryKey;
import io.realm.bo;
import io.realm.x;

/**
 * Persistent counter for command IDs, stored as a single Realm row.
 */
public class CommandCounter extends x implements bo {
    
    @PrimaryKey
    private Integer key;
    
    /**
     * Null until first set. CommandIdGenerator treats null as unset and then starts from the
     * highest commandId among stored Message rows.
     */
    private Integer commandId;
    
    public CommandCounter() {}
    
    public CommandCounter(Integer key) {
        b(key);
    }

    public Integer getCommandId() {
        return c();
    }

    public void setCommandId(Integer commandId) {
        c(commandId);
    }

    @Override
    public Integer b() {
        return key;
    }

    @Override
    public void b(Integer key) {
        this.key = key;
    }

    @Override
    public Integer c() {
        return commandId;
    }

    @Override
    public void c(Integer commandId) {
        this.commandId = commandId;
    }
}
