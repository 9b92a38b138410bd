/*
 * Shows one member row with an avatar, a name, an optional headline, a handler image and a delete
 * button, and switches its background on highlight. create passes the current user's id into the
 * holder, and bind uses it to hide the delete button on that user's own row. In read-only mode
 * both the handler and the delete button are hidden. isHandlerVisible and getBtnDelete let the
 * caller read that state and attach its own delete listener.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.Member;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.recycler.Highlightable;
import app.util.DialogUtil;
import app.util.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class MemberViewHolder extends RecyclerView.ViewHolder implements Highlightable {
    public static MemberViewHolder create(LayoutInflater inflater, ViewGroup parent, String currentUserId) {
        return new MemberViewHolder(inflater.inflate(R.layout.layout_member_row, parent, false), currentUserId);
    }

    /**
     * This id is compared with each member's user id in bind and stays fixed for the holder's
     * lifetime.
     */
    private final String currentUserId;
    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.btn_delete)
    AppCompatImageButton btnDelete;
    @BindView(R.id.handler)
    AppCompatImageView handler;

    private MemberViewHolder(View itemView, String currentUserId) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.currentUserId = currentUserId;
    }

    /**
     * highlight and unhighlight only swap the row background, between a rounded light-blue shape
     * and a transparent one.
     */
    @Override
    public void highlight() {
        itemView.setBackgroundResource(R.drawable.shape_rect_light_blue50_rounded3dp);
    }

    @Override
    public void unhighlight() {
        itemView.setBackgroundResource(R.drawable.shape_transparent);
    }

    public void bind(Member member, boolean readOnly) {
        tvTitle.setText(member.getName());
        // The subtitle appears only when the member has a user with a non-empty headline;
        // otherwise it is removed from the layout.
        if (member.getUser() != null && StringHelper.isNotEmpty(member.getUser().getHeadline())) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(member.getUser().getHeadline());
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        // The avatar is only loaded when an image URL is present. With none, the view is cleared,
        // so a recycled row does not show another member's picture.
        if (StringHelper.isNotEmpty(member.getImageUrl()))
            ImageLoader.with(ivAvatar)
                    .load(member.getImageUrl())
                    .placeholder(DialogUtil.createSwipeRefresh(ivAvatar.getContext()))
                    .apply(MyAppGlideModule.thumbnailOptions())
                    .into(ivAvatar);
        else
            ImageLoader.with(ivAvatar.getContext()).clear(ivAvatar);
        if (readOnly) {
            handler.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else {
            handler.setVisibility(View.VISIBLE);
            // Editable rows show the delete button except when the member's user id matches
            // currentUserId. A member without a user always gets the button.
            if (member.getUser() != null && StringHelper.areEqual(member.getUser().getId(), currentUserId))
                btnDelete.setVisibility(View.GONE);
            else
                btnDelete.setVisibility(View.VISIBLE);
        }
        itemView.setClickable(false);
    }

    /**
     * Reflects the readOnly flag from the last bind: true only for editable rows.
     */
    public boolean isHandlerVisible() {
        return handler.getVisibility() == View.VISIBLE;
    }

    public View getBtnDelete() {
        return btnDelete;
    }
}
