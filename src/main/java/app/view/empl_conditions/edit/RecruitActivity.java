/*
 * Screen for editing recruit settings: a job-seeker switch, six contract-type boxes, a salary
 * field and a seeker-location choice with an optional province list. onCreate binds views and gets
 * a RecruitViewModel through DaggerRecruitComponent. onStart subscribes to picker picks,
 * view-model state and button clicks, then asks the view model to load. renderState copies loaded
 * data into the widgets, and buildModel reads them back into a RecruitModel when save is clicked.
 * The chosen location type and province list live as view tags on rgSeekerLocation and
 * rbSeekerLocationSelective, shared by the listener, renderState, the chip grid and buildModel.
 */
package app.view.empl_conditions.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.LocationCache;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.ContractType;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.Salary;
import app.garvoVio.model.entityObject.JobSeekLocation;
import app.garvoVio.model.entityObject.JobSeeker;
import app.garvoVio.model.entityObject.Province;
import app.garvoVio.model.entityObject.SeekLocationType;
import app.di.AppComponentHolder;
import app.exception.ErrorMessages;
import app.exception.NetworkException;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.NumberUtils;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyRadioGroup;
import app.view.customComponent.MySwitch;
import app.view.customComponent.MyTextInputLayout;
import app.view.empl_conditions.RecruitModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import org.apache.commons.collections4.CollectionUtils;
import timber.log.Timber;

public class RecruitActivity extends BaseActivity {

  @BindView(R.id.root)
  View root;
  @BindView(R.id.appBar)
  AppbarSaveDelete appBar;
  @BindView(R.id.sw_job_seeker)
  MySwitch swJobSeeker;
  @BindView(R.id.chb_contract_type_full)
  CheckBox chbContractTypeFull;
  @BindView(R.id.chb_contract_type_part)
  CheckBox chbContractTypePart;
  @BindView(R.id.chb_contract_type_temporary)
  CheckBox chbContractTypeTemporary;
  @BindView(R.id.chb_contract_type_contract)
  CheckBox chbContractTypeContract;
  @BindView(R.id.chb_contract_type_internship)
  CheckBox chbContractTypeInternship;
  @BindView(R.id.chb_contract_type_commission)
  CheckBox chbContractTypeCommission;
  @BindView(R.id.il_salary)
  MyTextInputLayout ilSalary;
  @BindView(R.id.et_salary)
  TextInputEditText etSalary;
  /**
   * Its tag holds the current SeekLocationType, set by onSeekerLocationChanged and renderState and
   * read by buildModel; null means none is chosen.
   */
  @BindView(R.id.rg_seeker_location)
  MyRadioGroup rgSeekerLocation;
  @BindView(R.id.rb_seeker_location_all)
  RadioButton rbSeekerLocationAll;
  @BindView(R.id.rb_seeker_location_profile)
  RadioButton rbSeekerLocationProfile;
  /**
   * Its tag holds the List<Province> shown as chips; renderProvinceChips stores it, and the chip
   * delete buttons remove from that same list object.
   */
  @BindView(R.id.rb_seeker_location_selective)
  RadioButton rbSeekerLocationSelective;
  @BindView(R.id.gl_seeker_locations)
  GridLayout glSeekerLocations;
  @BindView(R.id.btn_save)
  BottomToolbarSingleButton btnSave;
  @BindView(R.id.btn_add_province)
  View btnAddProvince;
  @BindView(R.id.em)
  ErrorMessage em;
  /**
   * Created in onCreate; its picks reach addSeekerLocation and its search results reach
   * onPickerResult.
   */
  private g provincePicker;
  private RecruitViewModel viewModel;
  private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
  private Unbinder unbinder;

