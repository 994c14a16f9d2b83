/*
 * Exchanges an OAuth grant for tokens. requestToken form-encodes the caller's fields plus the
 * client id and posts them synchronously with the given client. A successful JSON body is parsed
 * into an OAuthToken, and any other status becomes an HttpException. The call blocks, so on
 * Android it must run off the main thread.
 */
package no.dravanor.loyaltyapp.app.oauth;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import app.data.remote.settings.Settings;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Gets tokens from the back end's OAuth token endpoint as this app's client.
 */
public final class OAuthProvider {
    private final Settings settings;
    private final Gson gson = new Gson();

    public OAuthProvider(Settings settings) {
        this.settings = settings;
    }

    /**
     * Posts the grant's fields with this app's client id. Throws HttpException when the back end
     * refuses the grant.
     */
    public OAuthToken requestToken(OkHttpClient client, Map<String, String> fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        // FormBody.Builder.add appends, so this comes after the caller's fields, and a client_id
        // supplied by the caller is sent alongside it rather than replaced; the API key serves as
        // both client id and X-Api-Key header.
        form.add("client_id", settings.getApiKey());
        Request request = new Request.Builder()
                .url(settings.getApiBaseUrl() + "oauth/token")
                .header("X-Api-Key", settings.getApiKey())
                .post(form.build())
                .build();
        // try-with-resources closes the response on every path, including the thrown error.
        try (okhttp3.Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                // The error body is read into bytes and rebuilt so that the HttpException still
                // carries it after the response is closed.
                throw new HttpException(retrofit2.Response.error(response.code(),
                        ResponseBody.create(body.contentType(), body.bytes())));
            }
            return gson.fromJson(body.string(), OAuthToken.class);
        }
    }
}
