/*
 * Displays one user row. create inflates li_user, and the constructor lets ButterKnife fill the
 * four view fields. bind then writes the title, an optional headline, the avatar thumbnail and a
 * friendship badge from a User. Because holders are recycled, bind sets each view's text or
 * visibility on every branch, so nothing from a previous user stays on screen.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.garvoVio.model.entityObject.user.User;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.util.UserSession;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class UserViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.iv_friendship)
    AppCompatImageView ivFriendship;

    public UserViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static UserViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.li_user, parent, false);
        return new UserViewHolder(view);
    }

    public void bind(User user) {
        // The title falls back from name to email to empty text. A user with a blank name but an
        // email shows the email, and the empty branch clears stale text from a recycled row.
        if (StringHelper.isNotBlank(user.getName()))
            tvTitle.setText(user.getName());
        else if (user.getEmail() != null && StringHelper.isNotBlank(user.getEmail().getEmail()))
            tvTitle.setText(user.getEmail().getEmail());
        else
            tvTitle.setText("");

        if (StringHelper.isBlank(user.getHeadline())) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(user.getHeadline());
        }
        // A fresh spinner drawable is made on each bind and shown as the placeholder while the
        // thumbnail loads with the shared thumbnail options.
        CircularProgressDrawable progressDrawable = DialogUtil.createSwipeRefresh(ivAvatar.getContext());
        ImageLoader.with(ivAvatar).load(user.getImageThumbnailUrl()).placeholder(progressDrawable).apply(MyAppGlideModule.thumbnailOptions()).into(ivAvatar);


        // The empty default lets the status comparisons below run when the user has no relation
        // object.
        String relation = "";
        if (user.getRelation() != null)
            relation = user.getRelation().getStatus();

        // The badge shows only for the two friend statuses, and never on the row whose id matches
        // the session user id.
        if ((relation.equals("friend_by_me") || relation.equals("friend_by_him")) && !user.getId().equals(UserSession.getUserId())) {
            ivFriendship.setVisibility(View.VISIBLE);
        } else {
            ivFriendship.setVisibility(View.GONE);
        }
    }
}
