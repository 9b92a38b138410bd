/*
 * Mutable view state for a resume download screen, with initializing, downloading and downloaded
 * kept as independent booleans that nothing here makes exclusive, plus a Uri, templates and two
 * error slots.
 */
package app.garvoVio.model;

import android.net.Uri;

import app.exception.BaseException;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class DownloadResumeViewState {
    private boolean initializing;
    private boolean downloading;
    private boolean downloaded;
    private Uri downloadedUri;
    private List<ResumeTemplate> data;
    private BaseException initializeError;
    private BaseException error;
}
