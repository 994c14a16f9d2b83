package no.dravanor.loyaltyapp.components.pusher.tracking;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The type of a push's DMP payload for Gson: a JSON object as a map.
 */
public final class DmpDataTypeToken extends TypeToken<HashMap<String, Object>> {
}
