/*
 * Sends a list of email addresses to the invite endpoint as a Volley form POST and reports the
 * outcome through a ListCallback. A first AsyncTask fills the shared params map in the background;
 * its onPostExecute then builds and queues the request, whose getParams returns that map. On a
 * response the token is refreshed and the result.connections array is turned into Users on a
 * second AsyncTask. Finally onSuccess, onError or onFailure is called.
 */
package app.view.inviteFriendsBasedOnEmailContacts;

import android.os.AsyncTask;
import android.util.Log;

import app.garvoVio.model.entityObject.Email;
import app.garvoVio.model.entityObject.user.User;
import app.exception.ErrorResponse;
import app.net.CookieStringRequest;
import app.net.FilteredJsonObject;
import app.net.RequestManager;
import app.util.AppUtils;
import app.util.UserSession;
import app.util.callback.ListCallback;
import app.view.inviteFriendsBasedOnEmailContacts.InviteContract.InviteSender;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteEmailModel implements InviteSender {

  private static final String TAG = "InviteEmailContactsModel";
  private static final String INVITE_URL = "https://app.example/user-relations/invite-friends.json";

  @Override
  public void sendInvites(List<String> emails, ListCallback<User> callback) {

    List<User> connections = new ArrayList<>();

    final Map<String, String> params = new HashMap<>();
    // A one-element array, so the inner task can record a parse error for its onPostExecute to
    // pass on.
    final String[] errorMessage = new String[1];


    AsyncTask<Void, Void, Integer> buildRequestParamsAsyncTask = new AsyncTask<Void, Void, Integer>() {
      @Override
      protected Integer doInBackground(Void... args) {

        // Form fields are the session token plus one indexed field per address, so ["a@x", "b@y"]
        // becomes invite[0]=a@x and invite[1]=b@y. An empty list sends only the token.
        params.put("_tkn_", UserSession.getToken());
        int i = 0;
        for (String e : emails) {
          params.put("invite[" + i + "]", e);
          i++;
        }

        // Always 1, so the request is always queued once params are built.
        return 1;
      }

      protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == 1) {

          CookieStringRequest request = new CookieStringRequest(
            Request.Method.POST,
            INVITE_URL,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                try {
                  FilteredJsonObject jsonObject = new FilteredJsonObject(response);

                  // Saves a new session token only when the response carries a non-empty one;
                  // otherwise the stored token is kept.
                  if(jsonObject.has("_tkn_") && !AppUtils.isEmptyValue(jsonObject.get("_tkn_"))) {
                    UserSession.saveToken(jsonObject.get("_tkn_"));
                  }

                  // A missing result or connections key throws here and is reported through
                  // onError by the outer catch.
                  JSONObject result = jsonObject.getJSONObject("result");
                  JSONArray jsonArray = result.getJSONArray("connections");

                  AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
                    @Override
                    protected Integer doInBackground(Void... args) {

                      try {
                        for(int i = 0; i < jsonArray.length(); i++) {
                          User user = User.fromJson(jsonArray.getJSONObject(i));
                          // A user with no name falls back to its email as the name, so an empty
                          // name with email a@x becomes the name a@x. With no email, or an empty
                          // one, both name and email become empty strings.
                          if(AppUtils.isEmptyValue(user.getName())) {
                            if(user.getEmail() == null) {
                              user.setName("");
                              user.setEmail(new Email(""));
                            } else if(AppUtils.isEmptyValue(user.getEmail().getEmail())) {
                              user.setEmail(new Email(""));
                              user.setName("");
                            } else {
                              user.setName(user.getEmail().getEmail());
                            }
                          }
                          connections.add(user);
                        }

                      } catch (Exception e) {
                        // A failure on any single entry abandons the whole list and sends its
                        // message to onError.
                        errorMessage[0] = e.getMessage();
                        return 0;
                      }
                      return 1;
                    }

                    protected void onPostExecute(Integer result) {
                      super.onPostExecute(result);
                      if (result == 1) {
                        // Runs on the main thread, as AsyncTask's onPostExecute does, and passes
                        // every parsed connection.
                        callback.onSuccess(connections);


                      } else {
                        callback.onError(errorMessage[0]);
                      }
                    }
                  };
                  task.execute();
                } catch (Exception e) {
                  callback.onError(e.getMessage());

                }
              }
            }, error -> onInviteError(callback, error)
          ) {
            @Override
            protected Map<String, String> getParams() {
              return params;
            }
          };
          request.setTag(TAG);
          RequestManager.getInstance().addToRequestQueue(request);

        }
      }

      private void onInviteError(ListCallback callback, VolleyError error) {
        ErrorResponse errorResponse = new ErrorResponse(error);
        // TAG has 24 characters and is cut to its first 23 for the log tag.
        Log.e(TAG.substring(0, 23), "onErrorResponse: " + errorResponse.getResponseText());
        // Every Volley error ends in onFailure with "1", which the activity shows as a
        // network-error dialog.
        callback.onFailure("1");
      }
    };
    buildRequestParamsAsyncTask.execute();
  }
}
