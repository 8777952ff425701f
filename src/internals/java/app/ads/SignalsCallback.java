/*
 * Single-method callback whose onChanged receives a SignalsCallback.
 */
package app.ads;

public interface SignalsCallback {
    public void onChanged(SignalsCallback callback);
}
