/*
 * Realm schema migration, run when an existing database file has an older schema version than the
 * configured one. A version 1 file gains four tables, and oldVersion is then incremented so the
 * version 2 step also runs in the same call. That step adds MapAddress and two Address fields.
 * Each version 1 table is created in its own try block, so a failure such as an already existing
 * table is logged to Crashlytics and the remaining tables are still attempted.
 */
package app.database;

import app.garvoVio.model.entityObject.DateEntity;
import app.garvoVio.model.entityObject.Message;
import app.view.chat.ChatMessage;

import com.crashlytics.android.Crashlytics;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DatabaseMigration implements RealmMigration {
    private final String tag = this.getClass().getSimpleName();

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Any other starting version skips this block; a file at version 2 goes straight to the
        // next step.
        if (oldVersion == 1) {
            try {
                schema.create("SeqTable")
                        .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                        .addField("messageCommandId", Integer.class);
            } catch (Exception e) {
                Crashlytics.log(0, tag, "SeqTable" + e.getMessage());
            }
            try {
                // MyDateTime is created before Message because Message's sendDate and readDate
                // fields look it up with schema.get.
                schema.create("MyDateTime")
                        .addField("timeStamp", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("year", Integer.class)
                        .addField("month", Integer.class)
                        .addField("day", Integer.class)
                        .addField("hour", Integer.class)
                        .addField("minute", Integer.class)
                        .addField("second", Integer.class);
            } catch (Exception e) {
                Crashlytics.log(0, tag, DateEntity.class.getSimpleName() + e.getMessage());
            }
            try {
                schema.create("ViewedChat")
                        .addField("userId", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("lastMessageId", Integer.class);
            } catch (Exception e) {
                Crashlytics.log(0, tag, ChatMessage.class.getSimpleName() + e.getMessage());
            }
            try {
                // The sender and receiver links rely on a User table already present in the old
                // schema, since this migration does not create one.
                schema.create(Message.class.getSimpleName())
                        .addField("commandId", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("id", Integer.class)
                        .addField("messageText", String.class, FieldAttribute.REQUIRED)
                        .addRealmObjectField("sender", schema.get("User"))
                        .addRealmObjectField("receiver", schema.get("User"))
                        .addRealmObjectField("sendDate", schema.get("MyDateTime"))
                        .addRealmObjectField("readDate", schema.get("MyDateTime"))
                        .addField("initTimeStamp", Long.class, FieldAttribute.REQUIRED)
                        .addField("messageStatus", Integer.class, FieldAttribute.REQUIRED);
            } catch (Exception e) {
                // Logged at priority 1, while the other version 1 tables log at priority 0.
                Crashlytics.log(1, tag, Message.class.getSimpleName() + e.getMessage());
            }
            oldVersion++;
        }

        if (oldVersion == 2) {
            // Unlike the version 1 step, nothing here is inside a try block, so an exception
            // propagates out of migrate.
            RealmObjectSchema mapAddress = schema.create("MapAddress")
                    .addField("pk", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("latitude", double.class)
                    .addField("longitude", double.class);

            // Adds showMap and a link to the MapAddress schema created just above.
            schema.get("Address")
                    .addField("showMap", boolean.class)
                    .addRealmObjectField("mapAddress", mapAddress);
        }
    }
}
