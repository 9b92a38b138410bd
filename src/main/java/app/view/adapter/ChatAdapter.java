/*
 * Displays a chat thread in a RecyclerView, with messages from the current user as right rows,
 * others as left rows, and optional loader rows above and below the messages. Adapter positions
 * map to the items list through topRows, so each message lookup in binding and typing subtracts
 * the top loader offset. Taps on messages and on links inside message text are handed to two
 * subjects that callers get through getMessageClicks and getLinkClicks. The loader setters send
 * single-row insert or remove notices, while setItems replaces the whole list and refreshes every
 * row.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.Link;
import app.garvoVio.model.LinkType;
import app.garvoVio.model.entityObject.DateEntity;
import app.garvoVio.model.entityObject.Message;
import app.garvoVio.model.entityObject.user.User;
import app.util.UserSession;
import app.view.adapter.vh.ChatLeftViewHolder;
import app.view.adapter.vh.ChatRightViewHolder;
import app.view.adapter.vh.LoadingMoreFooterViewHolder;
import app.view.adapter.vh.LoadingMoreViewHolder;
import app.view.customComponent.LinkCallbacks;
import app.view.customComponent.LinkTapMovementMethod;

import io.reactivex.i.b_2;
import io.reactivex.j;

import java.util.ArrayList;
import java.util.List;
import org.apache.commons.collections4.CollectionUtils;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Message> items = new ArrayList<>();


    private final LayoutInflater inflater;
    /**
     * Read once at construction, and getItemViewType compares every sender against it, so a later
     * session change is not seen by this adapter.
     */
    private final User currentUser;
    /**
     * Created once at construction and handed to every bound message row.
     */
    private final DateEntity messageFormatter;
    /**
     * These values must match the literal cases 0 to 3 that onCreateViewHolder switches on.
     */
    private final int viewTypeRight = 0;
    private final int viewTypeLeft = 1;
    private final int viewTypeSystem = 2;
    private final int viewTypeLoading = 3;
    /**
     * Handed the bound Message on any tap or long press of a left or right row.
     */
    private final b_2<Message> messageClickSubject;

    /**
     * Handed a Link built from the tapped url and its link type.
     */
    private final b_2<Link> linkClickSubject;
    /**
     * Both start false, so a new adapter shows no loader rows.
     */
    private boolean
            showBottomLoader,
            showTopLoader;

    public ChatAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        currentUser = UserSession.getUser();
        messageFormatter = DateEntity.now();

        messageClickSubject = b_2.b();
        linkClickSubject = b_2.b();
    }


    public j<Link> getLinkClicks() {
        return linkClickSubject;
    }

    public j<Message> getMessageClicks() {
        return messageClickSubject;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getCommandId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Type 2, the top loader, gets the plain loading holder, and type 3, the bottom loader,
        // gets the footer holder.
        switch (viewType) {
            case 0:
                return ChatRightViewHolder.create(inflater, parent);
            case 1:
                return ChatLeftViewHolder.create(inflater, parent);
            case 3:
                return LoadingMoreFooterViewHolder.create(inflater, parent);
            case 2:
                return LoadingMoreViewHolder.create(inflater, parent);
            default:
                // Reached only for a type that getItemViewType never returns.
                throw new IllegalArgumentException("misHandled ViewHolderType for: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        // Rows index items by position, less the top rows. The click lambdas capture the Message
        // bound at this moment.
        if (holder instanceof ChatLeftViewHolder) {
            Message chatCommand = items.get(position - topRows());
            ChatLeftViewHolder holderText = (ChatLeftViewHolder) holder;
            holderText.bind(chatCommand, messageFormatter);
            // A new movement method is set on every bind, replacing the one that held a recycled
            // row's previous message.
            holderText.getText().setMovementMethod(new LinkTapMovementMethod(new LinkCallbacks.LinkActionListener() {
                @Override
                public void onLinkTap(String url, LinkType linkType) {
                    linkClickSubject.a(new Link(url, linkType));
                }

                @Override
                public void onLinkLongPress(String url) {
                }
            }, holder.itemView.getContext()));
            // Left rows listen on the text as well as on the whole row, so a tap on the text still
            // reaches the message subject.
            holderText.getText().setOnClickListener(v -> onLeftTextClick(chatCommand, v));
            holderText.itemView.setOnClickListener(v -> onLeftClick(chatCommand, v));
            holderText.itemView.setOnLongClickListener(v -> onLeftLongClick(chatCommand, v));
        } else if (holder instanceof ChatRightViewHolder) {
            Message chatCommand = items.get(position - topRows());
            ChatRightViewHolder holderText = (ChatRightViewHolder) holder;
            holderText.bind(chatCommand, messageFormatter);
            holderText.getText().setMovementMethod(new LinkTapMovementMethod(new LinkCallbacks.LinkActionListener() {
                @Override
                public void onLinkTap(String url, LinkType linkType) {
                    linkClickSubject.a(new Link(url, linkType));
                }

                @Override
                public void onLinkLongPress(String url) {
                }
            }, holder.itemView.getContext()));
            holderText.itemView.setOnClickListener(v -> onRightClick(chatCommand, v));
            holderText.itemView.setOnLongClickListener(v -> onRightLongClick(chatCommand, v));
        } else if (holder instanceof LoadingMoreFooterViewHolder) {
            // Loader rows have no data to bind.
            LoadingMoreFooterViewHolder holderLoading = (LoadingMoreFooterViewHolder) holder;
        } else if (holder instanceof LoadingMoreViewHolder) {
            LoadingMoreViewHolder holderLoading = (LoadingMoreViewHolder) holder;
        }

    }

    /**
     * Text taps and row taps on left messages both hand over the same message, so subscribers
     * cannot tell them apart.
     */
    private void onLeftTextClick(Message message, View v) {
        messageClickSubject.a(message);
    }

    private void onLeftClick(Message message, View v) {
        messageClickSubject.a(message);
    }

    /**
     * The message is emitted, and returning true consumes the long click.
     */
    private boolean onLeftLongClick(Message message, View v) {
        messageClickSubject.a(message);
        return true;
    }

    private void onRightClick(Message message, View v) {
        messageClickSubject.a(message);
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private boolean onRightLongClick(Message message, View v) {
        messageClickSubject.a(message);
        return true;
    }

    @Override
    public int getItemCount() {
        // Each loader that is on adds one row.
        return items.size() + topRows() + (showBottomLoader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {

        // The checks run in this order: top loader at 0, then bottom loader after the messages, then
        // sender. Example: 5 messages with only the bottom loader gives a count of 6, and position
        // 5 is the loader.
        if (showTopLoader && position == 0) {
            return viewTypeSystem;
        } else if (showBottomLoader && position == items.size() + topRows()) {
            return viewTypeLoading;
        } else if (!User.areItemsTheSame(items.get(position - topRows()).getSender(), currentUser)) {
            // Only message rows reach this point, and any sender that areItemsTheSame does not
            // match to the session user gives a left row.
            return viewTypeLeft;
        } else {
            return viewTypeRight;
        }
    }


    public boolean hasLoader() {
        return showBottomLoader || showTopLoader;
    }

    /**
     * The top loader, when on, is the row before the first message.
     */
    private int topRows() {
        return showTopLoader ? 1 : 0;
    }

    /**
     * Returns whether the flag changed. Only a change calls c or d, each with the loader's position.
     * Repeating the same value does nothing and returns false.
     */
    public boolean setShowBottomLoader(boolean showBottomLoader) {
        boolean changed = this.showBottomLoader != showBottomLoader;
        boolean shouldAddLoader = changed && showBottomLoader;
        boolean shouldRemoveLoader = changed && !showBottomLoader;
        // The flag changes before the notice, so getItemCount already counts or drops the loader
        // row when RecyclerView asks.
        this.showBottomLoader = showBottomLoader;
        if (shouldAddLoader) {
            // The bottom loader sits just past the last message, for example 5 messages with the
            // top loader on put it at position 6.
            notifyItemInserted(items.size() + topRows());
        } else if (shouldRemoveLoader) {
            notifyItemRemoved(items.size() + topRows());
        }
        return changed;
    }


    /**
     * Works like setShowBottomLoader; the top loader is the row at position 0.
     */
    public boolean setShowTopLoader(boolean showTopLoader) {
        boolean changed = this.showTopLoader != showTopLoader;
        boolean shouldAddLoader = changed && showTopLoader;
        boolean shouldRemoveLoader = changed && !showTopLoader;
        this.showTopLoader = showTopLoader;
        if (shouldAddLoader) {
            // Inserting at 0 shifts every message down by one, which matches topRows becoming 1.
            notifyItemInserted(0);
        } else if (shouldRemoveLoader) {
            notifyItemRemoved(0);
        }
        return changed;
    }

    public String getLastItemId() {
        // Throws on an empty list, and uses getMessageId rather than the getCommandId that
        // getItemId reports.
        return String.valueOf(items.get(items.size() - 1).getMessageId());
    }

    public String getFirstItemId() {
        // Has the same empty-list rule as getLastItemId.
        return String.valueOf(items.get(0).getMessageId());
    }


    /**
     * Takes a list index, not an adapter position, so callers must subtract the top loader
     * themselves.
     */
    public Message getItem(int index) {
        return items.get(index);
    }


    public List<Message> getItems() {
        // Returns the live backing list, and changes made through it send no notifications.
        return items;
    }

    public void setItems(List<Message> list) {
        this.items.clear();
        // A null or empty list leaves no messages, while any loader rows still count.
        if (CollectionUtils.isNotEmpty(list)) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
