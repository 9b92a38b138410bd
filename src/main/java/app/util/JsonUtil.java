/*
 * Reads org.json values without throwing for absent keys, JSON null or mistyped values, returning
 * null, 0, false or the empty string instead. Presence is checked through hasKey. The string,
 * object and array readers first run isNullOrEmpty, isEmptyObject or isEmptyArray, which compare
 * the value's text with null, {} or []. The get* methods at the end are plain aliases of the opt*
 * readers, with the same fallbacks.
 */
package app.util;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    /**
     * Used as a regular expression in replaceAll, where a lone space matches itself.
     */
    private static final String SPACE = String.valueOf(' ');
    private static final String NULL_LITERAL = "null".toLowerCase();

    /**
     * Checks whether the given text parses as a JSON object.
     */
    public static boolean isValidJson(String text) {
        // Only object text counts: an array such as [1] or a bare number returns false.
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * False for a null object or a null or empty key, so callers need no checks of their own.
     */
    public static boolean hasKey(final JSONObject json, final String key) {
        return (json != null) && (key != null && !key.isEmpty()) && json.has(key);
    }

    public static boolean lacksKey(final JSONObject json, final String key) {
        return !hasKey(json, key);
    }

    /**
     * A value counts as empty when its text is blank, is null in any case, or is [] once spaces
     * and newlines are removed. Examples are an empty JSONArray and the string "[ \n ]"; JSON null
     * prints as null and is empty too. An empty object {} is not empty here, and any exception
     * also returns true.
     */
    public static boolean isEmptyArray(JSONObject parent, String field) {
        try {
            if (parent == null
                    || field == null
                    || field.isEmpty()
                    || !hasKey(parent, field)
            ) {
                return true;
            }
            Object unknownValue = parent.get(field);
            if (null == unknownValue) {
                return true;
            }
            String value = String.valueOf(unknownValue);
            return value.trim().isEmpty()
                    || value.toLowerCase().contentEquals(NULL_LITERAL)
                    || value.replaceAll(SPACE, "").replaceAll("\n", "").contentEquals("[]");
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Same test as isEmptyArray but against {}, so {"a":{}} and {"a":null} are empty while {"a":0}
     * is not.
     */
    public static boolean isEmptyObject(JSONObject parent, String field) {
        try {
            if (parent == null
                    || field == null
                    || field.isEmpty()
                    || !hasKey(parent, field)
            ) {
                return true;
            }
            Object unknownValue = parent.get(field);
            if (null == unknownValue) {
                return true;
            }
            String value = String.valueOf(unknownValue);
            return value.trim().isEmpty()
                    || value.toLowerCase().contentEquals(NULL_LITERAL)
                    || value.replaceAll(SPACE, "").replaceAll("\n", "").contentEquals("{}");
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Applies the same test to raw text: "{ \n }" is empty, but "[]" is not.
     */
    public static boolean isEmptyJsonString(String json) {
        try {
            if (json == null || json.isEmpty()) {
                return true;
            }
            return json.trim().isEmpty()
                    || json.toLowerCase().contentEquals(NULL_LITERAL)
                    || json.replaceAll(SPACE, "").replaceAll("\n", "").contentEquals("{}");
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Checks JSON null directly through isNull but only trims the ends, so "[ ]" and {} are not
     * empty, while the string NULL is.
     */
    public static boolean isNullOrEmpty(JSONObject parent, String field) {
        try {
            if (!hasKey(parent, field) || parent.isNull(field)) {
                return true;
            }
            Object unknownValue = parent.get(field);
            if (null == unknownValue) {
                return true;
            }
            String value = String.valueOf(unknownValue).trim();
            return value.isEmpty() || value.toLowerCase().equals(NULL_LITERAL) || value.equals("[]");
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean hasValue(JSONObject parent, String field) {
        return !isNullOrEmpty(parent, field);
    }

    /**
     * Returns "" for everything isNullOrEmpty rejects, otherwise getString, which also turns
     * non-string values into text.
     */
    public static String optString(final JSONObject json, final String key) {
        try {
            if (isNullOrEmpty(json, key)) {
                return "";
            }
            return json.getString(key);
        } catch (JSONException ignored) {
            return "";
        }

    }

    /**
     * null for a missing key or a value getInt can't convert, which keeps absent apart from a real
     * 0 that optInt would also return.
     */
    public static Integer optIntegerOrNull(final JSONObject json, final String key) {
        if (lacksKey(json, key)) {
            return null;
        }

        try {
            return json.getInt(key);
        } catch (JSONException ignored) {
            return null;
        }
    }


    public static int optInt(final JSONObject json, final String key) {
        if (lacksKey(json, key)) {
            return 0;
        }
        try {
            return json.getInt(key);
        } catch (JSONException ignored) {
            return 0;
        }
    }

    /**
     * 0 for a null array or when getInt fails, including an index out of range.
     */
    public static int getIntAt(JSONArray array, int index) {
        if (array == null) {
            return 0;
        }
        try {
            return array.getInt(index);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static Long optLongOrNull(final JSONObject json, final String key) {
        if (lacksKey(json, key)) {
            return null;
        }
        try {
            return json.getLong(key);
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Like optInt, 0 stands for both a stored 0 and a missing or unreadable value.
     */
    public static long optLong(final JSONObject json, final String key) {
        if (lacksKey(json, key)) {
            return 0l;
        }
        try {
            return json.getLong(key);
        } catch (JSONException ignored) {
            return 0L;
        }
    }

    public static Double optDoubleOrNull(final JSONObject json, final String key) {
        if (lacksKey(json, key)) {
            return null;
        }
        try {
            return json.getDouble(key);
        } catch (JSONException ignored) {
            return null;
        }
    }


    /**
     * null for a missing key or a value getBoolean rejects; optBoolean below returns false in
     * those cases.
     */
    public static Boolean optBooleanOrNull(final JSONObject json, final String key) {
        if (lacksKey(json, key)) {
            return null;
        }
        try {
            return json.getBoolean(key);
        } catch (JSONException ignored) {
            return null;
        }
    }

    public static boolean optBoolean(final JSONObject json, final String key) {
        if (lacksKey(json, key)) {
            return false;
        }
        try {
            return json.getBoolean(key);
        } catch (JSONException ignored) {
            return false;
        }
    }

    /**
     * Empty objects count as missing, so {} yields null rather than an empty JSONObject.
     */
    public static JSONObject optJSONObject(final JSONObject object, final String key) {
        if (isEmptyObject(object, key)) {
            return null;
        }
        try {
            return object.getJSONObject(key);
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * null when the index is out of range or the element is not an object.
     */
    public static JSONObject getJSONObjectAt(final JSONArray jsonArray, final int index) {
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * An empty [] yields null, so callers can't tell it from a missing key.
     */
    public static JSONArray optJSONArray(final JSONObject object, final String key) {
        if (isEmptyArray(object, key)) {
            return null;
        }
        try {
            return object.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringAt(final JSONArray jsonArray, final int index) {
        try {
            return jsonArray.getString(index);
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * null in, null out; items follow the set's iteration order.
     */
    public static JSONArray toJSONArray(Set<String> list) {
        if (list == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (String item : list) {
            jsonArray.put(item);
        }
        return jsonArray;
    }

    /**
     * Alias of optJSONObject despite the name: returns null instead of throwing.
     */
    public static JSONObject getObject(final JSONObject object, final String key) {
        return optJSONObject(object, key);
    }

    public static JSONArray getArray(final JSONObject object, final String key) {
        return optJSONArray(object, key);
    }

    public static JSONObject getObjectAt(final JSONArray jsonArray, final int index) {
        return getJSONObjectAt(jsonArray, index);
    }

    /**
     * Alias of optInt: returns 0 for missing or unreadable values.
     */
    public static int getInt(final JSONObject json, final String key) {
        return optInt(json, key);
    }

    public static String getString(final JSONObject json, final String key) {
        return optString(json, key);
    }
}
