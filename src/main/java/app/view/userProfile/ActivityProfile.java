/*
 * Lets the user edit a profile form and send it back for saving through ProfileViewModel. onCreate
 * builds the view model and the three location picker dialogs and asks for the user; onStart
 * subscribes to the view-model state, which handleUserResult turns into error views, save-button
 * state and, through bindUser, filled-in fields. Picker choices and loaded entities are kept as
 * view tags, and buildUser later reads those tags back. A save click runs buildUser, which
 * validates fields in a fixed order. onUserSaved then either saves or validates first, depending
 * on whether the mobile number changed. The launch helpers set intent extras that make
 * onPostResume point the user at the headline or marriage field.
 */
package app.view.userProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.di.AppComponentHolder;
import app.di.component.UserProfileSubcomponentImpl;
import app.garvoVio.LocationCache;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.Address;
import app.garvoVio.model.entityObject.City;
import app.garvoVio.model.entityObject.Country;
import app.garvoVio.model.entityObject.Gender;
import app.garvoVio.model.entityObject.MilitaryService;
import app.garvoVio.model.entityObject.Mobile;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.Province;
import app.garvoVio.model.entityObject.Relationship;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.exception.NetworkException;
import app.c.mobile.ValidationException;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.adapter.ItemArrayAdapter;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MySwitch;
import app.view.lov.DatePickerConfig;
import app.view.lov.LOVDate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;
import com.tordeno.androidToggleButton.ToggleButton;

import io.reactivex.j;
import io.reactivex.m;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.parceler.d;

import static app.util.StringHelper.hasText;
import static app.util.StringHelper.toStringOrEmpty;
import timber.log.Timber;

/**
 * Each launch helper builds an explicit intent from the fragment's host activity. The extras it
 * adds are read back only through getIntent().hasExtra in onPostResume, so only their presence
 * matters, not their values.
 */
