/*
 * Drives the resume template screen: it loads the template list and downloads a filled-in resume.
 * Both jobs report through DataGatherState values that are loading, failed or successful. The two
 * handlers map these onto DownloadResumeViewState values pushed into stateSubject: initializing,
 * initializeError and data for templates, and downloading, error and downloaded for downloads.
 * Screens read the states through observeState or getViewState.
 */
package app.view.resumeList;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.DownloadResumeViewState;
import app.garvoVio.model.ResumeTemplate;
import app.exception.ErrorMapper;

import io.reactivex.j;

import java.util.List;

public class ResumeListViewModel extends ViewModel {

    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final io.reactivex.i.b_2<DownloadResumeViewState> stateSubject = io.reactivex.i.b_2.b();
    private final j<DownloadResumeViewState> stateStream = stateSubject.g().b(1).c(0);

    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }

    /**
     * Builds a new stream over stateSubject on each call, unlike getViewState, which hands out the
     * one stream made with the view model.
     */
    j<DownloadResumeViewState> observeState() {
        return stateSubject.b(1).c(0);
    }

    /**
     * The shared state stream, connected when the view model is made, so a screen that subscribes
     * later still gets the latest state.
     */
    j<DownloadResumeViewState> getViewState() {
        return stateStream;
    }

    void loadTemplates() {
        disposables.a(ResumeTemplateService.loadTemplates()
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(ErrorMapper.unknownError()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleTemplatesResult));
    }

    /**
     * Each state starts from an empty builder, so it carries only what is set here; e.g. the data
     * state does not keep initializing true.
     */
    private void handleTemplatesResult(DataGatherState<List<ResumeTemplate>> result) {
        if (result.isLoading()) {
            stateSubject.a(DownloadResumeViewState.builder()
                    .initializing(true)
                    .build());
        } else if (result.isFailed()) {
            stateSubject.a(DownloadResumeViewState.builder()
                    .initializeError(result.getError())
                    .build());
        } else {
            stateSubject.a(DownloadResumeViewState.builder()
                    .data(result.getData())
                    .build());
        }
    }

    void downloadResume(String id, DownloadResumeParam param) {
        disposables.a(ResumeTemplateService.downloadResume(id, param)
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(ErrorMapper.unknownError()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleDownloadResult));
    }

    /**
     * A finished download sets downloaded and downloadedUri in the same state, so a view that sees
     * downloaded can take the uri from that state.
     */
    private void handleDownloadResult(DataGatherState<Uri> result) {
        if (result.isLoading()) {
            stateSubject.a(DownloadResumeViewState.builder()
                    .downloading(true)
                    .build());
        } else if (result.isFailed()) {
            stateSubject.a(DownloadResumeViewState.builder()
                    .error(result.getError())
                    .build());
        } else {
            stateSubject.a(DownloadResumeViewState.builder()
                    .downloaded(true)
                    .downloadedUri(result.getData())
                    .build());
        }
    }
}
