package no.dravanor.loyaltyapp.components.vcs;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import no.dravanor.loyaltyapp.components.vcs.api.AppVersions;
import no.dravanor.loyaltyapp.components.vcs.api.VersionApi;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * Compares the app's version code with the minimum and latest versions the back end reports. The
 * versions are asked for in the background from initialize; the checks wait for the answer a few
 * seconds at most, and without one no update is asked for.
 */
public final class VcsChecker {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final long TIMEOUT_SECONDS = 5;

    private static int appVersion;
    private static Future<AppVersions> versions;

    private VcsChecker() {
    }

    /** Asks the back end given by the app's VcsConfig for the versions. */
    public static void initialize(Application application) {
        VcsConfig config = ((VcsConfigProvider) application).getVcsConfig();
        appVersion = versionCode(application);
        VersionApi api = new Retrofit.Builder()
                .baseUrl(config.getSettings().getApiBaseUrl())
                .client(config.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(VersionApi.class);
        String apiKey = config.getSettings().getApiKey();
        versions = EXECUTOR.submit(() -> api.getVersions(apiKey).execute().body());
    }

    /** True when the app is older than the latest or the minimum version. */
    public static boolean isUpdateRequired() {
        AppVersions known = versions();
        return known != null && appVersion < Math.max(known.minimumVersion, known.latestVersion);
    }

    /** True when the app is older than the minimum version and must not be used before an update. */
    public static boolean isUpdateForced() {
        AppVersions known = versions();
        return known != null && appVersion < known.minimumVersion;
    }

    private static AppVersions versions() {
        try {
            return versions.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            Timber.w(e, "Version check failed");
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
