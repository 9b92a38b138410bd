/*
 * Value that pairs a more-item with a job list, with Lombok generating its builder, getters,
 * equality and toString.
 */
package app.view.mvi;

import app.garvoVio.model.EmploymentJob;
import app.garvoVio.model.MoreItem;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public class MviDataModel {

    private MoreItem moreItem;

    private List<EmploymentJob> list;
}
