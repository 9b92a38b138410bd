/*
 * Shows resume templates as rows with a name and a preview image, and reports taps through
 * selectionSubject. setTemplates replaces the whole list and redraws it. getView reuses recycled
 * rows through the ViewHolder kept in each row's tag. Each row's click handler pushes the template
 * at its position into selectionSubject, which getSelectionSubject hands to observers.
 */
package app.view.resumeList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import app.garvoVio.model.ResumeTemplate;
import app.imageLoader.ImageLoader;
import app.util.DialogUtil;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ResumeTemplateAdapter extends ArrayAdapter {

    private final List<ResumeTemplate> templates;
    private final LayoutInflater inflater;
    private final io.reactivex.i.b_2<ResumeTemplate> selectionSubject;

    public ResumeTemplateAdapter(Context context) {
        super(context, R.layout.layout_resume);
        templates = new ArrayList<>();
        selectionSubject = io.reactivex.i.b_2.b();
        inflater = LayoutInflater.from(context);
    }

    public j<ResumeTemplate> getSelectionSubject() {
        return selectionSubject;
    }

    @Override
    public int getCount() {
        // The count reads templates, not the base adapter's own items, which this class never
        // fills.
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the hash of the template's id string, so two templates with equal ids get
        // the same item id.
        return templates.get(i).getId().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, a new one is inflated and its looked-up views are kept in the
        // tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_resume, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.iv_image);
            holder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(templates.get(position).getName());
        // The placeholder built by DialogUtil.createSwipeRefresh shows until the preview image
        // loads.
        ImageLoader.with(holder.image)
                .load(templates.get(position).getImageUrl())
                .placeholder(DialogUtil.createSwipeRefresh(holder.image.getContext()))
                .into(holder.image);

        // The listener is set again on every bind, so a recycled row reports its current position,
        // not the one it was first made for.
        convertView.setOnClickListener(v -> onItemClick(position, v));

        return convertView;
    }

    private void onItemClick(int position, View view) {
        selectionSubject.a(templates.get(position));
    }

    public void setTemplates(List<ResumeTemplate> list) {
        templates.clear();
        // A null or empty list leaves the adapter empty instead of failing.
        if (CollectionUtils.isNotEmpty(list))
            templates.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private AppCompatImageView image;
        private TextView name;
    }
}
