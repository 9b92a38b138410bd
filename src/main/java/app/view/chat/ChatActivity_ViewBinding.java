/*
 * Connects ChatActivity's view fields to views in the inflated layout: the constructor looks up
 * each id under the given root view and assigns the matching field, and unbind sets every field
 * back to null. Each lookup is required, so a missing id or a view of the wrong class makes the
 * constructor throw, naming the field in its message. The activity reference is kept only until
 * unbind, which can succeed once.
 */
package app.view.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity activity;

    public ChatActivity_ViewBinding(ChatActivity activity, View view) {
        this.activity = activity;
        activity.root = Utils
                .findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        activity.appBarAvatar = Utils
                .findRequiredViewAsType(view, R.id.iv_avatar, "field 'appBarAvatar'",
                        AppCompatImageView.class);
        // appBarBtnBack is a plain View field, so it is looked up without a class check.
        activity.appBarBtnBack = Utils
                .findRequiredView(view, R.id.btn_back,
                        "field 'appBarBtnBack'");
        activity.rvMessages = Utils
                .findRequiredViewAsType(view, R.id.rv_list,
                        "field 'rvMessages'", RecyclerView.class);
        activity.btnSend = Utils
                .findRequiredViewAsType(view, R.id.btn_send, "field 'btnSend'",
                        AppCompatImageButton.class);
        activity.etMessage = Utils
                .findRequiredViewAsType(view, R.id.et_message, "field 'etMessage'", EditText.class);
        activity.tvTitle = Utils
                .findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.em = Utils
                .findRequiredViewAsType(view, R.id.em, "field 'em'", ErrorMessage.class);
    }

    @Override
    public void unbind() {
        ChatActivity activity = this.activity;
        // A second unbind finds the reference already cleared and throws instead of clearing
        // fields twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.root = null;
        activity.appBarAvatar = null;
        activity.appBarBtnBack = null;
        activity.rvMessages = null;
        activity.btnSend = null;
        activity.etMessage = null;
        activity.tvTitle = null;
        activity.em = null;
    }
}
