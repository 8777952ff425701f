/*
 * Final subclass of SignalsErrorBase that declares no members, so all its behaviour is inherited.
 */
package app.ads;

public final class SignalsError extends SignalsErrorBase {}
