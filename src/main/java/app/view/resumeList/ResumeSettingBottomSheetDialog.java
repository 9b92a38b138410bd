/*
 * Collects the resume options in a dialog: a color, which sections appear and in what order,
 * whether to include a photo, and the font. Dragging rows reorders the sections through an
 * ItemTouchHelper tied to the ResumeItemAdapter, and tapping a row toggles a section. The download
 * button turns the current choices into a DownloadResumeParam, puts it in the button's tag, calls
 * the listener given to newInstance and closes the dialog. The back key and the back button only
 * close it.
 */
package app.view.resumeList;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.touch.ItemTouchCallback;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.MySwitch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.font.FontLoader;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import timber.log.Timber;

public class ResumeSettingBottomSheetDialog extends AppCompatDialogFragment {

    private ItemTouchHelper touchHelper;
    private Unbinder unbinder;
    /**
     * Stays 0 until the color seek bar reports a change.
     */
    private int selectedColor = 0;
    private ResumeItemAdapter skillsAdapter;
    /**
     * Set only by newInstance and not kept in the fragment arguments, so a dialog recreated by the
     * system has no listener and download clicks do nothing.
     */
    private View.OnClickListener downloadListener;
    @BindView(R.id.color_seek_bar)
    ColorSeekBar colorSeekBar;
    @BindView(R.id.sw_photo)
    MySwitch swPhoto;
    @BindView(R.id.rg_font_selector)
    RadioGroup rgFonts;
    @BindView(R.id.recycler_view)
    RecyclerView rvSkills;
    @BindView(R.id.btn_download)
    View btnDownload;

    public static ResumeSettingBottomSheetDialog newInstance(View.OnClickListener onDownloadClickListener) {

        ResumeSettingBottomSheetDialog dialog = new ResumeSettingBottomSheetDialog();
        dialog.downloadListener = onDownloadClickListener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_AppCompat_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // v starts as container, so if inflating throws, container is returned in place of the
        // layout.
        View v = container;
        try {
            // attachToRoot is false because the dialog adds the returned view itself.
            v = inflater.inflate(R.layout.resume_setting, container, false);

            unbinder = ButterKnife.bind(this, v);

            swPhoto.setTypeface(FontLoader.getIRANSans(getActivity()));
            colorSeekBar.setOnColorChangeListener((barPosition, alphaBarPosition, color) -> onColorChanged(barPosition, alphaBarPosition, color));
            rvSkills.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false));
            // startDrag calls touchHelper, which is assigned below; this is in place before any
            // row can be long-pressed.
            skillsAdapter = new ResumeItemAdapter(getLayoutInflater(), this::startDrag);
            rvSkills.setAdapter(skillsAdapter);
            rvSkills.setNestedScrollingEnabled(false);
            // A fixed size fits the adapter, whose row count does not change.
            rvSkills.setHasFixedSize(true);
            rvSkills.setClipToPadding(true);
            // 8 dp, converted to pixels, is used for both divider values.
            int padding = AppUtils.dipToPixels(8);
            rvSkills.addItemDecoration(new DividerItemDecoration(padding, padding));

            // The adapter implements ItemMoveListener, and its onItemMove reorders the section
            // list after each drag step.
            ItemTouchCallback callback = new ItemTouchCallback(skillsAdapter);
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(rvSkills);
        } catch (Exception e) {
            Timber.e(e);
        }
        return v;
    }

    private void onColorChanged(int barPosition, int alphaBarPosition, int color) {

        selectedColor = color;
    }

    private void startDrag(RecyclerView.ViewHolder viewHolder) {

        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onResume() {

        super.onResume();
        // getView is null when onCreateView returned no layout. Otherwise the view takes focus so
        // its key listener receives the back key.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> onKey(v, keyCode, event));
        }
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {

        // Reacting only on ACTION_UP closes the dialog once per press; returning true consumes the
        // key.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            closeSheet();
            return true;
        }
        return false;
    }


    private void closeSheet() {

        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_download)
    public void onButtonDownloadClicked() {

        // Without a listener the click is ignored and the dialog stays open.
        if (downloadListener != null) {
            DownloadResumeParam param = buildSettings();
            // The tag is set before onClick because the listener reads the parameters from the
            // button's tag.
            btnDownload.setTag(param);
            downloadListener.onClick(btnDownload);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Sections are the visible ones in their dragged order. The font flag is true only when the
     * nastaligh radio button is checked, so no selection means false.
     */
    private DownloadResumeParam buildSettings() {

        return DownloadResumeParam.builder()
                                  .color(selectedColor)
                                  .sections(skillsAdapter.getSelectedItems())
                                  .withPhoto(swPhoto.isChecked())
                                  .nastalighFont(rgFonts.getCheckedRadioButtonId() == R.id.rb_font_nastaligh)
                                  .build();
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {

        closeSheet();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Skips showing when a fragment with the same tag is already added, so repeated calls give
        // one dialog.
        if (manager.findFragmentByTag(tag) == null)
            super.show(manager, tag);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }
}
