/*
 * Holds one chat entry as a text, marked as the primary key, and an Integer priority. The public
 * setters go through the overridden one-letter methods that write the fields, and a() and b() read
 * them back.
 */
package app.view.chat;

import io.realm.annotations.PrimaryKey;
import io.realm.bq;
import io.realm.internal.m;
import io.realm.x;

public class ChatMessage extends x implements bq {
    @PrimaryKey
    private String text;
    private Integer priority;

    public ChatMessage() {
        if (this instanceof m)
            ((m)this).w_();
    }

    public void setText(String text) {
        b(text);
    }

    /**
     * This call resolves to b(Integer), not b(String), because the argument's static type is
     * Integer.
     */
    public void setPriority(Integer priority) {
        b(priority);
    }

    @Override
    public String a() {
        return text;
    }

    @Override
    public Integer b() {
        return priority;
    }

    @Override
    public void b(Integer priority) {
        this.priority = priority;
    }

    @Override
    public void b(String text) {
        this.text = text;
    }
}
