/*
 * Wraps an Android Context with a mutable enabled flag, false by default, and a label.
 */
package app.context;

import android.content.Context;

public class ContextHolder {

    public final Context context;
    public boolean enabled = false;
    public String label;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