public class ActivityProfile extends BaseActivity {
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityProfile.class);
        fragment.startActivity(intent);
    }

    /**
     * Sets fill_headline, so every onPostResume of this screen scrolls to the headline, focuses it
     * and shows the enter-headline error until the activity is finished.
     */
    public static void launchWithWizard(Fragment fragment, Wizard wizard) {
        Intent intent = new Intent(fragment.getActivity(), ActivityProfile.class);
        intent.putExtra("wizard", d.a(wizard));
        intent.putExtra("fill_headline", true);
        fragment.startActivity(intent);
    }

    /**
     * Sets fill_relationship, so onPostResume marks the marriage toggle with an error and scrolls
     * to it.
     */
    public static void launchForRelationship(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityProfile.class);
        intent.putExtra("fill_relationship", true);
        fragment.startActivity(intent);
    }

    /**
     * Screen name passed to AnalyticUtil.logScreenView on every onStart.
     */
    private final String screenName = "activity_profile";

    @BindView(R.id.vgContent)
    ViewGroup vgContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.etLastName)
    TextInputEditText etLastName;
    @BindView(R.id.etHeadline)
    TextInputEditText etHeadline;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;
    @BindView(R.id.etCountry)
    TextInputEditText etCountry;
    @BindView(R.id.etProvince)
    TextInputEditText etProvince;
    @BindView(R.id.etCity)
    TextInputEditText etCity;
    @BindView(R.id.etAddress)
    TextInputEditText etAddress;
    @BindView(R.id.etNatCod)
    TextInputEditText etNatCod;
    @BindView(R.id.etRegCod)
    TextInputEditText etRegCod;
    @BindView(R.id.etBirthday)
    TextInputEditText etBirthday;
    @BindView(R.id.etDisability)
    TextInputEditText etDisability;
    @BindView(R.id.spMilitary)
    MSpinner spMilitary;

    @BindView(R.id.swGender)
    ToggleButton swGender;
    @BindView(R.id.swDisability)
    MySwitch swDisability;

    @BindView(R.id.ilCountry)
    TextInputLayout ilCountry;
    @BindView(R.id.ilProvince)
    TextInputLayout ilProvince;
    @BindView(R.id.illAddress)
    TextInputLayout illAddress;
    @BindView(R.id.ilCity)
    TextInputLayout ilCity;
    @BindView(R.id.ilRegCod)
    TextInputLayout ilRegCod;
    @BindView(R.id.ilNatCod)
    TextInputLayout ilNatCod;
    @BindView(R.id.ilBirthday)
    TextInputLayout ilBirthday;
    @BindView(R.id.ilName)
    TextInputLayout ilName;
    @BindView(R.id.ilLastName)
    TextInputLayout ilLastName;
    @BindView(R.id.ilHeadline)
    TextInputLayout ilHeadline;
    @BindView(R.id.ilMobile)
    TextInputLayout ilMobile;
    @BindView(R.id.ilDisability)
    TextInputLayout ilDisability;
    @BindView(R.id.btnSave)
    BottomToolbarSingleButton btnSave;
    @BindView(R.id.tbMarriage)
    ToggleButton tbMarriage;

    /**
     * Created once in onCreate and reused across start/stop cycles, because onStart subscribes to
     * them again each time.
     */
    private g countryDialog, provinceDialog, cityDialog;
    private ProfileViewModel viewModel;
    /**
     * Collects every subscription made in onStart and its bind helpers; onStop calls on it before
     * super.onStop so each start/stop cycle is paired.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Mobile number as last loaded by bindUser, or "" when the user had none; onUserSaved compares
     * the edited number against it.
     */
    private String currentMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before any bound view field is touched
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // The factory comes from a user-profile subcomponent built on the app component, so
        // ViewModelProviders returns the same ProfileViewModel for this activity across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, UserProfileSubcomponentImpl.builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent())
                .build()
                .viewModelFactory()).get(ProfileViewModel.class);

        appBar.setTitle(getString(R.string.profile));
        appBar.getDeleteButton().setVisibility(View.GONE);
        // Called once per onCreate; the result reaches the form only after onStart subscribes to
        // observeState.
        viewModel.loadUsers();

        // The gender toggle directly drives whether the military-service spinner is shown.
        swGender.setOnCheckedChangeListener(this::setMilitaryVisibility);
        countryDialog = g.a(getString(R.string.country), false, DialogUtil.regularTypeface);
        provinceDialog = g.a(getString(R.string.province), false, DialogUtil.regularTypeface);
        cityDialog = g.a(getString(R.string.city), false, DialogUtil.regularTypeface);
    }

    /**
     * Value 1 is the same value selectedGender maps to male, so the spinner is visible exactly
     * when buildUser will read its tag; 0 or any other value hides it.
     */
    private void setMilitaryVisibility(int i) {
        if (i == 1)
            spMilitary.setVisibility(View.VISIBLE);
        else
            spMilitary.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticUtil.logScreenView(this, screenName);
        // Subscriptions are made in onStart rather than onCreate because onStop releases them.
        // State delivered after the activity returns to the foreground is therefore handled again
        // by handleUserResult.
        disposables.a(viewModel.observeState()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::handleUserResult));
        bindSelectionEvents();
        bindDialogSelections();
        bindFieldEvents();
    }

    /**
     * Each dialog's selection stream writes the chosen entry into the matching field's text and
     * tag.
     */
    private void bindDialogSelections() {
        disposables.a(countryDialog.a()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::showCountry));
        disposables.a(provinceDialog.a()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::showProvince));
        disposables.a(cityDialog.a()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::showCity));
    }

    /**
     * The selection object becomes the field's tag and its description the visible text; buildUser
     * reads the tag, not the text.
     */
    private void showCountry(g.a_2 provinceSelection) {
        etCountry.setTag(provinceSelection);
        etCountry.setText(provinceSelection.getDes());
    }

    private void showProvince(g.a_2 provinceSelection) {
        etProvince.setTag(provinceSelection);
        etProvince.setText(provinceSelection.getDes());
    }

    private void showCity(g.a_2 provinceSelection) {
        etCity.setTag(provinceSelection);
        etCity.setText(provinceSelection.getDes());
    }

    /**
     * Order matters here. An initialize error, network or otherwise, returns early, so the save
     * button, saved check and binding are skipped for that state. Later errors only show a dialog
     * and do not stop the rest of the handling.
     */
    private void handleUserResult(MviViewState<User> userMviViewState) {
        if (userMviViewState.isInitializing())
            em.c();
        // Network failures during loading get a separate branch, with no message, before the
        // general case that shows the error's full message.
        if (userMviViewState.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        }
        if (userMviViewState.getInitializeError() != null) {
            em.b(userMviViewState.getInitializeError().getFullMessage());
            return;
        }
        if (userMviViewState.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (userMviViewState.getError() != null) {
            DialogUtil.showErrorDialog(this, userMviViewState.getError().getFullMessage());
        }
        // While a save is in progress the button is disabled, so repeated taps cannot start a
        // second save from this view.
        if (userMviViewState.isSavingInProgress()) {
            btnSave.setEnabled(false);
            btnSave.setLoadingVisibility(View.VISIBLE);
        } else {
            btnSave.setEnabled(true);
            btnSave.setLoadingVisibility(View.GONE);
        }

        // A saved state shows a toast and finishes the activity. The code then still runs the
        // binding below for the same state, if it has data.
        if (userMviViewState.isSaved()) {
            DialogUtil.makeToast(R.string.saved);
            supportFinishAfterTransition();
        }
        // Every state with data rebinds the whole form, so any unsaved edits are replaced by the
        // user in that state.
        User user = userMviViewState.getData();
        if (user != null) {
            bindUser(user);
        }

        if (!userMviViewState.isInitializing()) {
            em.d();
        }
    }

    /**
     * DELAY_TRANSFORMER is applied to every click stream here before the handler runs.
     */
    private void bindFieldEvents() {
        disposables.a(com.b.a.c.a_2.a(etBirthday)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::openBirthdayPicker));
        // Location fields open a picker dialog whose search results are fed back into it
        disposables.a(com.b.a.c.a_2.a(etCountry)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::openCountryDialog)
                .f(ActivityProfile::emptyCountryStream)
                .c(countryDialog.b())
                .f(ActivityProfile::searchCountries)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::saveCountry)
        );
        disposables.a(com.b.a.c.a_2.a(etProvince)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::openProvinceDialog)
                .f(ActivityProfile::emptyProvinceStream)
                .c(provinceDialog.b())
                .f(ActivityProfile::searchProvinces)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::saveProvince)
        );
        // Same chain as for country and province, but searchCities is an instance method, because
        // it reads the province currently tagged on etProvince.
        disposables.a(com.b.a.c.a_2.a(etCity)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::openCityDialog)
                .f(ActivityProfile::emptyCityStream)
                .c(cityDialog.b())
                .f(this::searchCities)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::saveCity)
        );
        // Save pipeline: each click builds a DataGather through validateUser, and isSuccess drops
        // any click whose form failed validation. Only a fully valid user reaches onUserSaved.
        disposables.a(com.b.a.c.a_2.a(btnSave)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::validateUser)
                .a(ActivityProfile::isSuccess)
                .c(this::onUserSaved)
        );
    }

    /**
     * The picker starts at the MyDate kept in etBirthday's tag, which is null when no birthday was
     * loaded or picked.
     */
    private void openBirthdayPicker(Object click) {
        try {
            LOVDate.open(
                    getSupportFragmentManager(),
                    DatePickerConfig.builder()
                            .listener(this::showBirthday)
                            .initialDate((MyDate) etBirthday.getTag())
                            .dayPickerMode(0)
                            .build());
        } catch (Exception e) {
            // Any failure to open the picker is only logged. The click subscription stays alive
            // and the form is left unchanged.
            Timber.e(e);
        }
    }

    /**
     * The tag keeps the MyDate that buildUser converts with getDate(); the text is only its
     * human-readable form.
     */
    private void showBirthday(final MyDate myDate) {
        etBirthday.setTag(myDate);
        etBirthday.setText(myDate.getHumanDate());
    }

    private g openCountryDialog(Object click) {
        return countryDialog.a(getSupportFragmentManager());
    }

    /**
     * Ignores the dialog it receives; the query it yields comes from an empty string and does not
     * depend on which dialog opened.
     */
    private static m<String> emptyCountryStream(g countryPickerDialog) {
        return j.b("").a(1L);
    }

    /**
     * Queries the shared LocationCache singleton with the text typed into the picker.
     */
    private static m<g.b_2> searchCountries(String query) {
        return LocationCache.getInstance().searchCountries(query).c();
    }

    /**
     * Hands the search result back to the same dialog that produced the query.
     */
    private void saveCountry(g.b_2 pickerResult) {
        countryDialog.a(pickerResult);
    }

    private g openProvinceDialog(Object click) {
        return provinceDialog.a(getSupportFragmentManager());
    }

    private static m<String> emptyProvinceStream(g provincePickerDialog) {
        return j.b("").a(1L);
    }

    private static m<g.b_2> searchProvinces(String query) {
        return LocationCache.getInstance().searchProvinces(query).c();
    }

    private void saveProvince(g.b_2 pickerResult) {
        provinceDialog.a(pickerResult);
    }

    private g openCityDialog(Object click) {
        return cityDialog.a(getSupportFragmentManager());
    }

    private static m<String> emptyCityStream(g cityPickerDialog) {
        return j.b("").a(1L);
    }

    /**
     * The query is scoped to the Province held in etProvince's tag, so the cities offered depend
     * on the province chosen first; the tag is passed as is, null included.
     */
    private m<g.b_2> searchCities(String query) {
        return LocationCache.getInstance().searchCities((Province) etProvince.getTag(), query).c();
    }

    private void saveCity(g.b_2 pickerResult) {
        cityDialog.a(pickerResult);
    }

    /**
     * Validation and building happen in one step; the click value is ignored.
     */
    private DataGather<User> validateUser(Object click) {
        return buildUser();
    }

    /**
     * Only RequestStatus.SUCCESS passes. Every failing branch of buildUser returns
     * DataGather.empty(), which is filtered out here.
     */
    private static boolean isSuccess(DataGather<User> userGather) {
        return userGather.getStatus() == RequestStatus.SUCCESS;
    }

    /**
     * If the edited number equals the one loaded by bindUser, the user is saved directly. Any
     * change to the number sends the user through viewModel.validateUser instead.
     */
    private void onUserSaved(DataGather<User> userDataGather) {
        if (currentMobile.equals(userDataGather.getData().getMobile().getNumber()))
            viewModel.saveUser(userDataGather.getData());
        else
            viewModel.validateUser(userDataGather.getData());
    }

    /**
     * Reacts to changes in the country and province text, the disability switch and the military
     * spinner selection.
     */
    private void bindSelectionEvents() {

        disposables.a(com.b.a.d.g.b(etCountry)
                .c(this::onCountryCleared));

        disposables.a(com.b.a.d.g.b(etProvince)
                .c(this::onProvinceCleared));

        disposables.a(swDisability.getOnCheckChangedObservable()
                .c(this::onDisabilityToggled));

        disposables.a(spMilitary.getSelectionStream()
                .c(this::onMilitarySelected));
    }

    /**
     * A new country invalidates the province and city chosen under the old one. Both tags are
     * reset to null, so buildUser will ask for them again.
     */
    private void onCountryCleared(h textViewTextChangeEvent) {
        etProvince.setTag(null);
        etProvince.setText("");

        etCity.setTag(null);
        etCity.setText("");
    }

    /**
     * Only the city depends on the province, so only the city is reset here.
     */
    private void onProvinceCleared(h textViewTextChangeEvent) {
        etCity.setTag(null);
        etCity.setText("");
    }

    /**
     * When the switch turns on, the description field appears and the scroll view moves to it so
     * the user sees the new input.
     */
    private void onDisabilityToggled(Boolean checked) {
        if (checked) {
            ilDisability.setVisibility(View.VISIBLE);
            AppUtils.scrollToViewInGroup(scrollView, vgContent, ilDisability);
        } else
            ilDisability.setVisibility(View.GONE);
    }

    /**
     * The spinner's tag, not its position, is what buildUser reads for military service.
     */
    private void onMilitarySelected(Object item) {
        spMilitary.setTag(((MilitaryService) item));
    }

    /**
     * Rebuilt on every bindUser call from the values of MilitaryService.militaryServices.
     */
    private void setupMilitaryAdapter() {
        ItemArrayAdapter militaryServiceItemArrayAdapter =
                new ItemArrayAdapter(this);
        militaryServiceItemArrayAdapter.addAll(new ArrayList<>(MilitaryService.militaryServices.values()));
        spMilitary.setAdapter(militaryServiceItemArrayAdapter);
    }

    /**
     * Returns the position of cod among the keys of militaryServicesCodDes. For example, a cod
     * matching the third key gives 2. A null or unknown cod gives 0. The result lands on the right
     * spinner item only if this map's keys iterate in the same order as the values used to fill
     * the adapter.
     */
    private int militaryIndexOf(String cod) {
        if (cod == null)
            return 0;
        int counter = 0;
        for (String s : MilitaryService.militaryServicesCodDes.keySet()) {
            if (cod.equals(s))
                return counter;
            counter++;
        }

        return 0;
    }

    /**
     * Validates required fields in the order name, last name, headline, mobile, country, province,
     * city, birthday, relationship, gender. At the first missing or invalid one it shows an error,
     * scrolls to that field and returns empty. National code, id code, address text and disability
     * description are optional.
     */
    private DataGather<User> buildUser() {
        // Errors from an earlier save attempt are cleared first, so only the field that fails this
        // time shows a message.
        ilName.setErrorEnabled(false);
        ilLastName.setErrorEnabled(false);
        ilHeadline.setErrorEnabled(false);
        ilMobile.setErrorEnabled(false);
        ilCountry.setErrorEnabled(false);
        ilProvince.setErrorEnabled(false);
        ilCity.setErrorEnabled(false);
        swGender.setErrorEnabled(false);
        tbMarriage.setErrorEnabled(false);
        ilNatCod.setErrorEnabled(false);
        ilRegCod.setErrorEnabled(false);
        ilBirthday.setErrorEnabled(false);

        User.UserBuilder builder = User.builder();
        // Name
        final String name = toStringOrEmpty(etName.getText()).trim();
        // Blank text, including whitespace-only text, counts as missing; the value stored is the
        // trimmed name.
        if (StringUtils.isBlank(etName.getText())) {
            ilName.setError(getString(R.string.firstName_is_required));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etName);
            return DataGather.empty();
        }
        builder.withFirstName(name);
        // Last name
        final String lastName = toStringOrEmpty(etLastName.getText()).trim();
        if (StringUtils.isBlank(lastName)) {
            ilLastName.setError(getString(R.string.insert_last_name));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etLastName);
            return DataGather.empty();
        }
        builder.withLastName(lastName);
        // Headline
        final String headline = toStringOrEmpty(etHeadline.getText()).trim();
        if (StringUtils.isBlank(headline)) {
            ilHeadline.setError(String.format(
                    getString(R.string.enter1p),
                    getString(R.string.headline)
            ));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etHeadline);
            return DataGather.empty();
        }
        builder.withHeadline(headline);
        // Mobile
        final String mobile = toStringOrEmpty(etMobile.getText()).trim();
        if (StringUtils.isBlank(mobile)) {
            ilMobile.setError(getString(R.string.Insert_mobile_message));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etMobile);
            return DataGather.empty();
        }
        // Mobile.parse can reject text that is not blank. Its ValidationException message is shown
        // under the mobile field.
        try {
            builder.withMobile(Mobile.parse(mobile));
        } catch (ValidationException e) {
            ilMobile.setError(e.getFullMessage());
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etMobile);
            return DataGather.empty();
        }
        // Address
        final Country country = (Country) etCountry.getTag();
        // The location checks read the tags, not the text. A field whose text is filled but whose
        // tag was reset to null still fails here.
        if (country == null) {
            ilCountry.setError(getString(R.string.insert_country_message));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etCountry);
            return DataGather.empty();
        }

        final Province province = (Province) etProvince.getTag();
        if (province == null) {
            ilProvince.setError(getString(R.string.insert_province_message));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etProvince);
            return DataGather.empty();
        }

        final City city = (City) etCity.getTag();
        if (city == null) {
            ilCity.setError(getString(R.string.insert_city_message));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etCity);
            return DataGather.empty();
        }

        // The country, province and city are known to be non-null at this point because of the
        // checks above.
        builder.withAddress(Address.builder()
                .withCountry(country)
                .withProvince(province)
                .withCity(city)
                .withAddressDesc(toStringOrEmpty(etAddress.getText()))
                .build());
        // National code
        builder.withNationalCode(toStringOrEmpty(etNatCod.getText()).trim());
        // Identification code
        builder.withIdCode(toStringOrEmpty(etRegCod.getText()).trim());
        // Birthday
        final MyDate myDate = (MyDate) etBirthday.getTag();
        if (myDate == null) {
            ilBirthday.setError(String.format(
                    getString(R.string.enter1p),
                    getString(R.string.birthday)
            ));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, etBirthday);
            return DataGather.empty();
        }
        // The date is taken from the tag set by bindUser or showBirthday, so typed text alone
        // cannot set it.
        builder.withBirthDate(myDate.getDate());
        // Relationship
        Relationship relationship = selectedRelationship();
        // Error display is switched on explicitly for the toggles before setError, unlike the text
        // layouts above.
        if (relationship == null) {
            tbMarriage.setErrorEnabled(true);
            tbMarriage.setError(getString(R.string.enterMariage));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, tbMarriage);
            return DataGather.empty();
        }
        builder.withRelationship(relationship);
        // Gender
        final Gender gender = selectedGender();
        if (gender == null) {
            swGender.setErrorEnabled(true);
            swGender.setError(getString(R.string.insert_gender_message));
            AppUtils.scrollToViewInGroup(scrollView, vgContent, swGender);
            return DataGather.empty();
        }
        builder.withGender(gender);
        // Military service
        if (gender.getCod().equals(Gender.male().getCod())) {
            // Reached only for the male gender code. The spinner tag set by bindUser or
            // onMilitarySelected is read, and the catch-all MilitaryService.any() entry is stored
            // as no military service.
            final MilitaryService militaryService = (MilitaryService) spMilitary.getTag();
            if (MilitaryService.any().getCod().equals(militaryService.getCod())) {
                builder.withMilitaryService((MilitaryService) null);
            } else
                builder.withMilitaryService(militaryService);
        } else {
            // Any non-male gender always saves without a military service, whatever the hidden
            // spinner holds.
            builder.withMilitaryService((MilitaryService) null);
        }
        // disability
        builder.withDisability(disabilityValue());
        // The description is sent even when the disability switch is off.
        builder.withDisabilityDescription(toStringOrEmpty(etDisability.getText()).trim());

        // Reached only when every required check passed; this is the one path isSuccess lets
        // through.
        return DataGather.success(builder.build());
    }

    /**
     * The disability flag is sent as the literal strings "yes" or "no", matching the "yes"
     * comparison in bindUser.
     */
    private String disabilityValue() {
        return swDisability.isChecked() ? "yes" : "no";
    }

    /**
     * Toggle value 1 means male and 0 means female. A null or any other value gives null, which
     * buildUser reports as a missing gender.
     */
    private Gender selectedGender() {
        if (swGender.getValue() == null)
            return null;
        if (swGender.getValue() == 1) {
            return Gender.male();
        } else if (swGender.getValue() == 0)
            return Gender.female();
        return null;
    }

    /**
     * Only null counts as unset. Value 1 means married and any other value, such as 0 or 2, means
     * single.
     */
    private Relationship selectedRelationship() {
        if (tbMarriage.getValue() == null)
            return null;
        return (tbMarriage.getValue() == 1) ? new Relationship("married") : new Relationship("single");
    }

    /**
     * Fills every field from the user and stores the entity objects as tags, which buildUser reads
     * back. Fields whose user value is null are shown empty, and location tags are set only for
     * parts the address actually has.
     */
    public void bindUser(User user) {
        // Stored before the fields are filled so onUserSaved can tell whether the number was
        // edited.
        currentMobile = user.getMobile() == null ? "" : user.getMobile().getNumber();
        // Name
        etName.setText(toStringOrEmpty(user.getFirstName()));
        // Last name
        etLastName.setText(toStringOrEmpty(user.getLastName()));
        // Headline
        etHeadline.setText(toStringOrEmpty(user.getHeadline()));
        // Mobile
        etMobile.setText(currentMobile);
        etMobile.setTag(user.getMobile());
        // Address
        if (user.getAddress() != null) {
            // Text and tag are set together, so buildUser sees the loaded entity even if the user
            // never opens the picker.
            if (user.getAddress().getCountry() != null) {
                etCountry.setText(user.getAddress().getCountry().getName());
                etCountry.setTag(user.getAddress().getCountry());
            }
            if (user.getAddress().getProvince() != null) {
                etProvince.setText(user.getAddress().getProvince().getName());
                etProvince.setTag(user.getAddress().getProvince());
            }
            if (user.getAddress().getCity() != null) {
                etCity.setText(user.getAddress().getCity().getName());
                etCity.setTag(user.getAddress().getCity());
            }
            etAddress.setText(toStringOrEmpty(user.getAddress().getAddressDesc()));
        }
        // National code
        etNatCod.setText(toStringOrEmpty(user.getNationalCode()));
        // Identification code
        etRegCod.setText(toStringOrEmpty(user.getIdCode()));
        // Birthday
        final MyDate myDate = MyDate.of(user.getBirthDate());
        // MyDate.of may give null, and the result is checked for that here; a null tag later makes
        // buildUser require a birthday.
        etBirthday.setText(myDate != null ? myDate.getHumanDate() : "");
        etBirthday.setTag(myDate);
        // Disability description
        etDisability.setText(toStringOrEmpty(user.getDisabilityDescription()));

        // Military service
        setupMilitaryAdapter();
        // Position of the user's military service in the spinner
        spMilitary.setSelection(militaryIndexOf(user.getMilitaryService().getCod()));
        // The tag is set together with the spinner position, so buildUser has a MilitaryService
        // even without a selection event.
        spMilitary.setTag(user.getMilitaryService());

        // Gender
        if (user.getGender() == null ||
                !hasText(user.getGender().getCod())) {
            // With no gender code the toggle is cleared and the spinner's visibility is left as it
            // was.
            swGender.setValue(null);
        } else if (user.getGender().getCod().equals("male")) {
            swGender.setValue(1);
            spMilitary.setVisibility(View.VISIBLE);
        } else {
            swGender.setValue(0);
            spMilitary.setVisibility(View.GONE);
        }

        // Only the exact string "yes" turns the switch on; a null or any other value turns it off.
        if (toStringOrEmpty(user.getDisability()).equals("yes"))
            swDisability.setChecked(true);
        else
            swDisability.setChecked(false);
        // setChecked reports nothing, so the description field follows the switch here directly.
        ilDisability.setVisibility(swDisability.isChecked() ? View.VISIBLE : View.GONE);

        // Relationship codes map back to the toggle values selectedRelationship uses: "married" to
        // 1, "single" to 0, and anything else or no relationship to unset.
        if (user.getRelationship() != null) {
            switch (user.getRelationship().getCod()) {
                case "married":
                    tbMarriage.setValue(1);
                    break;
                case "single":
                    tbMarriage.setValue(0);
                    break;
                default:
                    tbMarriage.setValue(null);
            }
        } else {
            tbMarriage.setValue(null);
        }
    }

    /**
     * Runs on every resume, because the launch extras stay on the intent, so the hint is shown
     * again each time the screen comes back.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (getIntent().hasExtra("fill_relationship")) {
            AppUtils.scrollToView(scrollView, tbMarriage);
            tbMarriage.setErrorEnabled(true);
            tbMarriage.setError(getString(R.string.enterMariage));
        }
        if (getIntent().hasExtra("fill_headline")) {
            AppUtils.scrollToView(scrollView, etHeadline);
            etHeadline.requestFocus();
            ilHeadline.setErrorEnabled(true);
            ilHeadline.setError(String.format(
                    getString(R.string.enter1p),
                    getString(R.string.headline)
            ));
        }
    }

    /**
     * Pairs with onStart, which adds a new set of subscriptions to disposables on every start.
     */
    @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }
}
