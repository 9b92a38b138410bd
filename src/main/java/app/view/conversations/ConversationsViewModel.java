/*
 * Holds the conversation list state for ActivityConversations and pushes every change as an
 * MviViewState to conversationsSubject, which the activity reads through observeConversations.
 * Loaded conversations live in conversationMap, keyed by String.valueOf of their id and kept in
 * fetch order. loadConversations fetches only while the map is null and otherwise re-emits its
 * contents, so a recreated activity gets the list without a new request. Deletion marks, unmarks
 * or removes entries of the same map and emits a fresh copy of its values each time.
 */
package app.view.conversations;

import androidx.lifecycle.ViewModel;

import app.garvoVio.ConversationRepository;
import app.garvoVio.SuggestionService;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Conversation;
import app.garvoVio.mvi.MviViewState;
import app.exception.ErrorMapper;

import com.tordeno.android.d.g;

import io.reactivex.j;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ConversationsViewModel extends ViewModel {

    private ConversationRepository repository;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final io.reactivex.i.b_2<MviViewState<List<Conversation>>> conversationsSubject = io.reactivex.i.b_2.b();
    /**
     * Stays null until a fetch succeeds, so a failed or unfinished load is retried by the next
     * loadConversations call.
     */
    private LinkedHashMap<String, Conversation> conversationMap;

    public ConversationsViewModel(ConversationRepository repository) {
        this.repository = repository;
    }

    j<MviViewState<List<Conversation>>> observeConversations() {
        return conversationsSubject.g().b(1).c(0);
    }

    void loadConversations() {
        if (conversationMap == null)
            disposables.a(repository.fetchConversations()
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.getInstance()))
                    .b(io.reactivex.h.a_2.b())
                    .c(this::handleConversationsResult));
        else
            conversationsSubject.a(MviViewState.newBuilder()
                    .data(new ArrayList<>(conversationMap.values()))
                    .build());
    }

    private void handleConversationsResult(DataGatherState<List<Conversation>> result) {
        if (result.isLoading())
            conversationsSubject.a(MviViewState.newBuilder()
                    .initializing(true)
                    .build());

        else if (result.isFailed())
            conversationsSubject.a(MviViewState.newBuilder()
                    .initializeError(result.getError())
                    .build());

        else {
            if (conversationMap == null)
                conversationMap = new LinkedHashMap<>();

            // Example: ids 5 and 9 become keys "5" and "9" and the list [5, 9]; a repeated id
            // replaces the earlier object but keeps its first position, because a LinkedHashMap
            // keeps insertion order when an existing key is put again.
            for (Conversation c : result.getData())
                conversationMap.put(String.valueOf(c.getId()), c);

            // A new ArrayList is emitted each time, so the view never holds the map's live values
            // collection.
            conversationsSubject.a(MviViewState.newBuilder()
                    .data(new ArrayList<>(conversationMap.values()))
                    .build());
        }
    }

    /**
     * oid is what the repository deletes, and conversationId is only the map key whose entry is
     * updated; both come from the same list item.
     */
    void deleteConversation(String oid, String conversationId) {
        disposables.a(repository.deleteConversation(oid)
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(ErrorMapper.getInstance()))
                .b(io.reactivex.h.a_2.b())
                .c(deletionResult ->
                        handleDeleteResult(conversationId, deletionResult)));
    }

    /**
     * On loading, an entry missing from the map emits nothing. On failure, the entry is no longer
     * marked deleting and the list is emitted with the error. On success, the entry is removed and
     * the remaining list is emitted with deleted set.
     */
    private void handleDeleteResult(String conversationId, DataGatherState<Boolean> deletionResult) {
        if (deletionResult.isLoading()) {
            Conversation conversation = conversationMap.get(conversationId);
            if (conversation != null) {
                // The map holds the same Conversation objects that earlier emitted lists hold, so
                // this flag change is also visible through them; the put keeps the key's position.
                conversation.setDeleting(true);
                conversationMap.put(conversationId, conversation);

                conversationsSubject.a(MviViewState.newBuilder()
                        .deleting(true)
                        .data(new ArrayList<>(conversationMap.values()))
                        .build());
            }

        } else if (deletionResult.isFailed()) {
            Conversation conversation = conversationMap.get(conversationId);
            if (conversation != null)
                conversation.setDeleting(false);
            conversationsSubject.a(MviViewState.newBuilder()
                    .error(deletionResult.getError())
                    .data(new ArrayList<>(conversationMap.values()))
                    .build());

        } else {
            // If the key is absent nothing is removed, yet deleted is still set and the activity
            // still shows its toast.
            conversationMap.remove(conversationId);
            conversationsSubject.a(MviViewState.newBuilder()
                    .deleted(true)
                    .data(new ArrayList<>(conversationMap.values()))
                    .build());
        }
    }

    j<g.b_2> loadFriendsSelection(String txt) {
        return SuggestionService.searchUsers(true, null, txt)
                .c();
    }

    @Override
    protected void onCleared() {
        disposables.a();
        super.onCleared();
    }
}
