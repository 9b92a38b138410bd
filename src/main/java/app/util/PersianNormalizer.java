/*
 * Rewrites text through a fixed character table, one String.replace pass per entry, mapping letter
 * variants and two digit sets onto single forms; null or empty input gives an empty string.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public class PersianNormalizer {
	/**
	 * No value is also a key with a different value, so replacements never chain and HashMap's
	 * unordered iteration gives the same result in any order.
	 */
	private static HashMap<Character, Character> CHAR_MAP = new HashMap<Character, Character>() {{
		// Arabic to Persian
		put('\u0627', '\u0627');
		// Pairs with equal key and value, like the one above, change nothing; only pairs like this
		// one rewrite a character.
		put('\u0623', '\u0627');
		put('\u0622', '\u0622');
		put('\u0628', '\u0628');
		put('\u067e', '\u067e');
		put('\u062a', '\u062a');
		put('\u062b', '\u062b');
		put('\u062c', '\u062c');
		put('\u0686', '\u0686');
		put('\u062d', '\u062d');
		put('\u062e', '\u062e');
		put('\u062f', '\u062f');
		put('\u0630', '\u0630');
		put('\u0631', '\u0631');
		put('\u0632', '\u0632');
		put('\u0698', '\u0698');
		put('\u0633', '\u0633');
		put('\u0634', '\u0634');
		put('\u0635', '\u0635');
		put('\u0636', '\u0636');
		put('\u0637', '\u0637');
		put('\u0638', '\u0638');
		put('\u0639', '\u0639');
		put('\u063a', '\u063a');
		put('\u0641', '\u0641');
		put('\u0642', '\u0642');
		put('\u06a9', '\u06a9');
		put('\u0643', '\u06a9');
		put('\u06af', '\u06af');
		put('\u0644', '\u0644');
		put('\u0645', '\u0645');
		put('\u0646', '\u0646');
		put('\u0648', '\u0648');
		put('\u0624', '\u0648');
		put('\u0647', '\u0647');
		put('\u0629', '\u0647');
		put('\u0626', '\u0626');
		put('\u0649', '\u06cc');
		put('\u064a', '\u06cc');
		put('\u06cc', '\u06cc');

		// number
		put('0', '\u06f0'); // ۰
		put('1', '\u06f1'); // ۱
		put('2', '\u06f2'); // ۲
		put('3', '\u06f3'); // ۳
		put('4', '\u06f4'); // ۴
		put('5', '\u06f5'); // ۵
		put('6', '\u06f6'); // ۶
		put('7', '\u06f7'); // ۷
		put('8', '\u06f8'); // ۸
		put('9', '\u06f9'); // ۹
		// These keys share their targets with the ASCII digits, so both digit forms of the same
		// number normalize to the same string.
		put('\u0660', '\u06f0'); // ۰
		put('\u0661', '\u06f1'); // ۱
		put('\u0662', '\u06f2'); // ۲
		put('\u0663', '\u06f3'); // ۳
		put('\u0664', '\u06f4'); // ۴
		put('\u0665', '\u06f5'); // ۵
		put('\u0666', '\u06f6'); // ۶
		put('\u0667', '\u06f7'); // ۷
		put('\u0668', '\u06f8'); // ۸
		put('\u0669', '\u06f9'); // ۹
	}};

	public static String normalize(String text) {
		if (text == null || text.isEmpty()) return "";
		for (Map.Entry<Character, Character> entry : CHAR_MAP.entrySet()) {
			text = text.replace(entry.getKey(), entry.getValue());
		}
		return text;
	}
}
