/*
 * Connects ResumeSettingBottomSheetDialog to its layout and its two buttons. The constructor fills
 * the dialog's view fields by id and type, and wires the download and back buttons to the dialog's
 * click methods through ButterKnife's debouncing listener, which drops taps that come right after
 * another. unbind clears the fields, removes both listeners and drops the dialog, so the views
 * stop referring to it.
 */
package app.view.resumeList;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.view.customComponent.MySwitch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class ResumeSettingBottomSheetDialog_ViewBinding implements Unbinder {

    private ResumeSettingBottomSheetDialog target;
    /**
     * Kept only so unbind can remove the click listeners it set on these views.
     */
    private View downloadButton;
    private View backButton;

    public ResumeSettingBottomSheetDialog_ViewBinding(ResumeSettingBottomSheetDialog target, View source) {

        this.target = target;

        target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.color_seek_bar, "field 'colorSeekBar'", ColorSeekBar.class);
        target.swPhoto = Utils.findRequiredViewAsType(source, R.id.sw_photo, "field 'swPhoto'", MySwitch.class);
        target.rgFonts = Utils.findRequiredViewAsType(source, R.id.rg_font_selector, "field 'rgFonts'", RadioGroup.class);
        target.rvSkills = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvSkills'", RecyclerView.class);
        View view;
        // btn_download is required both as a field and as a click target, and the quoted text
        // names both in the error thrown when it is missing.
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onButtonDownloadClicked'");
        target.btnDownload = view;
        downloadButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onButtonDownloadClicked();
            }
        });

        // btn_back gets only a click handler; the dialog has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onBtnBackClicked();
            }
        });
    }

    @Override
    public void unbind() {

        ResumeSettingBottomSheetDialog target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorSeekBar = null;
        target.swPhoto = null;
        target.rgFonts = null;
        target.rvSkills = null;
        target.btnDownload = null;

        // Removing the listeners drops the views' references to the dialog, whose methods they
        // call.
        downloadButton.setOnClickListener(null);
        downloadButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