  public static void start(Fragment fragment) {
    fragment.startActivity(new Intent(fragment.getActivity(), RecruitActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recruit);
    unbinder = ButterKnife.bind(this);
    // Forces right-to-left layout on the root whatever the device locale.
    ViewCompat.setLayoutDirection(root, ViewCompat.LAYOUT_DIRECTION_RTL);

    setupAppBar();
    // The component needs the app-wide component from AppComponentHolder; build throws if it is
    // missing.
    RecruitComponent recruitComponent = DaggerRecruitComponent
        .builder()
        .setAppComponent(AppComponentHolder.peekInstance().getBusinessLogic())
        .build();
    // Going through ViewModelProviders keeps the same RecruitViewModel across configuration
    // changes, so its state and running calls outlive a rotation.
    viewModel = ViewModelProviders
        .of(this, recruitComponent.viewModelFactory())
        .get(RecruitViewModel.class);

    rgSeekerLocation
        .setOnCheckedChangeListener(this::onSeekerLocationChanged);

    provincePicker = g
        .a(getString(R.string.province), false, DialogUtil.regularTypeface);
  }

  /**
   * Maps the checked button id to a SeekLocationType. Any other id, such as -1 when the group is
   * cleared, stores null, which applyLocationType ignores and buildModel rejects with an error
   * dialog.
   */
  private void onSeekerLocationChanged(RadioGroup radioGroup, int rdId) {
    final SeekLocationType slt;
    if (rdId == R.id.rb_seeker_location_all) {
      slt = SeekLocationType.of("all");
    } else if (rdId == R.id.rb_seeker_location_profile) {
      slt = SeekLocationType.of("profile");
    } else if (rdId == R.id.rb_seeker_location_selective) {
      slt = SeekLocationType.of("selective");
    } else {
      slt = null;
    }

    rgSeekerLocation.setTag(slt);
    applyLocationType(slt);
  }

  @Override
  protected void onStart() {
    // Runs on every start, so the state subscription and loadRecruit repeat each time the screen
    // comes back to the foreground.
    super.onStart();
    observeProvincePicks();
    observeState();
    observeButtons();
  }

  private void observeProvincePicks() {
    disposables.a(
        provincePicker.a()
            .a(io.reactivex.a.b.a_2.a())
            .c(this::onProvinceSelected)
    );
  }

  private void onProvinceSelected(g.a_2 selection) {
    addSeekerLocation(Province.builder().cod(selection.getCode()).name(selection.getDes()).build());
  }

  private void observeButtons() {
    // Each save click is mapped through buildModel; isSuccess is true only for a SUCCESS result,
    // and saveModel passes that result's data to the view model.
    disposables.a(
        com.b.a.c.a_2.a(btnSave)
            .a(DelayTransformer.DELAY_TRANSFORMER)
            .map(this::buildModel)
            .a(RecruitActivity::isSuccess)
            .c(this::saveModel)
    );
    // An add-province click opens the picker via showProvincePicker, then the chain goes through
    // emitAfterDelay, findProvinces and onPickerResult, which hands the search result back to the
    // picker.
    disposables.a(
        com.b.a.c.a_2.a(btnAddProvince)
            .a(DelayTransformer.DELAY_TRANSFORMER)
            .map(this::showProvincePicker)
            .f(RecruitActivity::emitAfterDelay)
            .c(provincePicker.b())
            .f(RecruitActivity::findProvinces)
            .a(io.reactivex.a.b.a_2.a())
            .c(this::onPickerResult)
    );
  }

  private static boolean isSuccess(DataGather<?> dataGather) {
    return dataGather.getStatus() == RequestStatus.SUCCESS;
  }

  private void saveModel(DataGather<RecruitModel> recruitModel) {
    viewModel.saveRecruit(recruitModel.getData());
  }

  private g showProvincePicker(Object ignore) {
    return provincePicker.a(getSupportFragmentManager());
  }

  private static io.reactivex.m<String> emitAfterDelay(g ignore) {
    return j.b("")
        .a(1L);
  }

  private static io.reactivex.m<g.b_2> findProvinces(String query) {
    return LocationCache.getInstance().searchProvinces(query)
        .c();
  }

  private void onPickerResult(g.b_2 pickerResult) {
    provincePicker.a(pickerResult);
  }

  /**
   * Null picks are ignored. The new province is appended to the tagged list, then the list is
   * rebuilt from a HashSet. Duplicates by Province equality drop out, and the order follows the
   * set, not the order of picking; picking the same province twice leaves one chip.
   */
  @SuppressWarnings("unchecked")
  private void addSeekerLocation(Province province) {
    if (province == null) {
      return;
    }

    List<Province> provinces = (List<Province>) rbSeekerLocationSelective.getTag();
    if (provinces == null) {
      provinces = new LinkedList<>();
    }
    provinces.add(province);
    final HashSet<Province> set = new HashSet<>(provinces);
    provinces.clear();
    provinces.addAll(set);

    rbSeekerLocationSelective.setTag(provinces);
    renderProvinceChips(provinces);
  }

  /**
   * Reads every widget into a new RecruitModel. Any failed check shows a dialog and returns
   * DataGather.empty, for which isSuccess is false.
   */
  private DataGather<RecruitModel> buildModel(Object ignore) {
    final RecruitModel recruitModel = new RecruitModel();

    // The switch is saved as the code "yes" or "no", the same code renderState compares against.
    final String jbCod = swJobSeeker.isChecked() ? "yes" : "no";
    recruitModel.setJobSeeker(new JobSeeker(jbCod));

    // Contract types are added in a fixed order (full, part, contract, temporary, internship,
    // commission), not layout order; with Full and Internship ticked the list is [full,
    // internship].
    final List<ContractType> ct = new ArrayList<>(6);
    if (chbContractTypeFull.isChecked()) {
      ct.add(ContractType.full());
    }
    if (chbContractTypePart.isChecked()) {
      ct.add(ContractType.part());
    }
    if (chbContractTypeContract.isChecked()) {
      ct.add(ContractType.contract());
    }
    if (chbContractTypeTemporary.isChecked()) {
      ct.add(ContractType.temporary());
    }
    if (chbContractTypeInternship.isChecked()) {
      ct.add(ContractType.internship());
    }
    if (chbContractTypeCommission.isChecked()) {
      ct.add(ContractType.commission());
    }
    recruitModel.setContractTypes(ct);

    String salary = "";
    if (etSalary.getText() != null) {
      salary = etSalary.getText().toString();
    }
    // An empty field saves as 0. Commas are stripped first, so "1,500,000" becomes 1500000. Other
    // non-digits, or values above 2,147,483,647, show an error and give an empty result.
    if (salary.isEmpty()) {
      salary = "0";
    }
    try {
      recruitModel.setSalary(new Salary(Integer.parseInt(salary.replaceAll(",", ""))));
    } catch (NumberFormatException e) {
      DialogUtil.showErrorDialog(this, String.format(getString(R.string.enter1p), getString(R.string.salary)));
      return DataGather.empty();
    }

    // The group's tag holds a type set by renderState or the change listener; without one an error
    // shows and the result is empty.
    final SeekLocationType st = (SeekLocationType) rgSeekerLocation.getTag();
    if (st == null) {
      DialogUtil.showErrorDialog(this, String.format(getString(R.string.enter1p), getString(R.string.seeker_location)));
      return DataGather.empty();
    }
    // The province list is taken from the selective button's tag for every type, so provinces
    // picked earlier go along even when the type is all or profile.
    @SuppressWarnings("unchecked")
    final List<Province> ps = (List<Province>) rbSeekerLocationSelective
        .getTag();
    // Only the selective type needs at least one province; a null or empty list fails here.
    if (st.getType().contentEquals("selective") && CollectionUtils.isEmpty(ps)) {
      DialogUtil.showErrorDialog(this, ErrorMessages.noProvinceSelected().getMessageText());
      return DataGather.empty();
    }
    recruitModel.setJobSeekLocation(JobSeekLocation.builder().setType(st).setSeekerLocations(ps).build());

    return DataGather.success(recruitModel);
  }

  private void observeState() {
    disposables.a(
        viewModel.observeState()
            .a(io.reactivex.a.b.a_2.a())
            .c(this::renderState)
    );
    viewModel.loadRecruit();
  }

  private void setupAppBar() {
    appBar.setTitle(getString(R.string.edit_recruit));
    appBar.getDeleteButton().setVisibility(View.GONE);
  }

  /**
   * Order matters: an initialize error returns before the save button or the form are touched,
   * while an ordinary error still lets the rest of the state render.
   */
  public void renderState(MviViewState<RecruitModel> state) {
    if (state.isInitializing()) {
      em.c();
    }
    if (state.getInitializeError() instanceof NetworkException) {
      em.b();
      return;
    }
    if (state.getInitializeError() != null) {
      em.b(state.getInitializeError().getMessageText());
      return;
    }
    if (state.getError() instanceof NetworkException) {
      DialogUtil.showNetworkErrorDialog(RecruitActivity.this);
    } else if (state.getError() != null) {
      DialogUtil.showErrorDialog(RecruitActivity.this, state.getError().getMessageText());
    }

    // After a successful save the activity closes, running its finish transition if one is set.
    if (state.isSaved()) {
      DialogUtil.makeToast(R.string.saved);
      supportFinishAfterTransition();
    }

    if (state.isSavingInProgress()) {
      btnSave.setEnabled(false);
      btnSave.setLoadingVisibility(View.VISIBLE);
    } else {
      btnSave.setEnabled(true);
      btnSave.setLoadingVisibility(View.GONE);
    }

    final RecruitModel recruit = state.getData();
    if (recruit != null) {
      // The type tag is set straight from the data, so buildModel has it even if checking a button
      // later fires no change event.
      rgSeekerLocation.setTag(recruit.getJobSeekLocation().getType());
      final JobSeeker js = recruit.getJobSeeker();
      if (js != null) {
        String jsAnswer = js.getCod();
        rgSeekerLocation.clearCheck();
        swJobSeeker.setChecked(jsAnswer.contentEquals("yes"));
      }

      // All six boxes are cleared first, so a type missing from the data ends unchecked and an
      // unknown code checks nothing.
      chbContractTypeFull.setChecked(false);
      chbContractTypePart.setChecked(false);
      chbContractTypeContract.setChecked(false);
      chbContractTypeInternship.setChecked(false);
      chbContractTypeTemporary.setChecked(false);
      chbContractTypeCommission.setChecked(false);

      for (ContractType ct : recruit.getContractTypes()) {
        if (ct.getCod().contentEquals("full")) {
          chbContractTypeFull.setChecked(true);
        } else if (ct.getCod().contentEquals("part")) {
          chbContractTypePart.setChecked(true);
        } else if (ct.getCod().contentEquals("contract")) {
          chbContractTypeContract.setChecked(true);
        } else if (ct.getCod().contentEquals("internship")) {
          chbContractTypeInternship.setChecked(true);
        } else if (ct.getCod().contentEquals("temporary")) {
          chbContractTypeTemporary.setChecked(true);
        } else if (ct.getCod().contentEquals("commission")) {
          chbContractTypeCommission.setChecked(true);
        }
      }

      // A null or zero salary leaves the field as it is, so a saved 0 shows as empty; nonzero
      // amounts are shown as getFormattedToman text.
      if (!NumberUtils.isNullOrZero(recruit.getSalary().getAmount())) {
        etSalary.setText(recruit.getSalary().getFormattedToman());
      }
      renderLocation(recruit.getJobSeekLocation());
    }

    if (!state.isInitializing()) {
      em.d();
    }
  }

  /**
   * Null is ignored. "all" and "profile" hide the add button and the chip grid, and "selective"
   * shows both; each also checks its radio button, so the group matches the type when it comes
   * from loaded data.
   */
  private void applyLocationType(SeekLocationType type) {
    if (type == null) {
      return;
    }
    if (type.getType().contentEquals("all")) {
      btnAddProvince.setVisibility(View.GONE);
      glSeekerLocations.setVisibility(View.GONE);
      rbSeekerLocationAll.setChecked(true);
    } else if (type.getType().contentEquals("profile")) {
      btnAddProvince.setVisibility(View.GONE);
      glSeekerLocations.setVisibility(View.GONE);
      rbSeekerLocationProfile.setChecked(true);
    } else if (type.getType().contentEquals("selective")) {
      btnAddProvince.setVisibility(View.VISIBLE);
      glSeekerLocations.setVisibility(View.VISIBLE);
      rbSeekerLocationSelective.setChecked(true);
    }
  }

  private void renderLocation(JobSeekLocation location) {
    applyLocationType(location.getType());
    renderProvinceChips(location.getSeekerLocations());
  }

  /**
   * Stores the list as the selective button's tag and rebuilds the grid from scratch. Each chip
   * goes in row 0 at the next column, so three provinces fill columns 0, 1 and 2 of one row. The
   * delete button keeps the province code as its tag, and its listener gets this same list, so a
   * delete also changes the tagged list that buildModel reads.
   */
  private void renderProvinceChips(List<Province> provinces) {
    rbSeekerLocationSelective.setTag(provinces);
    glSeekerLocations.removeAllViews();
    int i = 0;
    if (CollectionUtils.isNotEmpty(provinces)) {
      for (Province p : provinces) {
        View itemView = getLayoutInflater().inflate(R.layout.li_closable_chip, glSeekerLocations, false);
        ((TextView) itemView.findViewById(R.id.text)).setText(p.getName());
        final GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(0, 1),
            GridLayout.spec(i++, 1));
        View btnDelete = itemView.findViewById(R.id.btn_delete);
        btnDelete.setTag(p.getCod());
        btnDelete.setOnClickListener(v -> removeProvince(provinces, itemView, v));
        glSeekerLocations.addView(itemView, layoutParams);
      }
    }
  }

  /**
   * Removes only the first province whose code equals the button tag, then removes the chip view;
   * the other chips keep their columns. Failures in either step are logged and not rethrown.
   */
  private void removeProvince(List<Province> provinces, View itemView, View btnDelete) {
    final String cod = btnDelete.getTag().toString();
    try {
      if (CollectionUtils.isNotEmpty(provinces)) {
        for (Iterator<Province> pItr = provinces.iterator(); pItr.hasNext(); ) {
          final Province p = pItr.next();
          if (p.getCod().contentEquals(cod)) {
            pItr.remove();
            break;
          }
        }
      }
    } catch (Exception e) {
      Timber.e(e);
    }
    try {
      glSeekerLocations.removeView(itemView);
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  @Override
  protected void onDestroy() {
    // Releases the ButterKnife bindings, which set the bound view fields to null, before the base
    // class tears down.
    unbinder.unbind();
    super.onDestroy();
  }

  @Override
  protected void onStop() {
    // Pairs with onStart: the subscriptions made there go through disposables, which is handed to
    // c() before the base onStop.
    disposables.c();
    super.onStop();
  }
}
