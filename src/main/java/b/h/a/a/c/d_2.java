package b.h.a.a.c;

import android.content.Context;

import c.a.h_2;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.volca.vts.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client. Calls run off the main thread and answer on it.
 */
public class d_2 {
    private static d_2 client;
    private final Retrofit retrofit;
    private final String baseUrl;

    private d_2(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ObservableAdapterFactory())
                .build();
    }

    /** The client for the server this app is activated on, or the activation client before that. */
    public static d_2 a(Context context) {
        String baseUrl = AppPreferences.getInstance(context).getBaseUrl();
        return baseUrl.isEmpty() ? b(context) : forUrl(baseUrl);
    }

    /** The client for the activation server, whose URL is a setting. */
    public static d_2 b(Context context) {
        return forUrl(context.getString(R.string.activation_url));
    }

    private static synchronized d_2 forUrl(String baseUrl) {
        if (client == null || !client.baseUrl.equals(baseUrl)) {
            client = new d_2(baseUrl);
        }
        return client;
    }

    /** The service for the given interface. */
    public <T> T a(Class<T> service) {
        return retrofit.create(service);
    }

    /** Makes each call return an h_2 that runs on the io scheduler and answers on the main thread. */
    private static class ObservableAdapterFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory rxFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != h_2.class) {
                return null;
            }
            Type observableType = new ParameterizedType() {
                public Type[] getActualTypeArguments() {
                    return new Type[]{getParameterUpperBound(0, (ParameterizedType) returnType)};
                }

                public Type getRawType() {
                    return Observable.class;
                }

                public Type getOwnerType() {
                    return null;
                }
            };
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Observable<Object>> rxAdapter =
                    (CallAdapter<Object, Observable<Object>>) rxFactory.get(observableType, annotations, retrofit);
            return new CallAdapter<Object, h_2<Object>>() {
                public Type responseType() {
                    return rxAdapter.responseType();
                }

                public h_2<Object> adapt(Call<Object> call) {
                    return new h_2<>(rxAdapter.adapt(call).observeOn(c.a.a.b.b_2.a()));
                }
            };
        }
    }
}
