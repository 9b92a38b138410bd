/*
 * Holds sign-up data between the two pages and performs the sign-up call. ActivitySignUp1 stores
 * each page's data with setFormData and setAddress, checks it with validateForm and
 * validateAddress, then calls submit. submit builds SignUp1ApiParams from both, calls
 * repository.signUp, and turns each DataGatherState into an MviViewState pushed into states. A
 * successful user is also stored through RealmUserSaver. getStates gives the activity the stream,
 * and emitLoading pushes an idle state into it.
 */
package app.view.signUp1;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.SignUp1ApiParams;
import app.garvoVio.model.SignUp1Step1Model;
import app.garvoVio.model.entityObject.Address;
import app.garvoVio.model.entityObject.Country;
import app.garvoVio.model.entityObject.Mobile;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.mvi.MviViewState;
import app.database.RealmUserSaver;
import app.exception.ErrorMapper;
import app.exception.PasswordLengthError;
import app.c.city.InsertCityMessage;
import app.c.country.InsertCountryMessage;
import app.c.email.InsertEmailMessage;
import app.exception.email.InvalidEmailError;
import app.c.firstname.InsertFirstNameMessage;
import app.c.gender.InsertGenderMessage;
import app.c.lastname.InsertLastNameMessage;
import app.c.mobile.InsertMobileMessage;
import app.c.mobile.ValidationException;
import app.c.password.InsertPasswordMessage;
import app.exception.province.InsertProvinceMessage;
import app.util.AppUtils;
import app.util.StringHelper;

import io.reactivex.i.b_2;
import io.reactivex.j;

public class SignUp1ViewModel extends ViewModel {

    private final b_2<MviViewState<User>> states;
    private final io.reactivex.b.a_2 disposables;
    private final UserApiClient repository;
    /**
     * Both stay null until the activity stores them. validateForm needs formData, validateAddress
     * needs address, and submit needs both.
     */
    private SignUp1Step1Model formData;
    private Address address;

    /**
     * getDefaultCountry and getCountry both return this one fixed Country.
     */
    private final Country defaultCountry = Country
            .builder()
            .cod("1")
            .name("ایران")
            .build();

    public Country getDefaultCountry() {
        return defaultCountry;
    }

    public Country getCountry() {
        return defaultCountry;
    }

    public SignUp1ViewModel(UserApiClient repository) {
        this.disposables = new io.reactivex.b.a_2();
        this.states = b_2.b();
        this.repository = repository;
    }

    /**
     * Each call builds a new chain on states, and ActivitySignUp1 calls it once per onStart.
     */
    j<MviViewState<User>> getStates() {
        return states.b(1).c(0);
    }

    void submit() {
        // The source lambda builds one SignUp1ApiParams when it runs and calls emitter.b() after
        // it. The address's country, province and city must be non-null, which validateAddress
        // checks. The form values are sent untrimmed.
        disposables.a(j.a((io.reactivex.l<Object>) emitter -> {
            emitter.a(SignUp1ApiParams
                    .builder()
                    .fName(formData.getFirstName())
                    .lName(formData.getLastName())
                    .email(formData.getEmail())
                    .mobile(formData.getMobile())
                    .password(formData.getPassword())
                    .gender(formData.getGender())
                    .country(address.getCountry().getCod())
                    .province(address.getProvince().getCod())
                    .city(address.getCity().getCod())
                    .build());
            emitter.b();
        })
                .f(param -> repository.signUp((SignUp1ApiParams) param).c())
                .d(DataGatherState.loading())
                .c(DataGatherState.error(ErrorMapper.create()))
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .c((io.reactivex.c.d<Object>) state -> handleResult((DataGatherState) state)));
    }

    /**
     * Loading becomes savingInProgress, and failure carries the error. Success casts the data to
     * User and saves it before the saved state is pushed, so the user is already stored when
     * render starts ActivitySignUp2.
     */
    private void handleResult(DataGatherState state) {
        if (state.isLoading())
            states.a(MviViewState.<User>newBuilder().savingInProgress(true).build());
        else if (state.isFailed())
            states.a(MviViewState.<User>newBuilder().error(state.getError()).build());
        else {
            User user = (User) state.getData();
            RealmUserSaver.saveUser(user);
            states.a(MviViewState.<User>newBuilder().saved(true).data(user).build());
        }
    }

    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }

    void setFormData(SignUp1Step1Model formData) {
        this.formData = formData;
    }

    void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Checks run in this order, and the first failure is returned: first name, last name, email
     * presence and format, password presence and length, mobile presence and parse, then gender.
     * Values are trimmed only for checking. For example, a password of "  abc12  " trims to
     * "abc12", whose 5 characters fail the 6-character minimum.
     */
    DataGather<Boolean> validateForm() {

        String firstName = StringHelper.toStringOrEmpty(formData.getFirstName()).trim();
        if (StringHelper.isEmpty(firstName))
            return DataGather.failure(InsertFirstNameMessage.buildMessage());

        String lastName = StringHelper.toStringOrEmpty(formData.getLastName()).trim();
        if (StringHelper.isEmpty(lastName))
            return DataGather.failure(InsertLastNameMessage.buildMessage());

        String email = StringHelper.toStringOrEmpty(formData.getEmail()).trim();
        if (StringHelper.isEmpty(email))
            return DataGather.failure(InsertEmailMessage.buildMessage());
        if (!AppUtils.isValidEmail(email))
            return DataGather.failure(InvalidEmailError.buildMessage());

        String password = StringHelper.toStringOrEmpty(formData.getPassword()).trim();
        if (StringHelper.isEmpty(password))
            return DataGather.failure(InsertPasswordMessage.buildMessage());
        if (password.length() < 6)
            return DataGather.failure(PasswordLengthError.buildMessage());

        String mobile = StringHelper.toStringOrEmpty(formData.getMobile()).trim();
        if (StringHelper.isEmpty(mobile))
            return DataGather.failure(InsertMobileMessage.buildMessage());
        // Mobile.parse throws ValidationException for a number it rejects. The parsed result is
        // not kept, and submit sends the raw string.
        try {
            Mobile.parse(mobile);
        } catch (ValidationException e) {
            return DataGather.failure(ValidationException.buildMessage());
        }

        String gender = StringHelper.toStringOrEmpty(formData.getGender()).trim();
        if (StringHelper.isEmpty(gender))
            return DataGather.failure(InsertGenderMessage.buildMessage());

        return DataGather.success(true);
    }

    /**
     * Country, province and city are checked for null in that order. Only the first missing one is
     * reported.
     */
    DataGather<Boolean> validateAddress() {
        if (address.getCountry() == null)
            return DataGather.failure(InsertCountryMessage.buildMessage());
        if (address.getProvince() == null)
            return DataGather.failure(InsertProvinceMessage.buildMessage());
        if (address.getCity() == null)
            return DataGather.failure(InsertCityMessage.buildMessage());
        return DataGather.success(true);
    }

    /**
     * Despite its name, this pushes an idle state, so render resets the buttons without showing
     * any error.
     */
    public void emitLoading() {
        states.a(MviViewState.<User>newBuilder().idle(true).build());
    }
}
