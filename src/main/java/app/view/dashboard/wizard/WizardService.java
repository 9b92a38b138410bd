/*
 * Builds the dashboard's wizard list and sends a wizard's skip action to the server, each as a
 * blocking Volley request inside a deferred reactive source. getWizards fetches the server
 * wizards, merges in a verify-mobile wizard and then a verify-email wizard when either contact is
 * unverified, and turns any failure along the way into an error state. The locally built wizards
 * carry the same task-type strings that WizardTypes defines, with one submit step, so the adapter
 * shows only a positive button for them.
 */
package app.view.dashboard.wizard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.application.ArmangarApplication;
import app.garvoVio.UserApiClient;
import app.garvoVio.MobileApi;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Email;
import app.garvoVio.model.entityObject.Mobile;
import app.garvoVio.model.entityObject.wizard.Step;
import app.garvoVio.model.entityObject.wizard.StepAction;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.armangar.app.armangar.R;

import io.reactivex.g_2;
import io.reactivex.i_2;
import io.reactivex.q;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.apache.commons.collections4.ListUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class WizardService {

    private static g_2<DataGatherState<List<Wizard>>> fetchWizards() {
        return g_2.a(() -> requestWizards());
    }

    /**
     * Blocks the calling thread until Volley answers, so it is run from inside the deferred lambda
     * in fetchWizards.
     */
    private static i_2 requestWizards() {
        final String url = "https://api.example/wizards/multi-select.json";

        final RequestFuture<String> future = RequestFuture.newFuture();

        final int method = Request.Method.POST;
        final CookieStringRequest request = new CookieStringRequest(method, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = super.getParams();
                // Asks for at most five wizards.
                params.put("limit", String.valueOf(5));
                params.put("support", "1,2,3,4,5,6,7,9,10,11,12");

                return params;
            }
        };

        RequestManager.getInstance().add(request);
        final String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag before giving up on the response.
            Thread.currentThread().interrupt();

            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.<List<Wizard>>error(NetworkException.buildMessage()));
        }

        final JSONObject jsonObject;
        try {
            // A body that is not a JSON object is logged with the raw response and reported as a
            // server error.
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);

            return g_2.a(DataGatherState.<List<Wizard>>error(ServerException.buildMessage()));
        }

        final JSONArray array = JsonUtil.optJSONArray(jsonObject, "result");
        // A missing result array counts as success with an empty, mutable list, so the merges
        // below can still prepend to it.
        if (array == null) {
            return g_2.a(DataGatherState.success((List<Wizard>) new ArrayList<Wizard>(0)));
        }

        final int length = array.length();

        final List<Wizard> wizards = new LinkedList<>();
        for (int i = 0; i < length; ++i) {
            // Entries that Wizard.fromJson turns into null are dropped, so the list can be shorter
            // than the array.
            final Wizard wizard = Wizard.fromJson(JsonUtil.getJSONObjectAt(array, i));
            if (wizard != null) {
                wizards.add(wizard);
            }
        }
        return g_2.a(DataGatherState.success(wizards));
    }

    public static g_2<DataGatherState<List<Wizard>>> getWizards() {
        final g_2<DataGatherState<List<Wizard>>> subject1 = fetchWizards();
        final g_2<DataGatherState<Mobile>> subject2 = MobileApi.getMobile();
        final g_2<DataGatherState<Email>> subject3 = UserApiClient.getEmail();

        // The wizard state is merged with the mobile state first and that result with the email
        // state, and each merge prepends at index 0, so with server wizards A and B and both
        // contacts unverified the list becomes email, mobile, A, B.
        return subject1.a(subject2, (wizardDataGatherState, mobileDataGatherState) -> mergeMobileWizard(wizardDataGatherState, mobileDataGatherState))
                .a(subject3, (wizardDataGatherState, emailDataGatherState) -> mergeEmailWizard(wizardDataGatherState, emailDataGatherState));
    }

    /**
     * A failed wizard state wins unchanged; otherwise a failed mobile state replaces the whole
     * result with its error, dropping the fetched wizards.
     */
    private static DataGatherState mergeMobileWizard(DataGatherState wizardDataGatherState, DataGatherState mobileDataGatherState) {

        if (wizardDataGatherState.isFailed()) {
            return wizardDataGatherState;
        }

        if (mobileDataGatherState.isFailed()) {
            return DataGatherState.error(mobileDataGatherState.getError());
        }

        final List<Wizard> list = ListUtils.emptyIfNull((List<Wizard>) wizardDataGatherState.getData());
        // Only a verified type of exactly "no" adds the wizard; a null mobile leaves the list as
        // it is.
        if (mobileDataGatherState.getData() != null && ((Mobile) mobileDataGatherState.getData()).getVerified().getType().equals("no")) {
            list.add(0, createMobileWizard(((Mobile) mobileDataGatherState.getData()).getNumber()));
        }

        return DataGatherState.success(list);
    }

    /**
     * Same precedence as mergeMobileWizard: the wizard state's failure first, then the email
     * failure, which discards the list.
     */
    private static DataGatherState mergeEmailWizard(DataGatherState wizardDataGatherState, DataGatherState emailDataGatherState) {

        if (wizardDataGatherState.isFailed()) {
            return wizardDataGatherState;
        }

        if (emailDataGatherState.isFailed()) {
            return DataGatherState.error(emailDataGatherState.getError());
        }

        final List<Wizard> list = ListUtils.emptyIfNull((List<Wizard>) wizardDataGatherState.getData());
        if (emailDataGatherState.getData() != null && ((Email) emailDataGatherState.getData()).getVerified().getType().equals("no")) {
            list.add(0, createEmailWizard(((Email) emailDataGatherState.getData()).getEmail()));
        }
        return DataGatherState.success(list);
    }

    @NonNull
    private static Wizard createEmailWizard(String email) {
        // The description appends the address after a space, and the single step "1" is also named
        // as the first step, with task id "0" and action "submit".
        final Wizard.WizardBuilder builder = Wizard.builder();
        builder.withHeader(ArmangarApplication.getInstance().getString(R.string.email_wizard_header));
        builder.withDescription(ArmangarApplication.getInstance().getString(R.string.email_wizard_desc) + " " + email);
        builder.withQuestion(ArmangarApplication.getInstance().getString(R.string.email_wizard_question));
        builder.withTask("verifyEmail");
        builder.withMyTaskType("verifyEmail");

        final Step.StepBuilder stepBuilder = Step.builder();
        stepBuilder.step("1");
        final List<StepAction> stepActions = new ArrayList<>(1);
        stepActions.add(new StepAction("submit", "بله"));
        stepBuilder.stepActions(stepActions);

        builder.withSteps(new ArrayList<Step>(1) {
            {
                add(stepBuilder.build());
            }
        });
        builder.withFirstStep("1");
        builder.withTaskId("0");
        builder.withAction("submit");

        return builder.build();
    }

    @Nullable
    private static Wizard createMobileWizard(String number) {
        // Any exception while building is logged and null is returned instead of a wizard.
        try {

            final Wizard.WizardBuilder builder = Wizard.builder();
            builder.withHeader(ArmangarApplication.getInstance().getString(R.string.mobile_wizard_header));
            builder.withDescription(ArmangarApplication.getInstance().getString(R.string.mobile_wizard_desc) + " " + number);
            builder.withQuestion(ArmangarApplication.getInstance().getString(R.string.mobile_wizard_question));
            builder.withTask("verifyMobile");
            builder.withMyTaskType("verifyMobile");

            final Step.StepBuilder stepBuilder = Step.builder();
            stepBuilder.step("1");

            stepBuilder.stepActions(new ArrayList<StepAction>(1) {
                {
                    add(new StepAction("submit", "بله"));
                }
            });

            builder.withSteps(new ArrayList<Step>() {
                {
                    add(stepBuilder.build());
                }
            });
            builder.withFirstStep("1");
            builder.withTaskId("0");
            builder.withAction("submit");

            return builder.build();
        } catch (Exception e) {
            Timber.e(e);

            return null;
        }
    }

    /**
     * The request runs only when the returned source is used, through the Callable below.
     */
    public static q<DataGatherState<Boolean>> skipWizard(Wizard wizard) {
        return q.a((Callable<io.reactivex.s<? extends DataGatherState<Boolean>>>) () -> skipWizardRequest(wizard));
    }

    private static io.reactivex.s skipWizardRequest(final Wizard wizard) {
        final String action = wizard.getAction();
        // The endpoint comes from the wizard's own action with ".json" appended.
        final String url = action + ".json";
        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = super.getParams();
                params.put("task_id", wizard.getTaskId());
                // Sends the last step's name, so the wizard must have at least one step.
                params.put("step", wizard.getSteps().get(wizard.getSteps().size() - 1).getStep());
                params.put("action", "skip");
                // The friend's id is sent only for wizards that carry a friend.
                if (wizard.getFriend() != null) {
                    params.put("user", wizard.getFriend().getId());
                }
                return params;
            }
        };
        RequestManager.getInstance().add(request);

        final String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();

            return q.a();
        } catch (ExecutionException e) {
            return q.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        // The response body is not read: any delivered response counts as a successful skip, and
        // only a failed request becomes a network error.
        return q.a(DataGatherState.success(true));
    }
}
