/*
 * Fetches lists of users through the repository and keeps every user received so far in one sorted
 * set. The first-page methods reset the page counter to 1 and replace the set's contents, while
 * the next-page methods request the page after the counter and merge the result in. Failed results
 * pass through unchanged and leave both the counter and the set as they were. Each successful
 * result carries a fresh list copied from the whole set.
 */
package app.view.userList;

import app.garvoVio.UserRelationApi;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.util.DialogUtil;

import io.reactivex.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections4.CollectionUtils;

public final class UsersPager {
    private UserRelationApi repository;
    /**
     * Users are kept sorted by name through the collator, and by id among equal names. The same
     * user met again counts as one, and the later copy is not added.
     */
    private final Set<User> users = new TreeSet<>((u1, u2) -> compareByName(u1, u2));
    /**
     * Equal names under the collator fall back to the ids compared as strings, so for two users
     * with the same name id 10 sorts before id 9, since "10" precedes "9".
     */
    private static int compareByName(User u1, User u2) {
        int byName = DialogUtil.collator.compare(u1.getName(), u2.getName());
        return byName != 0 ? byName : String.valueOf(u1.getId()).compareTo(String.valueOf(u2.getId()));
    }
    /**
     * Last page loaded successfully; 0 until a first load succeeds, so a next-page call made
     * before then asks for page 1.
     */
    private final AtomicInteger page = new AtomicInteger();

    public UsersPager(UserRelationApi repository) {
        this.repository = repository;
    }

    g_2<DataGatherState<List<User>>> search(String userId) {
        return repository.fetchConnections(userId, 1).c(result -> {
            if (!result.isFailed()) {
                page.set(1);
                return DataGatherState.success(replaceUsers(result.getData()));
            } else
                return result;
        });
    }

    g_2<DataGatherState<List<User>>> loadDefault() {
        return repository.fetchBlocklist(1).c(result -> {
            if (!result.isFailed()) {
                page.set(1);
                return DataGatherState.success(replaceUsers(result.getData()));
            } else
                return result;
        });
    }

    g_2<DataGatherState<List<User>>> loadByType(int type) {
        return repository.fetchEndorses(type, 1).c(result -> {
            if (!result.isFailed()) {
                page.set(1);
                return DataGatherState.success(replaceUsers(result.getData()));
            } else
                return result;
        });
    }

    /**
     * fetchRequests takes no page number and no next-page method follows it, so these lists come
     * from a single request.
     */
    g_2<DataGatherState<List<User>>> loadBySkill(int type) {
        return repository.fetchRequests(type).c(result -> {
            if (!result.isFailed()) {
                page.set(1);
                return DataGatherState.success(replaceUsers(result.getData()));
            } else
                return result;
        });
    }

    /**
     * Asks for the page after the counter: after a first load the counter is 1, so page 2 is
     * fetched and success sets it to 2, while failure keeps 1 and the next call asks for page 2
     * again.
     */
    g_2<DataGatherState<List<User>>> searchNextPage(String userId) {
        return repository.fetchConnections(userId, page.get() + 1).c(result -> {
            if (!result.isFailed()) {
                page.incrementAndGet();
                return DataGatherState.success(mergeUsers(result.getData()));
            } else
                return result;
        });
    }

    g_2<DataGatherState<List<User>>> loadNextPageByType(int type) {
        return repository.fetchEndorses(type, page.get() + 1).c(result -> {
            if (!result.isFailed()) {
                page.incrementAndGet();
                return DataGatherState.success(mergeUsers(result.getData()));
            } else
                return result;
        });
    }

    /**
     * Synchronized on the pager like mergeUsers, so clearing and refilling cannot interleave with
     * another merge.
     */
    private synchronized List<User> replaceUsers(List<User> userList) {
        users.clear();
        return mergeUsers(userList);
    }

    /**
     * A null or empty page adds nothing but still returns a copy of the current set; a new
     * ArrayList each time keeps later changes to the set out of lists already handed out.
     */
    private synchronized List<User> mergeUsers(List<User> userList) {
        if (CollectionUtils.isNotEmpty(userList))
            users.addAll(userList);
        return new ArrayList<>(this.users);
    }
}
