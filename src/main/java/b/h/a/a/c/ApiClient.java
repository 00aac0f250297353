package b.h.a.a.c;

import android.content.Context;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.volca.vts.R;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client. Calls run off the main thread and answer on it.
 */
public class ApiClient {
    private static ApiClient client;
    private final Retrofit retrofit;
    private final String baseUrl;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                .build();
    }

    /** The client for the server this app is activated on, or the activation client before that. */
    public static ApiClient getClient(Context context) {
        String baseUrl = AppPreferences.getInstance(context).getBaseUrl();
        return baseUrl.isEmpty() ? getActivationClient(context) : forUrl(baseUrl);
    }

    /** The client for the activation server, whose URL is a setting. */
    public static ApiClient getActivationClient(Context context) {
        return forUrl(context.getString(R.string.activation_url));
    }

    private static synchronized ApiClient forUrl(String baseUrl) {
        if (client == null || !client.baseUrl.equals(baseUrl)) {
            client = new ApiClient(baseUrl);
        }
        return client;
    }

    /** The service for the given interface. */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** Makes each call run on the io scheduler and answer on the main thread. */
    private static class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory rxFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> rxAdapter = (CallAdapter<Object, Object>) rxFactory.get(returnType, annotations, retrofit);
            if (rxAdapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                public Type responseType() {
                    return rxAdapter.responseType();
                }

                public Object adapt(Call<Object> call) {
                    Object adapted = rxAdapter.adapt(call);
                    if (adapted instanceof Single) {
                        return ((Single<?>) adapted).observeOn(AndroidSchedulers.mainThread());
                    }
                    return ((Observable<?>) adapted).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
