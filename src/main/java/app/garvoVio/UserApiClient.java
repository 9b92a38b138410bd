/*
 * Talks to the job-portal web service on behalf of one signed-in or signing-up user: login,
 * sign-up, password recovery, dashboard sections, certificates, work experience, schools, courses,
 * profile and notification settings, recruit preferences, profile views, suggested users, alumni
 * and skill endorsements. Each public method passes a lambda or method reference that calls a
 * private request method to g_2.a, or to io.reactivex.q.a for skipping a friend request. That
 * request method builds a form POST with CookieStringRequest, queues it on the shared
 * RequestManager and blocks on a Volley RequestFuture. The reply is parsed as a JSON object whose
 * result member carries an error flag, optional errors and msg, and the payload, and the outcome
 * comes back as a DataGatherState, or as an argument-less g_2.a() after an interrupt. The class
 * keeps no fields; the only state shared across calls is the request queue and the session token
 * that sign-up and user identification hand to UserSession.
 */
package app.garvoVio;

import app.garvoVio.model.Alumni;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.LoginDataModel;
import app.garvoVio.model.SignUp1ApiParams;
import app.garvoVio.model.SignUp2ApiParams;
import app.garvoVio.model.WhoVisited;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.DegreeLevel;
import app.garvoVio.model.entityObject.Email;
import app.garvoVio.model.entityObject.Field;
import app.garvoVio.model.entityObject.Province;
import app.garvoVio.model.entityObject.School;
import app.garvoVio.model.entityObject.UserCourse;
import app.garvoVio.model.entityObject.UserCourseSpec;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.user.UserCertificate;
import app.garvoVio.model.entityObject.user.UserExperience;
import app.garvoVio.model.entityObject.user.UserSchool;
import app.garvoVio.model.entityObject.user.UserSetting;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.garvoVio.listing.ProfileRepository;
import app.exception.BaseException;
import app.exception.EmptyResultErrorFactory;
import app.exception.ErrorMapper;
import app.exception.ErrorResponse;
import app.exception.ExceptionBuilder;
import app.exception.InsertASchoolMessage;
import app.exception.NetworkException;
import app.exception.NoSchoolsMarkerFactory;
import app.exception.RetryException;
import app.exception.ServerException;
import app.exception.SignUpStep2NotCompletedException;
import app.exception.UserCourseNotFoundException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.AppUtils;
import app.util.BlankChecker;
import app.util.JsonUtil;
import app.util.NumberUtils;
import app.util.ProfileSections;
import app.util.StringHelper;
import app.util.UserSession;
import app.view.empl_conditions.RecruitModel;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * Implements ProfileRepository through load, which is marked as an override; every other method is
 * an extra entry point, some static and some instance. No method reads or writes instance state,
 * so a static and an instance call behave the same.
 */
public class UserApiClient implements ProfileRepository {

    /**
     * Asks for the dashboard sections listed by ProfileSections.getSectionKeys(), for the given
     * user when userId is set; the network work happens only when requestCallInfo runs inside the
     * lambda handed to g_2.a.
     */
    public g_2<DataGatherState<DashBoard>> getCallInfo(String userId) {
        return g_2.a(() -> requestCallInfo(userId));
    }

