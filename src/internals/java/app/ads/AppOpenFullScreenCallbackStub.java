/*
 * Receives app-open full-screen events as binder transactions and forwards them to the
 * FullScreenContentCallback held by the AppOpenFullScreenCallback subclass. Codes 1, 2, 4 and 5
 * call the shown, dismissed, impression and clicked callbacks. Code 3 reads an error from the
 * parcel and hands it to onAdFailedToShow.
 */
package app.ads;

import android.os.Parcel;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.ads.zzbew;

public abstract class AppOpenFullScreenCallbackStub extends BinderStub implements IAppOpenFullScreenContentCallback {
    public AppOpenFullScreenCallbackStub() {
        // The descriptor given to BinderStub names the interface these transaction codes belong
        // to.
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The cast requires every concrete subclass to be an AppOpenFullScreenCallback, and
            // any other subclass throws ClassCastException here.
            AppOpenFullScreenCallback appOpenCallback = (AppOpenFullScreenCallback) this;
            FullScreenContentCallback contentCallback = appOpenCallback.contentCallback;
            // With no callback set, the event is dropped, yet the reply still records no
            // exception.
            if (contentCallback != null) {
                contentCallback.onAdShowedFullScreenContent();
            }
            reply.writeNoException();
            return true;
        } else if (code == 2) {
            AppOpenFullScreenCallback appOpenCallback = (AppOpenFullScreenCallback) this;
            FullScreenContentCallback contentCallback = appOpenCallback.contentCallback;
            if (contentCallback != null) {
                contentCallback.onAdDismissedFullScreenContent();
            }
            reply.writeNoException();
            return true;
        } else if (code == 3) {
            // Only code 3 reads from data, and the error goes to onAdFailedToShow rather than
            // straight to the callback.
            zzbew adError = ParcelUtils.readParcelable(data, zzbew.CREATOR);
            ((AppOpenFullScreenCallback) this).onAdFailedToShow(adError);
            reply.writeNoException();
            return true;
        } else if (code == 4) {
            AppOpenFullScreenCallback appOpenCallback = (AppOpenFullScreenCallback) this;
            FullScreenContentCallback contentCallback = appOpenCallback.contentCallback;
            if (contentCallback != null) {
                contentCallback.onAdImpression();
            }
            reply.writeNoException();
            return true;
        } else if (code != 5) {
            return false;
        } else {
            AppOpenFullScreenCallback appOpenCallback = (AppOpenFullScreenCallback) this;
            FullScreenContentCallback contentCallback = appOpenCallback.contentCallback;
            if (contentCallback != null) {
                contentCallback.onAdClicked();
            }
            reply.writeNoException();
            return true;
        }
    }
}
