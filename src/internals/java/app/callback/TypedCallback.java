/*
 * Narrows Callback so its second type argument is always CallbackResult.
 */
package app.callback;

public interface TypedCallback<T> extends Callback<T, CallbackResult> {
}