    private i_2 requestCallInfo(String userId) {
        // The future is passed below as both the success and the error listener, so either a reply
        // string or a VolleyError completes it; get() then returns the string or throws
        // ExecutionException wrapping the error.
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/call.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it encodes the POST body, so these values are read
                // at send time, not when the request object is built. The map from super is
                // extended rather than replaced, so whatever the base request puts in it stays in
                // the body.
                Map<String, String> params = super.getParams();
                params.put("call", ProfileSections.getSectionKeys());
                // A null userId leaves the user key out entirely instead of sending an empty
                // value.
                if (userId != null) {
                    params.put("user", userId);
                }
                return params;
            }
        };

        // Nothing is sent before the request is queued here; from now on the future stays pending
        // until Volley delivers a reply or an error.
        RequestManager.getInstance().add(request);

        String response;
        try {
            // Blocks the calling thread with no timeout argument, so the wait ends only when
            // Volley completes the future.
            response = future.get();
        } catch (InterruptedException e) {
            // get() clears the interrupt flag when it throws, so it is set again here to let code
            // further up the stack see the interruption; this method then reports a finished state
            // rather than an error.
            Thread.currentThread().interrupt();
            return g_2.a(DataGatherState.finished());
        } catch (ExecutionException e) {
            // Every Volley failure arrives here wrapped in ExecutionException, whether no
            // connection, a timeout or an HTTP error status, and is reported as a
            // NetworkException.
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            // The body must parse as a JSON object; an array, plain text or an HTML error page
            // throws JSONException, which this method reports as retryable.
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e);
            return g_2.a(DataGatherState.error(RetryException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // Without a result object there is no flag or payload to read, so the reply counts as a
        // server error.
        if (jResult == null) {
            Timber.w("result is null");
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // An error value of 0 marks success and the whole result object goes to
        // DashBoard.fromJson; a null from that parser is reported as retryable rather than as a
        // server error.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            DashBoard dashBoard = DashBoard.fromJson(jResult);
            if (dashBoard != null) {
                return g_2.a(DataGatherState.success(dashBoard));
            }
            return g_2.a(DataGatherState.error(RetryException.create()));
        }

        // On failure the explanation is chosen from most to least specific: an exception built
        // from the errors object, then a non-empty msg, then a generic ErrorMapper exception. For
        // example, when errors yields no exception and msg is x, the state carries a BaseException
        // with message x.
        BaseException exception = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));
        if (exception != null) {
            return g_2.a(DataGatherState.error(exception));
        }

        String msg = JsonUtil.optString(jResult, "msg");
        if (StringHelper.isNotEmpty(msg)) {
            return g_2.a(DataGatherState.error(new BaseException(msg)));
        }

        return g_2.a(DataGatherState.error(ErrorMapper.create()));
    }

    /**
     * Sends the recruit preferences; on success the returned state holds the same RecruitModel
     * instance that was passed in, not a model parsed from the reply.
     */
    public static g_2<DataGatherState<RecruitModel>> saveRecruitSettings(final RecruitModel recruitModel) {

        return g_2.a(() -> requestSaveRecruitSettings(recruitModel))
                .b(io.reactivex.h.a_2.b());
    }

    /**
     * Declared to throw JSONException because getJSONObject and getInt further down throw when
     * result is not an object or error is absent or not numeric; such an exception leaves through
     * the lambda instead of becoming an error state.
     */
    private static i_2 requestSaveRecruitSettings(final RecruitModel recruitModel) throws JSONException {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/setRecruitSettings.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // Everything below runs when Volley builds the request body, not when
                // saveRecruitSettings is called. Any exception while reading the model is logged
                // and rethrown, so the request fails and no partial map is sent.
                try {
                    params.put("id", String.valueOf(true));
                    params.put("job_seeker", recruitModel.getJobSeeker().getCod());

                    // Each contract type gets its own indexed key. With two types whose codes are
                    // A and B, the body carries contract_type[0]=A and contract_type[1]=B, since
                    // String.format with %s renders the int index as plain digits.
                    int size = recruitModel.getContractTypes().size();
                    for (int i = 0; i < size; i++) {
                        params.put(String.format("contract_type[%s]", i), recruitModel.getContractTypes().get(i).getCod());
                    }

                    // Provinces use the same indexed scheme but are optional: a null list sends no
                    // provinces keys, and an empty list sends none either because the loop does
                    // not run.
                    List<Province> provinces = recruitModel.getJobSeekLocation().getSeekerLocations();
                    if (provinces != null) {
                        size = provinces.size();
                        for (int i = 0; i < size; i++) {
                            params.put(String.format("provinces[%s]", i), provinces.get(i).getCod());
                        }
                    }

                    // salary is String.valueOf of the amount and seeker_location is the type
                    // string of the job-seek location's type; both are single keys, not indexed.
                    params.put("salary", String.valueOf(recruitModel.getSalary().getAmount()));
                    params.put("seeker_location", recruitModel.getJobSeekLocation().getType().getType());

                } catch (Exception e) {
                    Timber.e(e);
                    throw new IllegalStateException(e);
                }
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            // Same blocking wait as the other requests; the getParams code above runs on Volley's
            // side before this returns.
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a(DataGatherState.finished());

        } catch (ExecutionException e) {
            // Unlike most methods here, a transport failure on this call is reported as retryable
            // rather than as a NetworkException.
            return g_2.a(DataGatherState.error(RetryException.create()));
        }
        JSONObject jresponse;
        try {
            // A body that is not a JSON object is reported as retryable, with no log line.
            jresponse = new JSONObject(response);
        } catch (JSONException e) {
            return g_2.a(DataGatherState.error(RetryException.create()));
        }

        // Success needs both a result object and an error value of 0. A missing result and any
        // non-zero error both fall through to the same retryable error, and neither errors nor msg
        // is read on this path.
        if (jresponse.has("result")) {
            JSONObject jresult = jresponse.getJSONObject("result");
            if (jresult.getInt("error") == 0) {
                return g_2.a(DataGatherState.success(recruitModel));
            }
        }
        return g_2.a(DataGatherState.error(RetryException.create()));
    }

    /**
     * Loads one certificate by id through requestCertificate; the chain after g_2.a adds two b
     * calls, the second given a ready-made retryable error state.
     */
    public static g_2<DataGatherState<UserCertificate>> getCertificate(final int id) {

        return g_2.a(() -> requestCertificate(id))
                .b(io.reactivex.h.a_2.b())
                .b(DataGatherState.error(RetryException.create()));
    }

    private static i_2 requestCertificate(final int id) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userCertifications/get.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // The int id is sent as its decimal string, for example 15 becomes 15.
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;

        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // After an interrupt this method returns g_2.a() without arguments instead of a
            // DataGatherState, so callers get neither a success nor an error from it.
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            // The raw reply is logged together with the parse exception so a malformed payload can
            // be inspected.
            Timber.e(e, "response in invalid JSONObject:'%s'", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // A reply without a result object is logged in full and reported as a server error.
        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {
            Timber.w("response has not 'result' : %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        if (JsonUtil.optInt(jResult, "error") == 0) {

            // The certificate is parsed from the result object itself, not from a d member as in
            // the save path below; a null from the parser is logged with the result and reported
            // as a server error.
            UserCertificate userCertificate = UserCertificate.fromJson(jResult);
            if (userCertificate == null) {
                Timber.w("result has not valid 'UserCertificate' data:%s", jResult);
                return g_2.a(DataGatherState.error(ServerException.create()));
            }

            return g_2.a(DataGatherState.success(userCertificate));
        }

        // When an errors object is present it decides the outcome: a parsed exception is returned,
        // and an object that yields no exception becomes a server error without falling back to
        // msg.
        JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");
        if (jErrors != null) {

            BaseException exception = ErrorResponse.fromJson(jErrors);
            if (exception != null) {
                return g_2.a(DataGatherState.error(exception));
            }
            Timber.w("cannot parse 'errors{}'");
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // msg is consulted only when errors is absent; a non-zero error with neither errors nor
        // msg is logged and reported as a server error.
        String msg = JsonUtil.optString(jResult, "msg");
        if (StringHelper.isEmpty(msg)) {

            Timber.w("result has 'error != 0' but has not 'errors{}' or 'msg' !");
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        return g_2.a(DataGatherState.error(new BaseException(msg)));
    }

    /**
     * Adds or edits a certificate and, on success, returns the copy the server stored, not the
     * object passed in.
     */
    public static g_2<DataGatherState<UserCertificate>> saveCertificate(final UserCertificate certificate) {

        return g_2
                .a(() -> requestSaveCertificate(certificate))
                .b(io.reactivex.h.a_2.b());
    }

    private static i_2 requestSaveCertificate(final UserCertificate certificate) {

        String url;
        // An IID of 0 marks a certificate the server has not stored yet and selects add; any other
        // value selects edit and is also sent as id in getParams. Both checks read the same getIID
        // value, so add requests never carry an id and edit requests always do.
        if (certificate.getIID() != 0) {
            url = "/userCertifications/edit.json";
        }
        else {
            url = "/userCertifications/add.json";
        }

        // Only the path differs between add and edit; the host is prefixed here once the path is
        // chosen.
        url = "https://jobportal.example" + url ;

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() {

                // The certificate is read when Volley builds the body, so changes made to it after
                // the call but before sending end up in the request.
                Map<String, String> params = super.getParams();
                if (certificate.getIID() != 0) {
                    params.put("id", String.valueOf(certificate.getIID()));
                }
                params.put("name", StringHelper.toStringOrEmpty(certificate.getSpecs().getName()));

                // A company chosen from the list is sent by its code; otherwise the free-text
                // authority is sent under the same company key. For example, a company with code
                // 12 sends company=12, while no company and authority Foo sends company=Foo.
                if (certificate.getSpecs().getCompany() != null && StringHelper.isNotEmpty(certificate.getSpecs().getCompany().getCod())) {
                    params.put("company", StringHelper.toStringOrEmpty(certificate.getSpecs().getCompany().getCod()));
                }
                else {
                    params.put("company", certificate.getSpecs().getAuthority());
                }
                params.put("licenseno", StringHelper.toStringOrEmpty(certificate.getSpecs().getNum()));
                params.put("url", StringHelper.toStringOrEmpty(certificate.getSpecs().getWebUrl()));
                // A null start or end date is sent as an empty value so the key is still present;
                // a set date goes out as its getDate() string.
                if (certificate.getSpecs().getStartDate() == null) {
                    params.put("start_date", "");
                }
                else {
                    params.put("start_date", certificate.getSpecs().getStartDate().getDate());
                }
                if (certificate.getSpecs().getEndDate() == null) {
                    params.put("end_date", "");
                }
                else {
                    params.put("end_date", certificate.getSpecs().getEndDate().getDate());
                }
                params.put("description", StringHelper.toStringOrEmpty(certificate.getSpecs().getDescription()));

                return params;
            }
        };

        // The add or edit request is queued only after the URL has been fixed, so the chosen
        // endpoint cannot change afterwards.
        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // An interrupt yields the argument-less g_2.a(), as in requestCertificate.
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            // A malformed body is reported as both a server error and a retryable one, combined
            // into one exception through ExceptionBuilder.
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response string is invalid JSONObject:%s", response);
            return g_2.a(DataGatherState.error(
                    ExceptionBuilder.create()
                            .add(ServerException.create())
                            .add(RetryException.create())
                            .build()
            ));
        }

        // A missing result gets the same combined server and retry error as a malformed body.
        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {

            // The new NullPointerException is never thrown; it is passed to Timber only so the log
            // entry carries a stack trace.
            Timber.e(new NullPointerException(), "'result{}' is null in response:%s", response);
            return g_2.a(DataGatherState.error(
                    ExceptionBuilder.create()
                            .add(ServerException.create())
                            .add(RetryException.create())
                            .build()
            ));
        }

        // On error 0 the saved certificate is expected under result.d, unlike requestCertificate,
        // which parses result itself.
        if (JsonUtil.optInt(jResult, "error") == 0) {

            JSONObject jResultData = JsonUtil.optJSONObject(jResult, "d");
            // A missing d is logged with the result and reported as server plus retry.
            if (jResultData == null) {
                Timber.e(new NullPointerException(), "'d{}' is null in result:%s", jResult);
                return g_2.a(DataGatherState.error(
                        ExceptionBuilder.create()
                                .add(ServerException.create())
                                .add(RetryException.create())
                                .build()
                ));
            }

            // A d object that UserCertificate.fromJson rejects is a plain server error, without
            // the retry marker used for the missing-d case.
            UserCertificate newCertificate = UserCertificate.fromJson(jResultData);

            if (newCertificate == null) {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
            return g_2.a(DataGatherState.success(newCertificate));
        }

        // failed
        JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");
        // With a non-zero error and no errors object the failure is reported as server plus retry;
        // msg is never read on this path.
        if (jErrors == null) {

            Timber.e(new NullPointerException(), "errors{} is null for result:%s", jResult);
            return g_2.a(DataGatherState.error(
                    ExceptionBuilder.create()
                            .add(ServerException.create())
                            .add(RetryException.create())
                            .build()
            ));
        }
        // Whatever ErrorResponse.fromJson returns for the errors object becomes the error state.
        return g_2.a(DataGatherState.error(ErrorResponse.fromJson(jErrors)));
    }

    /**
     * Deletes a certificate by id and reports true on success.
     */
    public static g_2<DataGatherState<Boolean>> deleteCertificate(final int id) {

        return g_2.a(() -> requestDeleteCertificate(id));
    }

    private static i_2 requestDeleteCertificate(final int id) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userCertifications/delete.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // An interrupt yields the argument-less g_2.a().
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            // A body that is not a JSON object becomes a server error, without logging.
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }


        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // errors is checked before the error flag, so an errors object in the reply makes the
        // delete fail even when error is 0. An errors object that yields no exception is logged
        // and becomes a server error.
        JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");
        if (jErrors != null) {

            BaseException error = ErrorResponse.fromJson(jErrors);
            if (error != null) {
                return g_2.a(DataGatherState.error(error));
            }else {
                Timber.w("cannot parse errors{} in result: %s", jResult);
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }

        // Only after errors has been ruled out does error 0 count as a successful delete.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        }

        // A non-zero error without errors becomes a BaseException carrying whatever msg holds;
        // there is no separate server-error branch here.
        return g_2.a(DataGatherState.error(new BaseException(JsonUtil.optString(jResult, "msg"))));
    }

    /**
     * Loads one work experience by id through requestExperience.
     */
    public static g_2<DataGatherState<UserExperience>> getExperience(final int id) {

        return g_2.a(() -> requestExperience(id));
    }

    private static i_2 requestExperience(final int id) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userExperiences/get.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            // The raw reply is logged with the parse exception before reporting a server error.
            Timber.e(e, "cannot parse response{} to JSONObject : %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }


        // A missing result is logged with the reply and reported as a server error.
        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {
            Timber.w("cannot get result{} of response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // The error flag is never read: the result object goes straight to
        // UserExperience.fromJson, and only a null from that parser counts as failure, reported as
        // an ErrorMapper exception combined with a retry marker.
        UserExperience experience = UserExperience.fromJson(jResult);

        if (experience == null) {
            return g_2.a(DataGatherState.error(
                    ExceptionBuilder.create()
                            .add(ErrorMapper.create())
                            .add(RetryException.create())
                            .build()
            ));
        }

        return g_2.a(DataGatherState.success(experience));
    }

    /**
     * Adds or edits a work experience and, on success, returns the server's stored copy parsed
     * from the reply.
     */
    public static g_2<DataGatherState<UserExperience>> saveExperience(final UserExperience experience) {

        return g_2.a(() -> requestSaveExperience(experience)).b(io.reactivex.h.a_2.b());
    }

    private static i_2 requestSaveExperience(final UserExperience exp) {

        // An IID of 0 selects add; any other value selects edit and is sent as id in getParams,
        // using the same test so the two never disagree.
        String linkPath = (exp.getIID() != 0) ? "/userExperiences/edit.json" : "/userExperiences/add.json";
        String fullUrl = "https://jobportal.example" + linkPath;

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, fullUrl, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                if (exp.getIID() != 0) {
                    params.put("id", String.valueOf(exp.getIID()));
                }
                // company is whichever of the company code and its description
                // StringHelper.firstNonEmpty picks, trimmed; getCompany() itself has no null
                // guard, so the experience must carry a company.
                params.put("company", StringHelper.firstNonEmpty(exp.getCompany().getCod(), exp.getCompany().getDes()).trim());
                // When NumberUtils.isNullOrZero holds for the position code, the trimmed position
                // name is sent; otherwise the code as a string. For example, a code of 42 sends
                // position=42, while a code of 0 with name Developer sends position=Developer.
                params.put("position", NumberUtils.isNullOrZero(exp.getPosition().getCod()) ? exp.getPosition().getName().trim() : String.valueOf(exp.getPosition().getCod()));
                // start_date has no null guard, so a start date must be set before saving;
                // end_date may be null and then goes out as an empty value.
                params.put("start_date", exp.getStartDate().getDate());
                params.put("end_date", exp.getEndDate() != null ? exp.getEndDate().getDate() : "");
                // The description is trimmed after the null-to-empty step, so surrounding
                // whitespace never reaches the server.
                params.put("description", StringHelper.toStringOrEmpty(exp.getDescription()).trim());
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response cannot parse to JSONObject :%s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // A missing result is logged with the reply and reported as a server error.
        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {
            Timber.w("response has not result{} :%s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
        // On a non-zero error, an exception built from errors wins over msg, and the msg-based
        // BaseException is returned even when msg is empty; ErrorResponse.fromJson receives
        // whatever optJSONObject returned.
        int error = JsonUtil.optInt(jResult, "error");
        if (error != 0) {
            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");
            BaseException exception = ErrorResponse.fromJson(jErrors);
            if (exception != null) {
                return g_2.a(DataGatherState.error(exception));
            }
            String msg = JsonUtil.optString(jResult, "msg");
            return g_2.a(DataGatherState.error(new BaseException(msg)));
        }

        // On error 0 the saved experience is read from result.d; a d that is missing or that the
        // parser rejects becomes a server error.
        UserExperience result = UserExperience.fromJson(JsonUtil.optJSONObject(jResult, "d"));

        if (result != null) {
            return g_2.a(DataGatherState.success(result));
        }
        else {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    }

    /**
     * Deletes a work experience by id and reports true on success.
     */
    public static g_2<DataGatherState<Boolean>> deleteExperience(final int id) {

        return g_2.a(() -> requestDeleteExperience(id)).b(io.reactivex.h.a_2.b());
    }

    private static i_2 requestDeleteExperience(final int id) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userExperiences/delete.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }
        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            // A malformed body is logged and reported as server plus retry, combined through
            // ExceptionBuilder.
            Timber.e(e);
            return g_2.a(DataGatherState.error(
                    ExceptionBuilder.create()
                            .add(ServerException.create())
                            .add(RetryException.create())
                            .build()
            ));
        }

        // A missing result is logged with the reply and reported as a server error.
        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        if (jResult == null) {
            Timber.w("cannot get result{} of response : %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // A non-zero error is explained by errors first, then a non-empty msg, then a generic
        // server error; with error 0 nothing else in the reply is read before reporting success.
        if (JsonUtil.optInt(jResult, "error") != 0) {

            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");
            BaseException error = ErrorResponse.fromJson(jErrors);
            if (error != null) {
                return g_2.a(DataGatherState.error(error));
            }

            String msg = JsonUtil.optString(jResult, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }
            else {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }

        return g_2.a(DataGatherState.success(true));
    }

    /**
     * Fetches suggested users; the method reference calls requestSuggestedUsers with no arguments.
     */
    public static g_2<DataGatherState<List<User>>> getSuggestedUsers() {
        return g_2.a(UserApiClient::requestSuggestedUsers);
    }

    private static i_2 requestSuggestedUsers() {
        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/user-relations/suggestions.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // Every call asks for suggestions with the fixed status new; there is no parameter
                // to request another status.
                params.put("status", "new");
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }
        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e);
            // A malformed body is logged and reported as server plus retry.
            return g_2.a(DataGatherState.error(
                    ExceptionBuilder.create()
                            .add(ServerException.create())
                            .add(RetryException.create())
                            .build()
            ));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        if (jResult == null) {
            Timber.w("cannot get result{} of response : %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // Failures follow the errors, then msg, then server-error order used across this class.
        if (JsonUtil.optInt(jResult, "error") != 0) {

            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");
            BaseException error = ErrorResponse.fromJson(jErrors);
            if (error != null) {
                return g_2.a(DataGatherState.error(error));
            }

            String msg = JsonUtil.optString(jResult, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }
            else {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }

        // A missing users array still counts as success and returns an empty list. Otherwise each
        // element is parsed and those User.fromJson rejects are dropped, so five entries with two
        // unparseable ones give a list of three; the list is presized to the array length.
        JSONArray array = JsonUtil.optJSONArray(jResult, "users");
        if(array != null) {
            List<User> users = new ArrayList<>(array.length());

            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject oneUser = JsonUtil.getJSONObjectAt(array, i);
                User user = User.fromJson(oneUser);
                if(user != null)
                    users.add(user);
            }

            return g_2.a(DataGatherState.success(users));
        }
        else {
            return g_2.a(DataGatherState.success(new ArrayList<>(0)));
        }
    }

    /**
     * Skips the friend request or suggestion for userId; this method is built on io.reactivex.q,
     * and the explicit Callable cast lets the lambda resolve to the right q.a overload.
     */
    public static io.reactivex.q<DataGatherState<Boolean>> skipFriendRequest(final String userId) {
        return io.reactivex.q.a((Callable<io.reactivex.s<? extends DataGatherState<Boolean>>>) () -> requestSkipFriendRequest(userId));
    }

    private static io.reactivex.s requestSkipFriendRequest(final String userId) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userRelations/skip.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // userId is put into the body as given, with no null check.
                params.put("user", userId);
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // After an interrupt this method returns io.reactivex.q.a() without arguments,
            // matching the argument-less g_2.a() used elsewhere.
            return io.reactivex.q.a();
        } catch (ExecutionException e) {
            return io.reactivex.q.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            // A body that is not a JSON object becomes a server error, without logging.
            return io.reactivex.q.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if(jResult == null) {
            Timber.w("The result of 'skipFriendshipRequest' is null!");
            return io.reactivex.q.a(DataGatherState.error(ServerException.create()));
        }

        // Only msg can explain a failure here; an errors object, if the reply has one, is not
        // read. A failure with an empty msg is logged and reported as a server error.
        int error = JsonUtil.optInt(jResult, "error");
        if(error == 0) {
            return io.reactivex.q.a(DataGatherState.success(true));
        }
        else {
            String msg = JsonUtil.optString(jResult, "msg");
            if(StringHelper.isNotEmpty(msg)) {
                return io.reactivex.q.a(DataGatherState.error(new BaseException(msg)));
            }

            Timber.w("The result of 'skipFriendshipRequest' has error but 'msg' is null!");
            return io.reactivex.q.a(DataGatherState.error(ServerException.create()));
        }
    }


    /** Update profile */

    public g_2<DataGatherState<Boolean>> updateDescription(final String description) {
        // Only wraps requestUpdateDescription; no request is built or sent until the lambda runs.
        return g_2.a(() -> requestUpdateDescription(description));
    }

    private i_2 requestUpdateDescription(final String description) {

        RequestFuture<String> future = RequestFuture.newFuture();

        Request request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userDescriptions/edit.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // A null description goes through StringHelper.toStringOrEmpty before being put.
                params.put("description", StringHelper.toStringOrEmpty(description));
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            // The raw reply is logged with the parse exception before reporting a server error.
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // errors is read before the error flag, so an errors object makes the update fail even
        // alongside error 0; the result object is not checked for null first.
        JSONObject errors = JsonUtil.optJSONObject(jResult, "errors");
        if (errors != null) {
            return g_2.a(DataGatherState.error(ErrorResponse.fromJson(errors)));
        }

        // Without errors, error 0 means success; any other value is explained by a non-empty msg
        // or else a server error.
        if(JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        }

        String msg = JsonUtil.optString(jResult, "msg");
        if (StringHelper.isNotEmpty(msg)) {
            return g_2.a(DataGatherState.error(new BaseException(msg)));
        } else {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    }

    /**
     * Loads one education entry by id through requestSchool.
     */
    public g_2<DataGatherState<UserSchool>> getSchool(final int id) {

        return g_2.a(() -> requestSchool(id));
    }

    private i_2 requestSchool(final int id) {

        RequestFuture<String> future = RequestFuture.newFuture();

        Request request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userSchools/get.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // As in the description update, errors is consulted first and decides the failure when
        // present. The error flag is never read, so success depends only on UserSchool.fromJson
        // accepting the result object.
        JSONObject errors = JsonUtil.optJSONObject(jResult, "errors");
        if (errors != null) {
            return g_2.a(DataGatherState.error(ErrorResponse.fromJson(errors)));
        }

        // A result the parser rejects is reported as a server error.
        UserSchool school = UserSchool.fromJson(jResult);
        if (school == null) {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        return g_2.a(DataGatherState.success(school));
    }

    /**
     * Adds or edits an education entry and reports only true on success; the stored entry is not
     * read back.
     */
    public g_2<DataGatherState<Boolean>> saveSchool(final UserSchool school) {

        return g_2.a(() -> requestSaveSchool(school));
    }

    private i_2 requestSaveSchool(final UserSchool school) {

        // An empty id selects add and a non-empty one selects edit, and getParams sends the id
        // under the opposite check, so edit requests always carry it and add requests never do.
        String url = StringHelper.isEmpty(school.getId()) ? "https://jobportal.example/userSchools/add.json" : "https://jobportal.example/userSchools/edit.json";

        RequestFuture<String> future = RequestFuture.newFuture();

        Request request = new CookieStringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                if(StringHelper.isNotEmpty(school.getId())) {
                    params.put("id", school.getId());
                }
                // degree, school and field follow one rule: null sends an empty value, a non-empty
                // code or id sends that, and otherwise the free-text name is sent. For example, a
                // school typed by hand with no id and name X sends school=X, and one picked from
                // the list with id 7 sends school=7.
                DegreeLevel degree = school.getDegree();
                if(degree == null) {
                    params.put("degree", "");
                }
                else if(StringHelper.isNotEmpty(degree.getCod())) {
                    params.put("degree", degree.getCod());
                }
                else {
                    params.put("degree", degree.getName());
                }

                School s = school.getSchool();
                if(s == null) {
                    params.put("school", "");
                }
                else if(StringHelper.isNotEmpty(s.getId())) {
                    params.put("school", s.getId());
                }
                else {
                    params.put("school", s.getName());
                }

                Field f = school.getField();
                if(f == null) {
                    params.put("field", "");
                }
                else if(StringHelper.isNotEmpty(f.getCod())) {
                    params.put("field", f.getCod());
                }
                else {
                    // Only the field name passes through toStringOrEmpty; the degree and school
                    // names above are put as they are.
                    params.put("field", StringHelper.toStringOrEmpty(f.getName()));
                }

                // BlankChecker decides whether a date counts as missing; a missing start or end
                // date goes out as an empty value so both keys are always present.
                if(BlankChecker.isBlankOrNull(school.getStartDate())) {
                    params.put("start_date", "");
                }
                else {
                    params.put("start_date", school.getStartDate().getDate());
                }

                if(BlankChecker.isBlankOrNull(school.getEndDate())) {
                    params.put("end_date", "");
                }
                else {
                    params.put("end_date", school.getEndDate().getDate());
                }
                params.put("description", StringHelper.toStringOrEmpty(school.getDescription()));

                return params;
            }
        };

        // The request is queued only after the add or edit URL has been fixed.
        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            // The raw reply is logged with the parse exception before reporting a server error.
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // A missing result is logged with the reply and reported as a server error.
        if (jResult == null) {
            Timber.w("could not get 'result' from response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // Unlike requestSchool, the error flag decides success here; a failure is explained by
        // errors, then a non-empty msg, then a server error.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");

            if (jErrors != null) {
                return g_2.a(DataGatherState.error(ErrorResponse.fromJson(jErrors)));
            }

            String msg = JsonUtil.optString(jResult, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            } else {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }
    }

    /**
     * Deletes an education entry by an int id, sent as its decimal string.
     */
    public g_2<DataGatherState<Boolean>> deleteSchool(final int id) {

        return g_2.a(() -> requestDeleteSchool(id));
    }

    private i_2 requestDeleteSchool(final int id) {
        RequestFuture<String> future = RequestFuture.newFuture();

        Request request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userSchools/delete.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // A missing result is logged with the reply and reported as a server error.
        if (jResult == null) {
            Timber.w("could not get 'result' from response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // error 0 is success; otherwise errors, then a non-empty msg, then a server error explain
        // the failure.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");

            if (jErrors != null) {
                return g_2.a(DataGatherState.error(ErrorResponse.fromJson(jErrors)));
            }

            String msg = JsonUtil.optString(jResult, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            } else {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }
    }

    /**
     * Loads one course entry by id through requestCourse.
     */
    public g_2<DataGatherState<UserCourse>> getCourse(final int id) {
        return g_2.a(() -> requestCourse(id));
    }

    private i_2 requestCourse(final int id) {

        RequestFuture<String> future = RequestFuture.newFuture();

        Request request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userCourses/get.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();

                params.put("id", String.valueOf(id));

                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // A missing result is a server error, reported without logging.
        if (jResult == null) {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // The error flag is not read; a result that UserCourse.fromJson rejects is reported as
        // UserCourseNotFoundException rather than as a server error.
        UserCourse course = UserCourse.fromJson(jResult);

        if (course == null) {
            return g_2.a(DataGatherState.error(UserCourseNotFoundException.create()));
        }
        return g_2.a(DataGatherState.success(course));
    }


    /**
     * Adds or edits a course entry and reports only true on success.
     */
    public static g_2<DataGatherState<Boolean>> saveCourse(final UserCourse course) {

        return g_2.a(() -> requestSaveCourse(course));
    }
    private static i_2 requestSaveCourse(final UserCourse course) {
        // NumberUtils.isNullOrZero on the course id selects add; any other id selects edit and is
        // sent in the body under the inverse of the same check.
        String url = NumberUtils.isNullOrZero(course.getId()) ? "https://jobportal.example" + "/userCourses/add.json" : "https://jobportal.example" + "/userCourses/edit.json";

        RequestFuture<String> future = RequestFuture.newFuture();

        Request request = new CookieStringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                if(!NumberUtils.isNullOrZero(course.getId())) {
                    params.put("id", String.valueOf(course.getId()));
                }
                // The spec and its course are read without null guards, so both must be set. The
                // course name is put as it is, while number and description pass through
                // toStringOrEmpty.
                UserCourseSpec s = course.getUserCourseSpec();
                params.put("name", s.getCourse().getName());
                params.put("number", StringHelper.toStringOrEmpty(s.getCourse().getNumber()));

                // occupation sends the occupation's number, or an empty value when no occupation
                // is set.
                if(s.getOccupation() != null) {
                    params.put("occupation", s.getOccupation().getNumber());
                }
                else {
                    params.put("occupation", "");
                }

                params.put("description", StringHelper.toStringOrEmpty(s.getDescription()));

                return params;
            }
        };

        RequestManager.getInstance().add(request);
        String response;

        try {
            response = future.get();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // The result object is handed to optInt without a null check before the error flag is
        // read.
        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // error 0 is success; otherwise errors, then a non-empty msg, then a server error explain
        // the failure.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");

            if (jErrors != null) {
                return g_2.a(DataGatherState.error(ErrorResponse.fromJson(jErrors)));
            }
            String msg = JsonUtil.optString(jResult, "msg");

            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            } else {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }
    }

    /**
     * Deletes a course entry by id and reports true on success.
     */
    public g_2<DataGatherState<Boolean>> deleteCourse(final int id) {
        return g_2.a(() -> requestDeleteCourse(id));
    }
    private i_2 requestDeleteCourse(final int id) {
        RequestFuture<String> future = RequestFuture.newFuture();

        Request request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/userCourses/delete.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // Same error order as the course save: errors, then msg, then a server error.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");

            if (jErrors != null) {
                return g_2.a(DataGatherState.error(ErrorResponse.fromJson(jErrors)));
            }

            String msg = JsonUtil.optString(jResult, "msg");

            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            } else {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }
    }

    /**
     * Loads the recruit preferences that saveRecruitSettings writes.
     */
    public static g_2<DataGatherState<RecruitModel>> getRecruitSettings() {
        return g_2.a(UserApiClient::requestRecruitSettings);
    }

    private static i_2 requestRecruitSettings() {
        RequestFuture<String> future = RequestFuture.newFuture();

        // No getParams override, so the body holds only what CookieStringRequest supplies.
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/recruitSetting.json", future, future);

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }
        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // The error flag is not read; a missing result or one that RecruitModel.fromJson cannot
        // turn into a model is a server error.
        RecruitModel model = RecruitModel.fromJson(jResult);
        if (model == null) {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
        return g_2.a(DataGatherState.success(model));
    }

    /**
     * Saves the basic profile fields of the given user and reports only true on success.
     */
    public static g_2<DataGatherState<Boolean>> saveUserProfile(final User user) {

        return g_2.a(() -> requestSaveUserProfile(user));
    }

    private static i_2 requestSaveUserProfile(final User user) {

        RequestFuture<String> future = RequestFuture.newFuture();

        Request request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/edit.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();

                // The nested getters have no null guards, so the user must carry an address with
                // country, province and city, plus gender and relationship, before saving; only
                // military service may be null, and it then goes out as an empty value.
                params.put("fname", user.getFirstName());
                params.put("lname", user.getLastName());
                params.put("headline", user.getHeadline());
                params.put("country", user.getAddress().getCountry().getCod());
                params.put("province", user.getAddress().getProvince().getCod());
                params.put("city", user.getAddress().getCity().getCod());
                params.put("address", StringHelper.toStringOrEmpty(user.getAddress().getAddressDesc()));
                params.put("national_code", StringHelper.toStringOrEmpty(user.getNationalCode()));
                params.put("id_code", StringHelper.toStringOrEmpty(user.getIdCode()));
                params.put("birthdate", StringHelper.toStringOrEmpty(user.getBirthDate()));
                params.put("disability_description", StringHelper.toStringOrEmpty(user.getDisabilityDescription()));
                params.put("gender", user.getGender().getCod());
                // disability is put directly, without the toStringOrEmpty step used for the
                // free-text fields.
                params.put("disability", user.getDisability());
                params.put("relationship", user.getRelationship().getCod());
                params.put("military_service", (user.getMilitaryService() == null) ? "" : user.getMilitaryService().getCod());

                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // error 0 is success; the result object is not checked for null first.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");

            if (jErrors != null) {
                // Any errors entry keyed national_code is reported with one fixed user-facing
                // message. Every other errors object becomes a BaseException whose message is the
                // raw JSON text of errors, not an exception from ErrorResponse.
                if(jErrors.has("national_code")) {
                    return g_2.a(DataGatherState.error(new BaseException("کد ملی نا معتبر است")));
                }
                else {
                    return g_2.a(DataGatherState.error(new BaseException(jErrors.toString())));
                }
            }

            // Without errors, a non-empty msg becomes the error, else a server error.
            String msg = JsonUtil.optString(jResult, "msg");

            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            } else {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }
    }

    /**
     * Loads the account settings through requestUserSettings.
     */
    public static g_2<DataGatherState<UserSetting>> getUserSettings() {

        return g_2.a(() -> requestUserSettings());
    }

    private static i_2 requestUserSettings() {

        RequestFuture<String> future = RequestFuture.newFuture();

        // No getParams override, so the body holds only what CookieStringRequest supplies.
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/init.json", future, future);

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jresponse;
        try {
            jresponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
        JSONObject jresult = JsonUtil.optJSONObject(jresponse, "result");
        // A missing result is logged with the reply and reported as a server error.
        if(jresult == null) {
            Timber.w("{result} is null, response=%s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
        // Settings live under result.setting and the error flag is not consulted;
        // UserSetting.fromJson receives whatever the lookup returned, and a null model is logged
        // with the reply and reported as a server error.
        JSONObject jsetting = JsonUtil.optJSONObject(jresult, "setting");

        UserSetting result = UserSetting.fromJson(jsetting);

        if (result != null) {
            return g_2.a(DataGatherState.success(result));
        }
        else {
            Timber.w("UserSetting data could not parsed, response=%s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    }

    /**
     * Saves notification, privacy and job-status settings and reports only true on success.
     */
    public static g_2<DataGatherState<Boolean>> saveUserSettings(final UserSetting setting) {
        return g_2.a(() -> requestSaveUserSettings(setting));
    }

    private static i_2 requestSaveUserSettings(final UserSetting setting) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/setSettings.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // Sixteen notification keys are sent, one email and one mobile key for each of
                // eight topics, each as String.valueOf of the matching getter on getSubscribed().
                params.put("email_alumni", String.valueOf(setting.getSubscribed().emailAlumni()));
                params.put("mobile_alumni", String.valueOf(setting.getSubscribed().mobileAlumni()));
                params.put("email_contact_join", String.valueOf(setting.getSubscribed().emailContactJoin()));
                params.put("mobile_contact_join", String.valueOf(setting.getSubscribed().mobileContactJoin()));
                params.put("email_conversation", String.valueOf(setting.getSubscribed().emailConversation()));
                params.put("mobile_conversation", String.valueOf(setting.getSubscribed().mobileConversation()));
                params.put("email_endorse", String.valueOf(setting.getSubscribed().emailEndorse()));
                params.put("mobile_endorse", String.valueOf(setting.getSubscribed().mobileEndorse()));
                params.put("email_friend_approve", String.valueOf(setting.getSubscribed().emailFriendApprove()));
                params.put("mobile_friend_approve", String.valueOf(setting.getSubscribed().mobileFriendApprove()));
                params.put("email_friend_request", String.valueOf(setting.getSubscribed().emailFriendRequest()));
                params.put("mobile_friend_request", String.valueOf(setting.getSubscribed().mobileFriendRequest()));
                params.put("email_newsletter", String.valueOf(setting.getSubscribed().emailNewsletter()));
                params.put("mobile_newsletter", String.valueOf(setting.getSubscribed().mobileNewsletter()));
                params.put("email_job_newsletter", String.valueOf(setting.getSubscribed().emailJobNewsletter()));
                params.put("mobile_job_newsletter", String.valueOf(setting.getSubscribed().mobileJobNewsletter()));
                // privacy and job_status send their codes; neither getter is null-guarded, so both
                // must be set.
                params.put("privacy", setting.getPrivacy().getCod());
                params.put("job_status", setting.getJobStatus().getCod());

                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jresponse;
        try {
            jresponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jresult = JsonUtil.optJSONObject(jresponse, "result");

        // A missing result is a server error, reported without logging.
        if(jresult == null)
            return g_2.a(DataGatherState.error(ServerException.create()));

        if(JsonUtil.optInt(jresult, "error") == 0) {

            return g_2.a(DataGatherState.success(true));
        }
        else {

            // A non-zero error is explained by errors, then a non-empty msg, then a server error
            // that is logged with the reply.
            BaseException exception =
                    ErrorResponse.fromJson(JsonUtil.optJSONObject(jresult, "errors"));
            if(exception != null) {
                return g_2.a(DataGatherState.error(exception));
            }

            String msg = JsonUtil.optString(jresult, "msg");
            if(StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }

            Timber.w("Server did not handle error correctly, response= %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    }

    /**
     * Ends the server session and reports true on success.
     */
    public static g_2<DataGatherState<Boolean>> logout() {

        return g_2.a(() -> requestLogout());
    }

    private static i_2 requestLogout() {
        RequestFuture<String> future = RequestFuture.newFuture();

        // No getParams override, so the body holds only what CookieStringRequest supplies.
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/logout.json", future, future);

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jresponse;
        try {
            jresponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jresult = JsonUtil.optJSONObject(jresponse, "result");

        // A missing result is logged with the reply; from here on, failures are returned through
        // io.reactivex.d.e.b.j.a while the success case uses g_2.a.
        if (jresult == null) {
            Timber.w("{result} = null, response=%s", response);
            return io.reactivex.d.e.b.j.a(DataGatherState.error(ServerException.create()));
        }
        if (JsonUtil.optInt(jresult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            // A non-zero error is explained by errors, then msg; an empty msg is logged with the
            // reply and reported as a server error.
            BaseException exception = ErrorResponse.fromJson(JsonUtil.optJSONObject(jresult, "errors"));
            if (exception != null) {
                return io.reactivex.d.e.b.j.a(DataGatherState.error(exception));
            } else {
                String msg = JsonUtil.optString(jresult, "msg");
                if (StringHelper.isEmpty(msg)) {
                    Timber.w("error couldn't find, response=%s", response);
                    return io.reactivex.d.e.b.j.a(DataGatherState.error(ServerException.create()));
                } else {
                    return io.reactivex.d.e.b.j.a(DataGatherState.error(new BaseException(msg)));
                }
            }
        }
    }

    /**
     * Loads who viewed the profile through requestProfileViews.
     */
    public static g_2<DataGatherState<WhoVisited>> getProfileViews() {

        return g_2.a(() -> requestProfileViews());
    }

    private static i_2 requestProfileViews() {

        RequestFuture<String> future = RequestFuture.newFuture();

        // No getParams override, so the body holds only what CookieStringRequest supplies.
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/profile-views.json", future, future);

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jresponse;
        try {
            jresponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // A missing result is logged with the reply and reported as a server error.
        JSONObject result = JsonUtil.optJSONObject(jresponse, "result");
        if(result == null) {
            Timber.w("result is null, response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // On error 0 the whole result object is parsed as WhoVisited; a parse failure is logged
        // with the reply and reported as a server error.
        if(JsonUtil.optInt(result, "error") == 0) {
            WhoVisited whoVisited = WhoVisited.fromJson(result);
            if(whoVisited != null) {
                return g_2.a(DataGatherState.success(whoVisited));
            }
            Timber.w("could not parse WhoVisited , response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
        else {
            // A non-zero error is explained by errors, then a non-empty msg, then a logged server
            // error.
            BaseException exception = ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
            if(exception != null)
                return g_2.a(DataGatherState.error(exception));

            String msg = JsonUtil.optString(result, "msg");
            if(StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }

            Timber.w("response is wrong, response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    }

    /**
     * Loads the account email through requestEmail.
     */
    public static g_2<DataGatherState<Email>> getEmail() {

        return g_2.a(() -> requestEmail());
    }

    private static i_2 requestEmail() {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/call.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // Uses the same call endpoint as requestCallInfo but asks only for the email
                // section, with no user parameter.
                params.put("call", "email");
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // As in requestCallInfo, an interrupt ends in a finished state rather than the
            // argument-less g_2.a() used elsewhere.
            return g_2.a(DataGatherState.finished());
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e);
            // A malformed body is logged and reported as retryable, matching requestCallInfo.
            return g_2.a(DataGatherState.error(RetryException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {
            Timber.w("result is null");
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // The error flag is not read; the email comes from result.email, and an absent or
        // unparseable one is reported as retryable.
        Email email = Email.fromJson(JsonUtil.optJSONObject(jResult, "email"));
        if (email != null) {
            return g_2.a(DataGatherState.success(email));
        }
        return g_2.a(DataGatherState.error(RetryException.create()));
    }

    /**
     * Runs the first sign-up step and, on success, returns a User holding only the new user id.
     */
    public g_2<DataGatherState<User>> signUp(final SignUp1ApiParams params) {

        return g_2.a(() -> requestSignUp(params));
    }

    private i_2 requestSignUp(final SignUp1ApiParams params) throws JSONException {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/signup.json", future, future) {
            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }

            @Override
            protected Map<String, String> getParams() {
                // The params object is serialized with Gson and parsed back into a map of the same
                // class as the base map, so each top-level field becomes a form key. The raw Map
                // type lets putAll accept the parsed values, HTML escaping is off so characters
                // such as < and & come through the JSON step unchanged, and Gson leaves null
                // fields out by default, so those keys are not sent.
                Map map = super.getParams();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                map.putAll(gson.fromJson(gson.toJson(params, SignUp1ApiParams.class), map.getClass()));
                return map;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // A top-level _tkn_ is handed to UserSession.saveToken before result is inspected, so a
        // failed sign-up still passes its token on.
        if (jResponse.has("_tkn_")) {
            UserSession.saveToken(jResponse.getString("_tkn_"));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // Success returns a new User holding only the user_id from result; no other profile data
        // is read.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            User user = new User();
            user.setId(JsonUtil.optString(jResult, "user_id"));
            return g_2.a(DataGatherState.success(user));
        } else {
            // A failure is explained by errors, then a non-empty msg, then a server error.
            BaseException error = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));

            if (error != null) {
                return g_2.a(DataGatherState.error(error));
            }

            String errorMsg = JsonUtil.optString(jResult, "msg");
            if (!errorMsg.isEmpty()) {
                return g_2.a(DataGatherState.error(new BaseException(errorMsg)));
            }

            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    }

    /**
     * Runs the second sign-up step with SignUp2ApiParams and, on success, returns a User holding
     * only the user id.
     */
    public g_2<DataGatherState<User>> signUpStep2(final SignUp2ApiParams params) {

        return g_2.a(() -> requestSignUpStep2(params));
    }

    private i_2 requestSignUpStep2(final SignUp2ApiParams params) throws JSONException {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/signup2.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map map = super.getParams();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                // Same Gson round trip as requestSignUp, applied to the second-step parameters.
                map.putAll(gson.fromJson(gson.toJson(params, SignUp2ApiParams.class), map.getClass()));
                return map;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s" ,response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        // As in the first step, any top-level _tkn_ is saved before the result is inspected.
        if (jResponse.has("_tkn_")) {
            UserSession.saveToken(jResponse.getString("_tkn_"));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // Success and failure are read exactly as in requestSignUp: user_id on error 0, otherwise
        // errors, then msg, then a server error.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            User user = new User();
            user.setId(JsonUtil.optString(jResult, "user_id"));
            return g_2.a(DataGatherState.success(user));
        } else {
            BaseException error = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));

            if (error != null) {
                return g_2.a(DataGatherState.error(error));
            }

            String errorMsg = JsonUtil.optString(jResult, "msg");
            if (!errorMsg.isEmpty()) {
                return g_2.a(DataGatherState.error(new BaseException(errorMsg)));
            }

            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    }

    @Override
    public g_2<DataGatherState<LoginDataModel>> load(final String username, final String password) {

        // The ProfileRepository login entry point; the username may be an email or a phone number,
        // which the result records.
        return g_2.a(() -> requestLogin(username, password));
    }

    private i_2 requestLogin(final String username, final String password) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/users/login.json", future, future) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // Username and password are sent untrimmed, unlike identifyUser.
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // Login success is read from the top-level _login_ flag, not from result.error; any value
        // other than 1 fails with a BaseException carrying result.msg.
        int login = JsonUtil.optInt(jResponse, "_login_");
        if (login == 1) {
            // The user object is read from result.user, and User.fromJson decides whether it is
            // usable.
            JSONObject juser = JsonUtil.optJSONObject(jResult, "user");

            User user = User.fromJson(juser);
            if (user == null) {
                // the response carries the session token, so it is not logged
                Timber.w("User{} is null in login response");
                return g_2.a(DataGatherState.error(ServerException.create()));
            }

            // A user whose step value is 1 is reported as SignUpStep2NotCompletedException instead
            // of a login model, even though _login_ was 1.
            if (juser.has("step") && JsonUtil.optInt(juser, "step") == 1) {
                return g_2.a(DataGatherState.error(SignUpStep2NotCompletedException.create()));
            }

            // The model carries the parsed user, the top-level _tkn_ and whether the username
            // passes AppUtils.isValidPhone; the token is not saved here, unlike sign-up and
            // identification.
            LoginDataModel result = LoginDataModel.builder()
                    .login(true)
                    .user(user)
                    .token(JsonUtil.optString(jResponse, "_tkn_"))
                    .loginWithMobile(AppUtils.isValidPhone(username))
                    .build();

            return g_2.a(DataGatherState.success(result));

        } else {
            return g_2.a(DataGatherState.error(new BaseException(JsonUtil.optString(jResult, "msg"))));
        }
    }

    /**
     * Starts password recovery by identifying the account behind a username and captcha.
     */
    public g_2<DataGatherState<User>> identifyUser(final String username, final String captcha) {

        return g_2.a(() -> requestIdentifyUser(username, captcha));
    }

    private i_2 requestIdentifyUser(final String username, final String captcha) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/recoveries/identify.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // Both inputs are trimmed before sending, so they must be non-null and surrounding
                // spaces in what was typed do not matter.
                params.put("user", username.trim());
                params.put("captcha", captcha.trim());
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        // A non-empty top-level token is saved before result is checked, so it is kept even when
        // identification fails.
        String token = JsonUtil.optString(jResponse, "_tkn_");

        if (!token.isEmpty()) {
            UserSession.saveToken(token);
        }

        // the response may carry the session token, so it is not logged below
        if (jResult == null) {
            // A missing result is reported as server plus retry, combined through
            // ExceptionBuilder.
            Timber.w("result{} not found in response");
            return g_2.a(DataGatherState.error(ExceptionBuilder.create()
                    .add(ServerException.create())
                    .add(RetryException.create())
                    .build()));
        }

        // On error 0 the user id comes from result.d.user. An empty id still counts as success but
        // carries null instead of a User, so callers must handle a success with no value.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            String userId = JsonUtil.optString(JsonUtil.optJSONObject(jResult, "d"), "user");
            if(!userId.isEmpty()) {
                User user = new User();
                user.setId(userId);
                return g_2.a(DataGatherState.success(user));
            }
            else {
                return g_2.a(DataGatherState.success(null));
            }
        } else {

            // Without errors, a non-empty msg becomes the error and an empty one is logged and
            // reported as server plus retry; with errors, an object that yields no exception gets
            // the same server plus retry error rather than falling back to msg.
            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");
            if (jErrors == null) {
                String msg = JsonUtil.optString(jResult, "msg");
                if (!msg.isEmpty()) {
                    return g_2.a(DataGatherState.error(new BaseException(msg)));
                }
                else {
                    Timber.w("errors{} not found and msg is empty!");
                    return g_2.a(DataGatherState.error(ExceptionBuilder.create()
                            .add(ServerException.create())
                            .add(RetryException.create())
                            .build()));
                }
            } else {
                BaseException exception = ErrorResponse.fromJson(jErrors);
                if (exception == null) {
                    Timber.w("errors{} not parsed");
                    return g_2.a(DataGatherState.error(ExceptionBuilder.create()
                            .add(ServerException.create())
                            .add(RetryException.create())
                            .build()));
                }
                else {
                    return g_2.a(DataGatherState.error(exception));
                }
            }
        }

    }

    /**
     * Checks the recovery code sent to the user identified earlier and reports true when the
     * server accepts it.
     */
    public g_2<DataGatherState<Boolean>> verifyForgotCode(final String user, final String code) {

        return g_2.a(() -> requestVerifyForgotCode(user, code));
    }

    private i_2 requestVerifyForgotCode(final String username, final String code) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/recoveries/forgotVerification.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // username and code are sent untrimmed, unlike identifyUser.
                params.put("user", username);
                params.put("code", code);
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        // error 0 is success; otherwise errors, then a non-empty msg, then a server error explain
        // the failure. The result object is not checked for null first.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            BaseException exception = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));
            if (exception != null) {
                return g_2.a(DataGatherState.error(exception));
            }
            String msg = JsonUtil.optString(jResult, "msg");
            if (msg.isEmpty()) {
                return g_2.a(DataGatherState.error(ServerException.create()));
            } else {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }
        }
    }

    /**
     * Sets a new password at the end of recovery and reports true on success.
     */
    public g_2<DataGatherState<Boolean>> resetPassword(final String password) {

        return g_2.a(() -> requestResetPassword(password));
    }

    private i_2 requestResetPassword(final String pwd) {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/recoveries/resetPassword.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // The single password is sent as both password and password2, so the two fields
                // always carry equal values.
                params.put("password", pwd);
                params.put("password2", pwd);
                params.put("_tkn_", "");
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // error 0 is success; otherwise errors, then a non-empty msg, then a server error.
        if (JsonUtil.optInt(jResult, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            BaseException exception = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));
            if (exception != null) {
                return g_2.a(DataGatherState.error(exception));
            }

            String msg = JsonUtil.optString(jResult, "msg");
            if (!msg.isEmpty()) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            } else {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        }
    }

    /**
     * Instance entry point that calls the static requestAlumni.
     */
    public g_2<DataGatherState<List<Alumni>>> getAlumni() {

        return g_2.a(() -> requestAlumni());
    }

    private static i_2 requestAlumni() {

        RequestFuture<String> future = RequestFuture.newFuture();

        // No getParams override, so the body holds only what CookieStringRequest supplies.
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://jobportal.example/alumni/find.json", future, future);

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jresponse;
        try {
            jresponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jresult = JsonUtil.optJSONObject(jresponse, "result");
        // A missing result is reported as an empty result rather than as a server error.
        if (jresult == null) {
            return g_2.a(DataGatherState.emptyResult(EmptyResultErrorFactory.create()));
        }

        if (JsonUtil.optInt(jresult, "error") != 0) {

            // An errors object that yields no exception does not end the check here; the code
            // falls through to msg.
            JSONObject jErrors = JsonUtil.optJSONObject(jresult, "errors");
            if (jErrors != null) {
                BaseException exception = ErrorResponse.fromJson(jErrors);
                if (exception != null) {
                    return g_2.a(DataGatherState.error(exception));
                }
            }

            String msg = JsonUtil.optString(jresult, "msg");
            if (msg.isEmpty()) {
                return g_2.a(DataGatherState.error(ServerException.create()));
            }

            // The NO_SCHOOLS message is matched in any letter case and becomes one error built
            // from an empty-result marker, a no-schools marker and an insert-a-school message, so
            // callers can tell it apart from other failures.
            if (msg.equalsIgnoreCase("NO_SCHOOLS")) {
                return g_2.a(DataGatherState.error(ExceptionBuilder.create()
                        .add(EmptyResultErrorFactory.create())
                        .add(NoSchoolsMarkerFactory.create())
                        .add(InsertASchoolMessage.create())
                        .build()));
            }

            return g_2.a(DataGatherState.error(new BaseException(msg)));
        }

        JSONArray schools = JsonUtil.optJSONArray(jresult, "schools");
        // A null or empty schools array is an empty result, not an error.
        if (schools == null || schools.length() == 0) {
            return g_2.a(DataGatherState.emptyResult(EmptyResultErrorFactory.create()));
        }

        // Elements that are not objects or that Alumni.fromJson rejects are skipped. For example,
        // three elements with one unparseable give a success holding two Alumni.
        List<Alumni> list = new ArrayList<>(schools.length());
        for (int i = 0, size = schools.length(); i < size; i++) {
            JSONObject jsonObject = JsonUtil.getJSONObjectAt(schools, i);
            if (jsonObject != null) {
                Alumni alumni = Alumni.fromJson(jsonObject);
                if (alumni != null) {
                    list.add(alumni);
                }
            }
        }
        // A list left empty because every element was skipped is also an empty result, so success
        // always carries at least one entry.
        if (list.size() == 0) {
            return g_2.a(DataGatherState.emptyResult(EmptyResultErrorFactory.create()));
        }
        return g_2.a(DataGatherState.success(list));
    }

    /**
     * Toggles the current user's endorsement of a skill and reports true on success.
     */
    public g_2<DataGatherState<Boolean>> endorseSkill(final UserSkill skill) {

        return g_2.a(() -> requestEndorseSkill(skill));
    }

    private i_2 requestEndorseSkill(final UserSkill skill) {

        // An endorsed skill goes to delete and an unendorsed one to add, both sending the skill
        // id. The local isEndorsed value is not changed here, so the caller must update it after a
        // success.
        String url = skill.isEndorsed() ? "/user-endorses/delete.json" : "/user-endorses/add.json";
        url = "https://jobportal.example" + url;

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();

                params.put("id", String.valueOf(skill.getId()));

                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");

        // A non-zero error is explained by errors, then a non-empty msg, then a server error; an
        // errors object that yields no exception falls through to msg.
        if (JsonUtil.optInt(jResult, "error") != 0) {
            JSONObject jErrors = JsonUtil.optJSONObject(jResult, "errors");

            if (jErrors != null) {
                BaseException error = ErrorResponse.fromJson(jErrors);
                if (error != null) {
                    return g_2.a(DataGatherState.error(error));
                }
            }
            String msg = JsonUtil.optString(jResult, "msg");

            if (msg.isEmpty()) {
                return g_2.a(DataGatherState.error(ServerException.create()));
            } else {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }
        }

        // With error 0 nothing else in the reply is read; the call reports true.
        return g_2.a(DataGatherState.success(true));
    }
}
