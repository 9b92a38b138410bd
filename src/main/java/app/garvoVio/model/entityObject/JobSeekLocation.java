/*
 * Holds the provinces a job seeker targets and a SeekLocationType. Instances built through the
 * builder start with SeekLocationType.all() unless a type is set.
 */
package app.garvoVio.model.entityObject;

import java.util.List;

import org.parceler.Parcel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder(builderClassName = "JobSeekLocationBuilder", setterPrefix = "set")
@Parcel
public class JobSeekLocation {
    @Builder.Default
    SeekLocationType type = SeekLocationType.all();
    List<Province> seekerLocations;
}
