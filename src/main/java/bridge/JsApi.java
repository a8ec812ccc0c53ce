package bridge;

/**
 * A plugin that the page calls: each public method of the form
 * {@code name(JSONObject args, ActivityBase activity, JsCallback callback)} is one JS call, and the
 * plugin's JS name is its class name in lower case.
 */
public interface JsApi {
}
