/*
 * Pins down FilteredJsonObject.has. A blank string, an empty array and the string "NULL" count as
 * absent, just like a missing key, while a numeric zero counts as present. getString still returns
 * the raw value of a key that has rejects, here " " for "blank".
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilteredJsonObjectTest {

    @Test
    public void blankEmptyArrayAndNullValuesCountAsAbsent() throws Exception {
        FilteredJsonObject reply = new FilteredJsonObject(
                "{\"name\":\"Ali\",\"blank\":\" \",\"list\":[],\"nothing\":\"NULL\",\"zero\":0}");

        assertTrue(reply.has("name"));
        assertTrue(reply.has("zero"));
        assertFalse(reply.has("blank"));
        assertFalse(reply.has("list"));
        assertFalse(reply.has("nothing"));
        assertFalse(reply.has("missing"));
        assertEquals(" ", reply.getString("blank"));
    }
}
