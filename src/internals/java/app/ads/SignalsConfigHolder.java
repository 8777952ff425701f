/*
 * Mutable holder for a SignalsConfig; both constructors leave the field null until it is assigned.
 */
package app.ads;

public final class SignalsConfigHolder implements ConfigReceiver {
    public SignalsConfig signalsConfig;

    public SignalsConfigHolder() {}

    public SignalsConfigHolder(HolderSources holderSources) {}
}
