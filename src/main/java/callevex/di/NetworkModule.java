/*
 * Builds the networking and storage objects that the factories hand to Dagger. The logging
 * interceptor feeds provideOkHttpClient; that client plus the Gson converter feeds provideRetrofit
 * for JSON, or the client alone feeds provideRetrofitDefault for XML. provideDatabase builds the
 * Room database the DAO modules read from. Each method builds a new object per call and the
 * companion holds no fields.
 */
package callevex.di;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import callevex.mobile.data.source.local.AppDatabase;

public abstract class NetworkModule {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public final HttpLoggingInterceptor provideLoggingInterceptor() {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE makes the interceptor pass calls through without logging anything.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            return loggingInterceptor;
        }

        public final Gson provideGson() {
            return new Gson();
        }

        public final Retrofit provideRetrofit(OkHttpClient okHttpClient, 
				GsonConverterFactory converterFactory) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL can be overridden with the callevex.server system property; Retrofit
            // rejects a base URL whose path does not end in a slash, so an override must keep the
            // trailing slash.
            builder.baseUrl(System.getProperty("callevex.server", "https://www.stockbroker.example/"));
            builder.addConverterFactory(converterFactory);
            builder.client(okHttpClient);
            Retrofit retrofit = builder.build();
            return retrofit;
        }

        public final Retrofit provideRetrofitDefault(OkHttpClient okHttpClient) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(System.getProperty("callevex.server", "https://www.stockbroker.example/"));
            builder.addConverterFactory(SimpleXmlConverterFactory.create());
            builder.client(okHttpClient);
            Retrofit retrofit = builder.build();
            return retrofit;
        }

        public final OkHttpClient provideOkHttpClient(HttpLoggingInterceptor interceptor) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // 60-second timeouts
            builder.connectTimeout(60, timeUnit);
            builder.readTimeout(60, timeUnit);
            builder.writeTimeout(60, timeUnit);
            // Interceptors run in the order added, so the logger wraps NetworkErrorInterceptor and
            // sees I/O failures already turned into NoConnectionException.
            builder.addInterceptor(interceptor);
            builder.addInterceptor(new NetworkErrorInterceptor());
            return builder.build();
        }

        public final GsonConverterFactory provideConverterFactory(Gson gson) {
            return GsonConverterFactory.create(gson);
        }

        public final AppDatabase provideDatabase(Application
				context) {
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "tsDatabase");
            // When the schema version changes without a matching migration, Room drops and
            // recreates the tables, so locally stored data is lost instead of the app crashing.
            builder.fallbackToDestructiveMigration();
            AppDatabase database = builder.build();
            return database;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
