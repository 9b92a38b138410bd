/*
 * Binds FragmentItem4WithAvatar's title, add button and list from the root view, and routes
 * add-button clicks to onBtnAddClick. The add button is found once with findRequiredView and then
 * cast, because it serves both a field and a click method. That view is kept in btnAddView so that
 * unbind can detach its listener.
 */
package app.view.userCertificate;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class FragmentItem4WithAvatar_ViewBinding implements Unbinder {
    private FragmentItem4WithAvatar target;
    private View btnAddView;
    
    public FragmentItem4WithAvatar_ViewBinding(FragmentItem4WithAvatar target, View source) {
        this.target = target;
        
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        View view = source;
        // The description names both the field and the method, so a missing id reports both uses.
        view             =
            Utils.findRequiredView(view, R.id.btn_add, "field 'btnAdd' and method 'onBtnAddClick'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", AppCompatImageButton.class);
        btnAddView = view;
        // ButterKnife's debouncing listener ignores repeat clicks that arrive before the first one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnAddClick();
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'list'", RecyclerView.class);
    }
    
    @Override
    public void unbind() {
        // A second call throws, because target is nulled on the first. Besides nulling the fields,
        // unbind removes the click listener, so the button no longer refers back to the fragment.
        FragmentItem4WithAvatar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.tvTitle = null;
        target.btnAdd = null;
        target.list = null;
        
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
