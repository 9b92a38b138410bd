/*
 * Backs the invite list with two lists: allUsers holds every user and displayedUsers the ones
 * matching the last search. getCount, getItem, getView and getUsers read only displayedUsers.
 * setUsers and removeUser change both lists at once, while clear, addAll and filter results are
 * applied through AppUtils.post. Each row's invite button hands the user at that position to
 * selectSubject, which observeSelections returns so the activity can turn it into a single invite.
 */
package app.view.inviteFriendsBasedOnEmailContacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import app.garvoVio.model.entityObject.user.User;
import app.util.AppUtils;
import app.view.customComponent.MyMaterialButton;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.apache.commons.collections4.CollectionUtils;

public class UserEmailAdapter extends ArrayAdapter {

  private List<User> displayedUsers = new ArrayList<>();
  private List<User> allUsers = new ArrayList<>();
  private final io.reactivex.i.b_2<User> selectSubject =
    io.reactivex.i.b_2.b();

  /**
   * getItem, remove and getCount are overridden so the list reads from displayedUsers instead of
   * ArrayAdapter's own storage.
   */
  @Override
  public Object getItem(int position) {
    return getUser(position);
  }

  @Override
  public void remove(Object object) {
    removeUser((User)object);
  }

  private LayoutInflater inflater;


  private UserEmailAdapter(Context context, int resource) {
    super(context, resource);
    inflater = LayoutInflater.from(context);
  }

  j<User> observeSelections() {
    return selectSubject;
  }

  public static UserEmailAdapter create(Context context) {
    return new UserEmailAdapter(context, R.layout.layout_user_name_email);
  }

  @Override
  public int getCount() {
    return displayedUsers.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;

    // Reuses a recycled row's ViewHolder from its tag, and inflates a new row and holder only when
    // no row is given.
    if (convertView != null) {
      viewHolder = (ViewHolder)convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.layout_user_name_email, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }

    viewHolder.bind(displayedUsers.get(position));

    // The listener is set on every bind, so a recycled button carries this row's position; the
    // user is looked up only when the button is clicked.
    viewHolder.inviteButton.setOnClickListener(v -> onInviteClicked(position, v));
    return convertView;
  }

  private void onInviteClicked(int position, View view) {
    selectSubject.a(displayedUsers.get(position));
  }

  public void removeUser(User selectedUser) {
    // Removed from both lists, since after filtering they are separate lists; remove drops only
    // the first equal user.
    displayedUsers.remove(selectedUser);
    allUsers.remove(selectedUser);
    AppUtils.post(() -> notifyDataSetChanged());
  }

  public User getUser(int position) {
    return displayedUsers.get(position);
  }

  @Override
  public void clear() {
    AppUtils.post(() -> clearData());
  }

  private void clearData() {
    allUsers.clear();
    displayedUsers.clear();
    notifyDataSetChanged();
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        List<User> values = new ArrayList<>();

        if(allUsers == null) allUsers = new ArrayList<>(displayedUsers);

        if(charSequence == null || charSequence.length() == 0) {
          results.count = allUsers.size();
          // Hands back a copy of allUsers, so displayedUsers and allUsers stay separate lists.
          results.values = new ArrayList<>(allUsers);

        } else {
          // Emails and names match without regard to case, so typing "Ali" finds a user named
          // "Ali" or one whose email contains "ali".
          CharSequence prefix = charSequence.toString().toLowerCase();
          for (int i = 0; i < allUsers.size(); i++) {
            // A null email or name is skipped for that field only, so a user matches on whichever
            // of the two is present.
            if((allUsers.get(i).getEmail() != null && allUsers.get(i).getEmail().getEmail()
              .toLowerCase().contains(prefix.toString())) ||
              ((allUsers.get(i).getName() != null) &&
                allUsers.get(i).getName().toLowerCase().contains(prefix.toString())))
            {
              values.add(allUsers.get(i));
            }
          }

          results.count = values.size();
          results.values = values;
        }
        return results;
      }

      @Override
      protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        AppUtils.post(()-> applyResults(filterResults));
      }

      private void applyResults(FilterResults filterResults) {
        // Replaces displayedUsers with the result list itself, so after any filter displayedUsers
        // is a list of its own and allUsers stays as it was.
        displayedUsers = (List<User>)filterResults.values;
        notifyDataSetChanged();
      }
    };
  }

  @Override
  public void addAll(Collection collection) {
    AppUtils.post(() -> addUsers(collection));
  }

  private void addUsers(Collection collection) {
    allUsers.addAll(collection);
    displayedUsers.addAll(collection);
    notifyDataSetChanged();
  }

  public List<User> getUsers() {
    return displayedUsers;
  }

  /**
   * Copies the given users into both lists, or leaves both lists empty for null or an empty list;
   * the caller's list is not kept.
   */
  public void setUsers(List<User> selectedUsers) {
    allUsers.clear();
    displayedUsers.clear();
    if(CollectionUtils.isNotEmpty(selectedUsers)) {
      allUsers.addAll(selectedUsers);
      displayedUsers.addAll(selectedUsers);
    }
    notifyDataSetChanged();
  }

  class ViewHolder {
    TextView nameView;
    android.widget.TextView emailView;
    MyMaterialButton inviteButton;

    public ViewHolder(View view) {
      nameView = view.findViewById(R.id.tv_name);
      emailView = view.findViewById(R.id.tv_email);
      inviteButton = view.findViewById(R.id.btn_invite);
    }

    public void bind(User user) {
      nameView.setText(user.getName());
      // Rows for users with no Email object show an empty email.
      emailView.setText((user.getEmail() != null) ? user.getEmail().getEmail() : "");
    }
  }
}
