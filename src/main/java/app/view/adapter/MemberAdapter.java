/*
 * Shows a member list in a RecyclerView, each row with a delete button and, when its drag handle
 * is visible, a long press that starts a drag through the supplied DragStartListener. Drag moves
 * arrive through onItemMove, which walks the member one step at a time through the backing list
 * and then reports a single move. The editable flag and the label are fixed at construction and
 * given to every holder.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.Member;
import app.util.listener.DragStartListener;
import app.util.listener.ItemMoveListener;
import app.view.adapter.vh.MemberViewHolder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import org.apache.commons.collections4.CollectionUtils;

public class MemberAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    private final List<Member> members = new LinkedList<>();

    private final LayoutInflater inflater;
    /**
     * May be null, and a long press then does nothing.
     */
    private final DragStartListener dragListener;
    private final String label;

    private final boolean editable;

    public MemberAdapter(LayoutInflater inflater, boolean editable,
                         String label,
                         DragStartListener listener) {
        this.inflater = inflater;
        this.editable = editable;
        this.dragListener = listener;
        this.label = label;
    }

    public Member getMember(int position) {
        return members.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMember(((MemberViewHolder) holder), position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public MemberViewHolder createMemberHolder(ViewGroup parent, int viewType) {
        return MemberViewHolder.create(inflater, parent, label);
    }

    public void bindMember(MemberViewHolder holder, int position) {
        holder.bind(getMember(position), editable);
        // The long press is wired only when bind has left the drag handle visible.
        if (holder.isHandlerVisible()) {
            holder.itemView.setOnLongClickListener(v -> onLongClick(holder, v));
        }
        holder.getBtnDelete().setOnClickListener(v -> onDeleteClick(holder, v));
    }

    private boolean onLongClick(MemberViewHolder holder, View v) {
        if (dragListener != null) {
            dragListener.onStartDrag(holder);
        }
        // Returns false, so this listener does not consume the long press.
        return false;
    }

    private void onDeleteClick(MemberViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        // A row that is being removed or is not yet laid out has no adapter position, so the tap
        // is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        members.remove(getMember(position));
        notifyDataSetChanged();
    }

    public void setMembers(List<Member> members) {
        this.members.clear();
        if (CollectionUtils.isNotEmpty(members)) {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    public List<Member> getMembers() {
        return members;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the member to its target and shift the rows between by one, for
        // example moving 0 to 2 swaps 0 with 1 and then 1 with 2, turning A B C into B C A.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(members, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(members, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    public void addMember(Member member) {
        // A null member is skipped, but the list is still refreshed.
        if (member != null)
            members.add(member);
        notifyDataSetChanged();
    }
}
