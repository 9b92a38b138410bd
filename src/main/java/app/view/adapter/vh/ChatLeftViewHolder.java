/*
 * Displays one chat message in the left-side bubble layout. The private constructor binds the
 * three text views through ButterKnife, so instances come only from create, which inflates
 * layout_chat_left without attaching it to the parent. bind fills in the message text, the send
 * time and a date label relative to the given DateEntity, and runs again each time the row is
 * recycled.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.DateEntity;
import app.garvoVio.model.entityObject.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class ChatLeftViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.description)
    TextView text;
    @BindView(R.id.elapsedTime)
    TextView elapsedTime;
    @BindView(R.id.date)
    TextView date;

    private ChatLeftViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static ChatLeftViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new ChatLeftViewHolder(inflater.inflate(R.layout.layout_chat_left, parent, false));
    }

    public void bind(Message message, DateEntity dateEntity) {
        text.setText(message.getMessageText());
        elapsedTime.setText(message.getSendDate().formatHourMinute("Hm"));
        date.setText(message.getSendDate().toRelativeString(date.getContext(), dateEntity));
    }

    /**
     * Returns the message view typed as the platform TextView, which compiles because the bound
     * widget type is a subclass of it.
     */
    public android.widget.TextView getText() {
        return text;
    }
}
