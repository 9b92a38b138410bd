/*
 * Shows User rows through UserViewHolder, updating them from a DiffUtil diff computed off the main
 * thread and applied on it, and can count one extra hidden row while loading. Each setUsers call
 * and detaching from the RecyclerView dispose the previous diff subscription, so at most one
 * result is pending. Taps are reported through clicks with the user at the tapped position.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.util.DialogUtil;
import app.util.DiffCalculator;
import app.util.StringHelper;
import app.view.adapter.vh.UserViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.apache.commons.collections4.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UserViewHolder> {

    private final String tag = "RxUsersAdapter";
    private final List<User> users = new LinkedList<>();
    private final io.reactivex.i.b_2<User> clicks = io.reactivex.i.b_2.b();
    private final LayoutInflater inflater;
    private Disposable disposable;
    /**
     * Adds the extra row counted by getItemCount; setLoading changes it without notifying the
     * RecyclerView.
     */
    private boolean loading;

    public UsersAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public io.reactivex.j<User> getClicks() {
        return clicks;
    }

    public User getUser(int index) {
        return users.get(index);
    }

    @Override
    public long getItemId(int i) {
        // Ids that StringHelper.isNumeric accepts are parsed as ints and any other id becomes 0:
        // "42" gives 42, "abc" gives 0.
        return Integer.parseInt(StringHelper.isNumeric(this.users.get(i).getId()) ? this.users.get(i).getId() : "0");
    }

    // one extra row while loading
    @Override
    public int getItemCount() {
        return users.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row, the extra one included, uses the same view type and therefore the same
        // UserViewHolder layout.
        return 1;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return UserViewHolder.create(inflater, parent);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        // The loading row after the last user has no user, so it is bound to none and hidden.
        holder.itemView.setVisibility(position < users.size() ? View.VISIBLE : View.INVISIBLE);
        if (position < users.size())
            holder.bind(getUser(position));
        holder.itemView.setOnClickListener(view -> onUserClicked(holder, view));
    }

    private void onUserClicked(UserViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        clicks.a(getUser(position));
    }

    public void setUsers(List<User> users) {
        // Both branches cancel a pending diff first, so an older result cannot overwrite this
        // call's list.
        if (CollectionUtils.isEmpty(users)) {
            cancelPending();
            this.users.clear();
            notifyDataSetChanged();
        } else {
            cancelPending();

            // The subscription is stored so cancelPending can dispose it; the diff runs on the
            // scheduler from io.reactivex.h.a_2.a() and its result arrives on the main thread.
            disposable = DiffCalculator.calculateDiff(this.users, users)
                    .b(io.reactivex.h.a_2.a())
                    .a(AndroidSchedulers.mainThread())
                    .a(state -> {
                        onUsersLoaded(users, state);
                    });
        }
    }

    /**
     * On failure the error's full message is shown as a toast and the current users stay; on
     * success the list is swapped before dispatchUpdatesTo so counts match the new data.
     */
    private void onUsersLoaded(List<User> users, DataGatherState<DiffUtil.DiffResult> state) {
        if (state.isFailed()) {
            DialogUtil.makeToast(state.getError().getFullMessage());
        } else {
            this.users.clear();
            this.users.addAll(users);
            state.getData().dispatchUpdatesTo(UsersAdapter.this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        cancelPending();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private void cancelPending() {
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<User> getUsers() {
        return users;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns true only when the flag actually changed, such as false to true; the adapter is not
     * notified here.
     */
    public boolean setLoading(boolean loading) {
        boolean difference = loading != this.loading;
        this.loading = loading;
        return difference;
    }
}
