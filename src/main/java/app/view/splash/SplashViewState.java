/*
 * One splash screen state: a loading flag, an error and loaded data. It is built through the
 * Lombok builder, and fields left unset stay false or null.
 */
package app.view.splash;

import app.garvoVio.model.SplashModel;
import app.exception.BaseException;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public class SplashViewState {
    private boolean initializing;

    private BaseException error;

    private SplashModel data;
}
