/*
 * Lets the user set country, province and city for the third sign-up step and turns the chosen
 * values into an Address. onCreate obtains three picker objects from g.a and reads a starting
 * country from the activity-scoped SignUp1ViewModel; onCreateView then shows that country. On each
 * start, onStart wires two chains per field. One runs from a stream built on the input through the
 * picker and a LocationCache search back into that picker. The other runs from the picker's a()
 * stream into the field. Chosen items are kept as view tags, which buildAddress reads back.
 * showError and clearErrors mark the matching input layout.
 */
package app.view.signUp1.step3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.LocationCache;
import app.garvoVio.model.entityObject.Address;
import app.garvoVio.model.entityObject.City;
import app.garvoVio.model.entityObject.Country;
import app.garvoVio.model.entityObject.Province;
import app.exception.BaseException;
import app.c.city.CityMessage;
import app.c.country.CountryMessage;
import app.exception.province.ProvinceFailure;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.base.BaseFragment;
import app.view.signUp1.SignUp1ViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordeno.android.d.g;

import io.reactivex.j;
import io.reactivex.m;

public class FragmentSignUp1Step3 extends BaseFragment {

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.il_country)
    TextInputLayout ilCountry;
    @BindView(R.id.et_country)
    TextInputEditText etCountry;
    @BindView(R.id.il_province)
    TextInputLayout ilProvince;
    @BindView(R.id.et_province)
    TextInputEditText etProvince;
    @BindView(R.id.il_city)
    TextInputLayout ilCity;
    @BindView(R.id.et_city)
    TextInputEditText etCity;

    private final String fragmentTag = "fragment_signup3";

    private Unbinder unbinder;

    /**
     * Each chain built in bindInputs and bindPickers is added here. onStop calls c() on it, and
     * every onStart adds six new chains.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Read once in onCreate and shown in onCreateView. It is null when the shared view model holds
     * no country, and the country field then starts empty.
     */
    private Country initialCountry;

    private g countryPicker;

    private g provincePicker;

    private g cityPicker;

    public FragmentSignUp1Step3() {
        // Required empty public constructor
    }

    /**
     * Create a new instance of FragmentSignUp1Step3
     */
    public static FragmentSignUp1Step3 newInstance() {
        return new FragmentSignUp1Step3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These three objects are created once per fragment, and bindInputs and bindPickers reuse
        // them on every onStart.
        countryPicker = g.a(getString(R.string.country), false, DialogUtil.regularTypeface);
        provincePicker = g.a(getString(R.string.province), false, DialogUtil.regularTypeface);
        cityPicker = g.a(getString(R.string.city), false, DialogUtil.regularTypeface);


        // ViewModelProviders.of(getActivity()) scopes the model to the hosting activity. This
        // country therefore comes from state shared with anything else in that activity that uses
        // SignUp1ViewModel.
        initialCountry = ViewModelProviders.of(getActivity()).get(SignUp1ViewModel.class).getCountry();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both bind methods read views, so they rely on onCreateView having already bound them;
        // inputs are wired before pickers.
        bindInputs();

        bindPickers();
    }

    private void bindPickers() {
        // Each picker's a() stream feeds one apply method, which writes the chosen item into its
        // own text field. The three subscriptions do not depend on one another.
        disposables.a(
                countryPicker.a()
                        .a(io.reactivex.a.b.a_2.a())
                        .c(this::applyCountry)
        );

        disposables.a(
                provincePicker.a()
                        .a(io.reactivex.a.b.a_2.a())
                        .c(this::applyProvince)
        );

        disposables.a(
                cityPicker.a()
                        .a(io.reactivex.a.b.a_2.a())
                        .c(this::applyCity)
        );
    }

    private void applyCountry(g.a_2 item) {
        // The item itself is kept as the tag so that buildAddress can read it back; the text shows
        // only its description.
        etCountry.setTag(item);
        etCountry.setText(item.getDes());
    }

    private void applyProvince(g.a_2 item) {
        etProvince.setTag(item);
        etProvince.setText(item.getDes());
    }

    private void applyCity(g.a_2 item) {
        etCity.setTag(item);
        etCity.setText(item.getDes());

    }

    private void bindInputs() {
        // For each field, the input stream passes through DelayTransformer and then calls the open
        // method. The Strings from that picker's b() stream go to the matching search, and the
        // search results are handed back to the same picker.
        disposables.a(com.b.a.c.a_2.a(etCountry)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::openCountryPicker)
                .f(FragmentSignUp1Step3::countryDelay)
                .c(countryPicker.b())
                .f(FragmentSignUp1Step3::searchCountries)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::onCountryPicked)
        );

        disposables.a(com.b.a.c.a_2.a(etProvince)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::openProvincePicker)
                .f(FragmentSignUp1Step3::provinceDelay)
                .c(provincePicker.b())
                .f(FragmentSignUp1Step3::searchProvinces)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::onProvincePicked)
        );

        disposables.a(com.b.a.c.a_2.a(etCity)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::openCityPicker)
                .f(FragmentSignUp1Step3::cityDelay)
                .c(cityPicker.b())
                .f(this::searchCities)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::onCityPicked)
        );
    }

    /**
     * The value from the input stream is ignored; countryPicker.a is called with the fragment
     * manager and its result is passed down the chain.
     */
    private g openCountryPicker(Object o) {
        return countryPicker.a(getFragmentManager());
    }

    /**
     * The picker argument is unused, and provinceDelay and cityDelay build the same stream. Each
     * call returns a new stream regardless of which picker arrived.
     */
    private static m<String> countryDelay(g picker) {
        return j.b("").a(1L);
    }

    private static m<g.b_2> searchCountries(String query) {
        return LocationCache.getInstance().searchCountries(query).c();
    }

    private void onCountryPicked(g.b_2 searchResponse) {
        countryPicker.a(searchResponse);
    }

    private g openProvincePicker(Object o) {
        return provincePicker.a(getFragmentManager());
    }

    private static m<String> provinceDelay(g picker) {
        return j.b("").a(1L);
    }

    private static m<g.b_2> searchProvinces(String query) {
        // Provinces are searched by query alone, and the chosen country tag is not passed to
        // LocationCache.
        return LocationCache.getInstance().searchProvinces(query).c();
    }

    private void onProvincePicked(g.b_2 searchResponse) {
        provincePicker.a(searchResponse);
    }

    private g openCityPicker(Object o) {
        return cityPicker.a(getFragmentManager());
    }

    private static m<String> cityDelay(g picker) {
        return j.b("").a(1L);
    }

    /**
     * Unlike the two static searches, this is an instance method because it reads etProvince's tag
     * on each query. Before any province has been applied, that tag is null and null is passed as
     * the province.
     */
    private m<g.b_2> searchCities(String query) {
        return LocationCache.getInstance().searchCities((Province) etProvince.getTag(), query).c();
    }

    private void onCityPicked(g.b_2 searchResponse) {
        cityPicker.a(searchResponse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup3, container, false);
        unbinder = ButterKnife.bind(this, v);

        // This runs only when onCreate found a country. The Country object itself becomes the tag,
        // which is the type buildAddress casts the country tag to.
        if (initialCountry != null) {
            etCountry.setTag(initialCountry);
            etCountry.setText(initialCountry.getDes());
        }
        return v;
    }


    @Override
    public void onStop() {
        // Focus is cleared and disposables.c() is called before super.onStop, while the views are
        // still bound.
        AppUtils.clearAllFocus(root);
        disposables.c();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Each address part is whatever tag its field holds at call time, and a field with no tag
     * gives null for that part. The views must still be bound when this is called.
     */
    public Address buildAddress() {
        Address address = new Address();
        address.setCountry((Country) etCountry.getTag());
        address.setProvince((Province) etProvince.getTag());
        address.setCity((City) etCity.getTag());
        return address;
    }


    public void showError(BaseException bke) {
        // Errors from an earlier call are cleared first. Exception types other than the three
        // below leave all three layouts without an error.
        clearErrors();

        if (bke instanceof CountryMessage)
            ilCountry.setError(bke.getFullMessage());
        else if (bke instanceof ProvinceFailure)
            ilProvince.setError(bke.getFullMessage());
        else if (bke instanceof CityMessage)
            ilCity.setError(bke.getFullMessage());
    }


    public void clearErrors() {
        ilCountry.setErrorEnabled(false);
        ilProvince.setErrorEnabled(false);
        ilCity.setErrorEnabled(false);
    }
}
