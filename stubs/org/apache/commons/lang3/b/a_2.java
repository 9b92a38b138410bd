// Stand-in: org.apache.commons.lang3.b.a_2 is commons-lang3's math.NumberUtils under its obfuscated name; extends NumberUtils.
package org.apache.commons.lang3.b;

import org.apache.commons.lang3.math.NumberUtils;

public class a_2 extends NumberUtils {
}
