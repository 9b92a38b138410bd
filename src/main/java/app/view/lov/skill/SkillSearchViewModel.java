/*
 * Turns typed queries into a stream of skill search results for a view. Each setQuery pushes into
 * a subject. switchMap runs search for the newest query and drops the output of the one before it.
 * onErrorReturnItem turns a stream error into one item built from the default error message, after
 * which the stream ends. onCleared completes the subject.
 */
package app.view.lov.skill;

import androidx.lifecycle.ViewModel;

import app.garvoVio.SkillService;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Skill;
import app.exception.ErrorMapper;
import app.util.StringHelper;

import com.tordeno.android.d.g;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public final class SkillSearchViewModel extends ViewModel {
    private final PublishSubject<String> querySubject = PublishSubject.create();
    private Observable<g.b_2> results = querySubject
            .switchMap(s -> search(s))
            .onErrorReturnItem(g.b_2.a((CharSequence) ErrorMapper.defaultError().getFullMessage()));


    private static ObservableSource search(String s) {
        // An empty query gives a fixed prompt text and does not call the service.
        if (StringHelper.isEmpty(s)) return Observable.just(g.b_2.a((CharSequence) "تایپ کنید"));
        return SkillService.fetchSkills(s)
                .c(l1 -> toSearchResult(s, l1))
                .c()
                .b(Schedulers.io());
    }

    private static g.b_2 toSearchResult(String s, DataGatherState<List<Skill>> l) {
        // A failed fetch gives its error message in place of a list.
        if (l.isFailed())
            return g.b_2.a((CharSequence) l.getError().getFullMessage());
        // Offer the typed text as a new skill when no result has that name
        if (StringHelper.isNotEmpty(s)) {
            // Set when some result's name equals the query. For the query "Java", results ["Java",
            // "JavaScript"] stay as they are, while ["JavaScript"] gets a skill with id 0 named
            // "Java" added at index 0. This needs the returned list to be mutable.
            boolean insertServer = false;
            for (Skill skill : l.getData()) {
                if (!StringHelper.areEqual(skill.getName(), s)) continue;
                insertServer = true;
                break;
            }
            if (!insertServer)
                l.getData().add(0, Skill.builder()
                        .id(0)
                        .name(s)
                        .build());

        }
        return g.b_2.a(s, l.getData());
    }

    public void setQuery(String s) {
        querySubject.onNext(s);
    }

    public Observable<g.b_2> getResults() {
        return results;
    }

    @Override
    protected void onCleared() {
        // Completing the subject also completes the results stream for anyone still subscribed.
        querySubject.onComplete();
        super.onCleared();
    }
}
