/*
 * Holds paging numbers for a list: total item count, page index and page size.
 */
package app.garvoVio.model;

import app.util.BlankChecker;
import app.util.JsonUtil;

import org.json.JSONObject;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class MoreItem {
    private int totalItemsCount;
    private int pageIndex;
    private int limit;

    /**
     * Reads the total, page and limit keys, each through optIntegerOrNull and then
     * BlankChecker.orDefault with 0, so the int fields get 0 instead of unboxing a null.
     */
    public static MoreItem fromJson(JSONObject jsonObject) {
        return MoreItem.builder()
                .totalItemsCount(
                        BlankChecker.orDefault(JsonUtil.optIntegerOrNull(jsonObject, "total"), 0))
                .pageIndex(
                        BlankChecker.orDefault(JsonUtil.optIntegerOrNull(jsonObject, "page"), 0))
                .limit(
                        BlankChecker.orDefault(JsonUtil.optIntegerOrNull(jsonObject, "limit"), 0))
                .build();
    }
}
