/*
 * Declares a load that takes a user id and a token and returns a g_2 of DataGatherState wrapping
 * LoginDataModel.
 */
package app.garvoVio.listing;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.LoginDataModel;
import io.reactivex.g_2;

public interface ProfileLoader {
    g_2<DataGatherState<LoginDataModel>> load(String userId, String token);
}
