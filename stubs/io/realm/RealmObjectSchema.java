// Stand-in: Realm's RealmObjectSchema during a migration; a new field is added to the stored table and to each of its rows with Realm's default value.
package io.realm;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    private final RealmStore.Table table;

    RealmObjectSchema(RealmStore.Table table) {
        this.table = table;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldType == null || !RealmStore.isValueType(fieldType)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        // INDEXED is never read here, so no search index is made; Realm's addField builds one for
        // that attribute.
        List<FieldAttribute> attributeList = Arrays.asList(attributes);
        boolean primaryKey = attributeList.contains(FieldAttribute.PRIMARY_KEY);
        if (primaryKey && table.primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined");
        }
        addColumn(fieldName, fieldType.getSimpleName(),
                RealmStore.defaultValue(fieldType, attributeList.contains(FieldAttribute.REQUIRED)));
        if (primaryKey) {
            table.primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        addColumn(fieldName, "link:" + objectSchema.table.name, null);
        return this;
    }

    private void addColumn(String fieldName, String columnType, Object defaultValue) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (table.columns.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
        }
        table.columns.put(fieldName, columnType);
        for (Object row : table.rows) {
            Map<String, Object> values = RealmStore.asRow(row);
            values.put(fieldName, defaultValue);
        }
    }
}
