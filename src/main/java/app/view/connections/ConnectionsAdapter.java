/*
 * List adapter that shows each user as a row with an avatar, a name, a headline and a more button.
 * Inflated rows keep a ViewHolder in their tag, so recycled rows skip the view lookups. Row taps
 * and more-button taps are passed to two listeners set from outside. Both listeners are called
 * without a null check, so they must be set before the user can tap.
 */
package app.view.connections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.garvoVio.model.entityObject.user.User;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.listener.ListItemClickListener;
import app.util.callback.UserMenuListener;
import app.view.customComponent.MyTextView;

import com.armangar.app.armangar.R;

public class ConnectionsAdapter extends ArrayAdapter<User> {
    /**
     * Created once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inflater = null;
    private ListItemClickListener listItemClickListener;
    private UserMenuListener userMenuListener;

    public ConnectionsAdapter(Context context, int resource) {
        super(context, resource);

        inflater = LayoutInflater.from(context);

    }

    public void setListItemClickListener(ListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its children. A recycled row gets its holder
        // back from the tag, so that tag must always hold a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_network_connection, parent, false);
            holder = new ViewHolder();
            holder.avatar =  convertView.findViewById(R.id.avatarOfUser);
            holder.name =  convertView.findViewById(R.id.name);
            holder.headline =  convertView.findViewById(R.id.headline);
            holder.btnMore = convertView.findViewById(R.id.btnMore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every field is bound again on each call, because a recycled row still shows the previous
        // user.
        holder.name.setText(getItem(position).getName());
        holder.headline.setText(getItem(position).getHeadline());
        ImageLoader.with(holder.avatar).load(getItem(position).getImageThumbnailUrl())
                .apply(MyAppGlideModule.thumbnailOptions())
                .into(holder.avatar);


        // Listeners are replaced on each bind so they capture the current position; the user is
        // read with getItem(position) when the tap happens.
        holder.btnMore.setOnClickListener(v ->{
            notifyMoreClicked(position, v);
        });


        convertView.setOnClickListener(v -> {
            notifyItemClicked(position, v);
        });

        return convertView;
    }
    /**
     * Passes the tapped button along with the user, so the listener can anchor a menu to it.
     */
    private void notifyMoreClicked(int position, View view) {
        userMenuListener.showMenuFor(view, getItem(position));
    }
    private void notifyItemClicked(int position, View view) {
        listItemClickListener.onListItemClicked(view, position, getItem(position));

    }

    public void setUserMenuListener(UserMenuListener userMenuListener) {
        this.userMenuListener = userMenuListener;
    }


    /**
     * The position doubles as the id, so ids change whenever the list content changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A single view type means any recycled row can be reused for any position.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Caches the child views found once for each inflated row.
     */
    private class ViewHolder {
        ImageView avatar;
        MyTextView name;
        MyTextView headline;
        ImageButton btnMore;

    }
}
