/*
 * Displays one chat message in the right-side bubble layout, adding a status icon to the fields
 * the left-side holder shows. create inflates layout_chat_right, and the private constructor binds
 * the four views. bind sets the text, the send time and a date label relative to the DateEntity,
 * then picks the status drawable from the message's status code.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.DateEntity;
import app.garvoVio.model.entityObject.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class ChatRightViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.description)
    TextView text;
    @BindView(R.id.elapsedTime)
    TextView elapsedTime;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.status)
    AppCompatImageView status;

    private ChatRightViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static ChatRightViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new ChatRightViewHolder(inflater.inflate(R.layout.layout_chat_right, parent, false));
    }

    public void bind(Message message, DateEntity dateEntity) {
        text.setText(message.getMessageText());
        elapsedTime.setText(message.getSendDate().formatHourMinute("Hm"));
        date.setText(message.getSendDate().toRelativeString(date.getContext(), dateEntity));
        // Only the three codes below select an icon; for example, status 65536 shows ic_done_24dp.
        // Any other value, such as 0, clears the image, so a recycled row does not keep the
        // previous message's icon.
        switch (message.getMessageStatus()) {
            case 1:
                status.setImageResource(R.drawable.ic_schedule_dark);
                break;
            case 65536:
                status.setImageResource(R.drawable.ic_done_24dp);
                break;
            case 16777216:
                status.setImageResource(R.drawable.ic_done_all);
                break;
            default:
                status.setImageDrawable(null);
                break;
        }
    }

    public TextView getText() {
        return text;
    }

}
