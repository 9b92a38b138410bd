/*
 * Displays an EndorsedSkill row with a title, a subtitle button, a radial proficiency gauge, an
 * endorse toggle and up to six endorser avatars. create inflates li_skill, and the constructor
 * binds the fields. bind fills them, while getSubTitleButton and getEndorseButton expose the two
 * buttons so callers can attach listeners.
 */
package app.view.adapter.vh;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.garvoVio.listing.EndorsedSkill;
import app.garvoVio.listing.HasLogo;
import app.imageLoader.ImageLoader;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.customComponent.MyMaterialButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;
import com.quasafen.android.RadialProgress;

public class ViewHolderSkill extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    MyMaterialButton tvSubTitle;
    @BindView(R.id.pb_proficiency)
    RadialProgress pbProficiency;
    @BindView(R.id.btn_endorse)
    ToggleButton btnEndorse;
    @BindView(R.id.endorsersImages)
    LinearLayout vgEndorsersImages;

    private ViewHolderSkill(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static ViewHolderSkill create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.li_skill, parent, false);
        return new ViewHolderSkill(view);
    }

    public View getSubTitleButton(){
        return tvSubTitle;
    }

    public void bind(EndorsedSkill item, boolean useForDeletableList) {
        tvTitle.setText(item.getItemTitle());
        if (StringHelper.isNotBlank(item.getISubTitle())) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(item.getISubTitle());
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        // The proficiency value goes straight to the radial gauge, with no scaling here.
        pbProficiency.setProgress(item.getItemProficiency());

        int dp8 = DialogUtil.dp8;
        int dp32 = DialogUtil.dp32;

        // The checked state is restored from the item on every bind, so a recycled toggle never
        // keeps another row's state. The toggle shows only when the flag is true.
        btnEndorse.setChecked(item.isEndorsed());
        btnEndorse.setVisibility(useForDeletableList ? View.VISIBLE : View.GONE);


        // Unlike the resume card, the avatar row is never hidden and the endorser list is read
        // directly, so bind expects a non-null list.
        vgEndorsersImages.setVisibility(View.VISIBLE);
        vgEndorsersImages.removeAllViewsInLayout();
        LinearLayout.LayoutParams layoutParams;
        int imageSize = dp32;
        int i = 0;
        for (HasLogo endorser : item.getEndorsers()) {
            layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            ImageView imageView = (ImageView) LayoutInflater.from(vgEndorsersImages.getContext()).inflate(R.layout.layout_endorser_image, vgEndorsersImages, false);

            CircularProgressDrawable progressDrawable = DialogUtil.createSwipeRefresh(imageView.getContext());
            ImageLoader.with(imageView).load(endorser.getILogo())
                    .placeholder(progressDrawable)
                    .circleCrop()
                    .into(imageView);

            layoutParams.gravity = Gravity.RIGHT;
            // Avatars after the first overlap by 8dp through a negative right margin, while the
            // first keeps zero margin.
            if (i > 0)
                layoutParams.setMargins(0, 0, -dp8, 0);

            // With i counting added images, five endorsers all show. Eight endorsers show only the
            // first six, because i reaches 6 on the seventh.
            if (i > 5) // show at most six endorser images
                break;
            vgEndorsersImages.addView(imageView, layoutParams);
            i++;
        }
    }

    public View getEndorseButton() {
        return btnEndorse;
    }
}
