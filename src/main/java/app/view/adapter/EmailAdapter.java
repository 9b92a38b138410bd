/*
 * Lists email addresses for a ListView-style view, each row with a delete button that removes its
 * address. addEmail keeps the list free of duplicates by rebuilding it through a HashSet, so row
 * order after an add follows the set's iteration order rather than the order of insertion. Every
 * change calls notifyDataSetChanged to redraw all rows.
 */
package app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.armangar.app.armangar.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EmailAdapter extends BaseAdapter {

    private final List<String> emails = new ArrayList<>();

    private final LayoutInflater inflater;

    public EmailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return emails.size();
    }

    @Override
    public Object getItem(int position) {
        return emails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the string's hash, so equal addresses would share an id, and addEmail keeps
        // them unique.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        EmailViewHolder emailViewHolder;
        // A recycled row carries the holder that was stored in its tag when it was first inflated.
        if (convertView != null) {
            view = convertView;
            emailViewHolder = (EmailViewHolder) view.getTag();
        } else {
            emailViewHolder = new EmailViewHolder();
            view = inflater.inflate(R.layout.layout_email_row, parent, false);
            emailViewHolder.emailText = view.findViewById(R.id.tv_email);
            emailViewHolder.deleteButton = view.findViewById(R.id.btn_delete);
            view.setTag(emailViewHolder);
        }

        emailViewHolder.emailText.setText(getItem(position).toString());
        // The listener captures this call's position and is replaced on every getView, so it
        // follows the row's current content.
        emailViewHolder.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
        return view;
    }

    private void onDeleteClick(int position, View view) {
        emails.remove(position);
        notifyDataSetChanged();
    }

    public List<String> getEmails() {
        return emails;
    }

    public void addEmail(String email) {
        HashSet<String> set = new HashSet<>(emails);
        set.add(email);
        emails.clear();
        emails.addAll(set);
        notifyDataSetChanged();
    }

    public void clearEmails() {
        emails.clear();
        notifyDataSetChanged();
    }

    class EmailViewHolder {
        TextView emailText;
        AppCompatImageButton deleteButton;
    }
}
