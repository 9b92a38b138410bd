/*
 * Downloads a captcha image and wraps the outcome in a DataGatherState: success with the Bitmap,
 * or an error state when the body is null or the request fails. getCaptcha hands g_2.a a lambda
 * that calls fetchCaptcha, which queues the request and makes the calling thread wait until it
 * completes.
 */
package app.garvoVio;

import android.graphics.Bitmap;
import android.os.SystemClock;

import app.garvoVio.model.DataGatherState;
import app.exception.ErrorMapper;
import app.exception.ExceptionBuilder;
import app.exception.NetworkException;
import app.exception.RetryException;
import app.net.CookieImageRequest;
import app.net.RequestManager;

import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.Random;
import java.util.concurrent.ExecutionException;

public class CaptchaProvider
{
    public g_2<DataGatherState<Bitmap>> getCaptcha() {
        // Each time this lambda runs, fetchCaptcha builds and queues its own request.
        return g_2.a(() -> CaptchaProvider.fetchCaptcha());
    }

    private static i_2 fetchCaptcha()
    {
        // The future is both the success and the error listener, so get() later returns the Bitmap
        // or throws ExecutionException.
        RequestFuture<Bitmap> future = RequestFuture.newFuture();
        Random rand=new Random(SystemClock.elapsedRealtime());
        // A random int, possibly negative (e.g. big.jpg?-1378), makes the URL differ between calls
        // in almost every case.
        String url = "https://service.example/captcha/big.jpg?" + rand.nextInt();
        CookieImageRequest request = CookieImageRequest.newBuilder()
                .setUrl(url)
                .setConfig(Bitmap.Config.RGB_565)
                .setListener(future)
                .setErrorListener(future)
                .build();

        RequestManager.getInstance().add(request);

        try
        {
            Bitmap response = future.get();
            if (response == null)
            {
                return g_2.a(DataGatherState.error(ExceptionBuilder.create()
                        .add(ErrorMapper.create())
                        .add(RetryException.create())
                        .build()));
            }
            else {
                return g_2.a(DataGatherState.success(response));
            }
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag cleared by the caught exception, so callers can still
            // see it.
            Thread.currentThread().interrupt();
            return g_2.a();
        }
        catch (ExecutionException e)
        {
            // Failures reported to the error listener arrive here and carry no RetryException,
            // unlike the null-body case.
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

    }
}
