/*
 * A marker interface with no methods, so implementing it adds no obligations.
 */
package app.ads;

public interface SessionListener {
}
