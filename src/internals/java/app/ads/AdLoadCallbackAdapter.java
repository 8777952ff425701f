/*
 * Forwards load results to an AdLoadCallback: a failure passes error.x() to onAdFailedToLoad, and
 * zzc delivers the stored ad data to onAdLoaded. A null listener silences both paths, and null ad
 * data suppresses the success call.
 */
package app.ads;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.internal.ads.zzbew;

public final class AdLoadCallbackAdapter<AdT> extends AdLoadCallbackStub {
    public final AdT adData;
    public final AdLoadCallback<AdT> listener;

    public AdLoadCallbackAdapter(AdLoadCallback<AdT> listener, AdT adData) {
        this.listener = listener;
        this.adData = adData;
    }

    @Override
    public final void onAdLoadFailed(zzbew error) {
        if (this.listener != null) {
            this.listener.onAdFailedToLoad(error.x());
        }
    }

    @Override
    public final void zzc() {
        if (this.listener != null && this.adData != null) {
            this.listener.onAdLoaded(this.adData);
        }
    }
}
