package app.ui;

import android.app.Activity;
import android.widget.Toast;

public final class ShowToastRunnable implements Runnable {

    public final Activity activity;
    public final String message;

    @Override // java.lang.Runnable
    public final void run() {
        // This must run on the UI thread, as showToastOnUiThread arranges.
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }

    public ShowToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
}
