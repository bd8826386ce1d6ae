package mrn.greens.mrngreens.HelperClasses.API_CALL.app;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client before any screen starts. Every call passes a whole URL with @Url.
 * While the system property mrngreens.webservice names a server (such as http://127.0.0.1:8080),
 * every web-service request goes there instead of the host that its URL names.
 */
public class Application extends android.app.Application {

    public static Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = System.getProperty("mrngreens.webservice");
                if (server == null || server.isEmpty()) {
                    return chain.proceed(request);
                }
                HttpUrl target = HttpUrl.get(server);
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build();

        // Callbacks run on the main thread, where the screens update their views.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl("http://shop.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build();
    }
}
