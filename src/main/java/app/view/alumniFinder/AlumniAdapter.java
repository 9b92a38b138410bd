/*
 * Backs an ExpandableListView with universities as groups and their alumni as children, all read
 * from one shared list of Alumni. Callers fill that list through clear and addGroups, and
 * addGroups calls notifyDataSetChanged so the list rebuilds its rows. Group and child rows reuse
 * convertView with a holder object kept in the row's tag, which caches the looked-up child views,
 * and each bind loads an image through ImageLoader and sets the texts. Tapping a child row hands
 * its AlumniUser to clickSubject, which observeClicks exposes to listeners.
 */
package app.view.alumniFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import app.garvoVio.model.Alumni;
import app.garvoVio.model.AlumniUser;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.DialogUtil;
import app.view.customComponent.MyTextView;

import com.armangar.app.armangar.R;
import com.bumptech.glide.request.RequestOptions;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AlumniAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Positions given by the list index straight into this list, so its order fixes both the group
     * order and the ids returned by getGroupId.
     */
    private volatile List<Alumni> groups = new LinkedList<>();

    /**
     * Receives the AlumniUser of each tapped child row; observeClicks returns this same object.
     */
    private final io.reactivex.i.b_2<AlumniUser> clickSubject = io.reactivex.i.b_2.b();

    public AlumniAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public j<AlumniUser> observeClicks() {
        return clickSubject;
    }

    @Override
    public int getGroupCount() {
        return CollectionUtils.size(groups);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getAlumni returns null reports zero children instead of throwing, because
        // CollectionUtils.size counts null as 0.
        return CollectionUtils.size(groups.get(groupPosition).getAlumni());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getAlumni().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false; child ids also repeat
        // across groups, so the first child of every group gets id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        UniversityViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are looked up once and stored in the tag; otherwise the holder saved in the tag is
        // reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_university, parent, false);
            holder = new UniversityViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageViewUniversityLogo);
            holder.persianNameView = (MyTextView) convertView.findViewById(R.id.textViewPersianUniversityName);
            holder.englishNameView = (MyTextView) convertView.findViewById(R.id.textViewEnglishUniversityName);
            holder.degreeView = (MyTextView) convertView.findViewById(R.id.textViewDegree);
            holder.groupIndicator = (ImageView) convertView.findViewById(R.id.groupIndicator);
            convertView.setTag(holder);
        } else {
            holder = (UniversityViewHolder) convertView.getTag();
        }
        // The logo is loaded again on every bind into the reused ImageView, with a swipe-refresh
        // drawable from DialogUtil as placeholder and the app's thumbnail options applied.
        ImageLoader.with(holder.logoView)
                .load(groups.get(groupPosition).getLogoUrl())
                .placeholder(DialogUtil.createSwipeRefresh(holder.logoView.getContext()))
                .apply(MyAppGlideModule.thumbnailOptions())
                .into(holder.logoView);
        holder.persianNameView.setText(groups.get(groupPosition).getName());
        holder.englishNameView.setText(groups.get(groupPosition).getEnglishName());
        // Each group needs a non-null getEducation, since getDes is called on it without a check.
        holder.degreeView.setText(groups.get(groupPosition).getEducation().getDes());
        // Selected state mirrors expansion so the indicator can show open or closed; it is set on
        // every bind because rows are recycled between groups.
        holder.groupIndicator.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Captured as final so the click listener set below refers to this row's user.
        final AlumniUser alumniUser = (AlumniUser) getChild(groupPosition, childPosition);
        AlumniUserViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_alumni_user, parent, false);
            holder = new AlumniUserViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.headlineView = (TextView) convertView.findViewById(R.id.headline);
            holder.degreeView = (TextView) convertView.findViewById(R.id.textViewDegree);
            holder.entranceView = (TextView) convertView.findViewById(R.id.textViewEntrance);
            holder.starView = (ImageView) convertView.findViewById(R.id.imageViewStar);
            convertView.setTag(holder);
            convertView.setClickable(true);
        } else {
            holder = (AlumniUserViewHolder) convertView.getTag();
        }
        ImageLoader.with(holder.avatarView)
                .load(groups.get(groupPosition).getAlumni().get(childPosition).getImgThumb())
                .placeholder(DialogUtil.createSwipeRefresh(holder.avatarView.getContext()))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.avatarView);
        holder.nameView.setText(groups.get(groupPosition).getAlumni().get(childPosition).getName());
        holder.headlineView.setText(groups.get(groupPosition).getAlumni().get(childPosition).getHeadline());
        holder.degreeView.setText(groups.get(groupPosition).getAlumni().get(childPosition).getSchoolHeadline());
        // The entrance line is the localized entrance label, one space, then the user's year.
        holder.entranceView.setText(String.format("%s %s", parent.getContext().getString(R.string.entrance), groups.get(groupPosition).getAlumni().get(childPosition).getYear()));
        holder.starView.setLongClickable(true);
        // Long-pressing the star shows a short toast with the alumni string and consumes the event
        // by returning true.
        holder.starView.setOnLongClickListener(v -> {
            Toast.makeText(v.getContext(), R.string.alumni, Toast.LENGTH_SHORT).show();
            return true;
        });
        // The star shows only when the score is exactly 2; any other score hides it with GONE so
        // it takes no space.
        holder.starView.setVisibility(alumniUser.getScore() != 2 ? View.GONE : View.VISIBLE);
        // The listener is replaced on each bind, so a recycled row reports the user it currently
        // shows.
        convertView.setOnClickListener(v -> onChildClick(alumniUser, v));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child taps are handled by the row's own click listener set in getChildView, not through
        // the list's child selection.
        return false;
    }

    private void onChildClick(AlumniUser alumniUser, View view) {
        // Forwards the tapped user to clickSubject, reaching whatever observeClicks handed out.
        clickSubject.a(alumniUser);
    }

    public void clear() {
        // Empties the list without notifying; FragmentAlumni follows it with addGroups, whose
        // notifyDataSetChanged refreshes the rows.
        groups.clear();
    }

    public void addGroups(List<Alumni> groups) {
        // Appends rather than replaces, so two calls without clear in between show each group
        // twice.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Caches a group row's views in its tag so getGroupView skips findViewById on reuse.
     */
    private final class UniversityViewHolder {
        private ImageView logoView;
        private ImageView groupIndicator;
        private MyTextView persianNameView;
        private MyTextView englishNameView;
        private MyTextView degreeView;
    }

    /**
     * Caches a child row's views in its tag so getChildView skips findViewById on reuse.
     */
    private final class AlumniUserViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView headlineView;
        private TextView degreeView;
        private TextView entranceView;
        private ImageView starView;
    }
}
