package com.tordeno.android.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.armangar.app.armangar.R;
import com.bumptech.glide.Glide;
import com.tordeno.android.d.g;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog to search for an item and pick it: a title, a search box, and the items found. The
 * text typed is handed out as queries; the caller searches and hands back a Result (loading, an
 * error message, or the items found), which the dialog shows. A tap on an item hands it out as a
 * selection and closes the dialog. The app uses it under its obfuscated name,
 * com.tordeno.android.d.g.
 */
public class ProvincePicker extends AppCompatDialogFragment {

    /**
     * An item that can be picked. Its members are declared on g.a_2, the name most of the app
     * uses, so that items of either name fit in one list.
     */
    public interface ProvinceSelection extends g.a_2 {
    }

    /**
     * What the search shows: loading, an error message, or the items found for a query.
     */
    public static class Result {
        final boolean loading;
        final CharSequence error;
        final List<? extends g.a_2> items;

        protected Result(boolean loading, CharSequence error, List<? extends g.a_2> items) {
            this.loading = loading;
            this.error = error;
            this.items = items;
        }
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_SHOW_LOGO = "showLogo";

    private final io.reactivex.i.b_2<String> queries = io.reactivex.i.b_2.b();
    private final io.reactivex.i.b_2<g.a_2> selections = io.reactivex.i.b_2.b();

    private Typeface typeface;

    private ProgressBar progressBar;
    private AppCompatTextView messageView;
    private ItemAdapter adapter;

    /**
     * Sets the title, whether rows show the item's logo, and the typeface of the dialog's text.
     */
    protected void init(String title, boolean showLogo, Typeface typeface) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_SHOW_LOGO, showLogo);
        setArguments(args);
        this.typeface = typeface;
    }

    protected void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    /**
     * The search text: the text as the dialog opens, then every change to it, handed out on a
     * background thread, since the caller's search may wait for the network.
     */
    protected io.reactivex.j<String> queryChanges() {
        return queries.a(io.reactivex.h.a_2.b());
    }

    /**
     * The items picked.
     */
    protected io.reactivex.j<g.a_2> selections() {
        return selections;
    }

    /**
     * Shows a search result; it is dropped while the dialog is not on screen.
     */
    protected void setResult(Result result) {
        if (adapter == null) {
            return;
        }
        progressBar.setVisibility(result.loading ? View.VISIBLE : View.GONE);
        messageView.setText(result.error);
        messageView.setVisibility(TextUtils.isEmpty(result.error) ? View.GONE : View.VISIBLE);
        adapter.clear();
        if (result.items != null) {
            adapter.addAll(result.items);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        AppCompatTextView titleView = new AppCompatTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(args.getString(ARG_TITLE));
        root.addView(titleView, matchWidth());

        AppCompatEditText searchBox = new AppCompatEditText(context);
        searchBox.setId(R.id.picker_search);
        searchBox.setSingleLine(true);
        searchBox.setHint(R.string.widget_picker_search_hint);
        root.addView(searchBox, matchWidth());

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(progressBar, progressParams);

        messageView = new AppCompatTextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding, 0, padding);
        messageView.setVisibility(View.GONE);
        root.addView(messageView, matchWidth());

        adapter = new ItemAdapter(context, args.getBoolean(ARG_SHOW_LOGO));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(adapter.getItem(position)));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 320)));

        if (typeface != null) {
            titleView.setTypeface(typeface);
            searchBox.setTypeface(typeface);
            messageView.setTypeface(typeface);
        }

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                queries.onNext(s.toString());
            }
        });
        queries.onNext(searchBox.getText() == null ? "" : searchBox.getText().toString());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        progressBar = null;
        messageView = null;
    }

    private void pick(g.a_2 item) {
        selections.onNext(item);
        dismiss();
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Rows of the item's description, with its logo before it when logos are shown.
     */
    private class ItemAdapter extends ArrayAdapter<g.a_2> {

        private final boolean showLogo;

        ItemAdapter(Context context, boolean showLogo) {
            super(context, 0, new ArrayList<>());
            this.showLogo = showLogo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int padding = dp(context, 12);
                row.setPadding(0, padding, 0, padding);

                AppCompatImageView logoView = new AppCompatImageView(context);
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(context, 32), dp(context, 32));
                logoParams.setMarginEnd(dp(context, 12));
                row.addView(logoView, logoParams);

                AppCompatTextView textView = new AppCompatTextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
                row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            AppCompatImageView logoView = (AppCompatImageView) row.getChildAt(0);
            AppCompatTextView textView = (AppCompatTextView) row.getChildAt(1);

            g.a_2 item = getItem(position);
            textView.setText(item.getDes());
            if (showLogo) {
                logoView.setVisibility(View.VISIBLE);
                Glide.with(logoView).load(item.getLogo()).into(logoView);
            } else {
                logoView.setVisibility(View.GONE);
            }
            return row;
        }
    }
}
