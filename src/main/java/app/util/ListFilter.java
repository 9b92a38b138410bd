/*
 * Keeps items whose getDes text contains any space-separated keyword, ignoring case; a blank
 * search returns the same list object it was given.
 */
package app.util;

import com.tordeno.android.d.g.a_2;

import java.util.ArrayList;
import java.util.List;

public class ListFilter {
	public static List<? extends a_2> filterByKeywords(List<? extends a_2> data, String searchString){
		if (StringHelper.isBlank(searchString)) {
			return data;
		}
		List<a_2> filteredData = new ArrayList<>();
		String[] filterKeywords = searchString.split(" ");
		for (a_2 cityCity : data) {
			for (String k : filterKeywords) {
				if (StringHelper.containsIgnoreCase(cityCity.getDes(), k)) {
					filteredData.add(cityCity);
					// One hit is enough, and break keeps the item from being added a second time
					// by a later keyword.
					break;
				}
			}
		}
		return filteredData;
	}
}
