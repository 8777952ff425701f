/*
 * Positive-button handler for the text-input dialog (type 6) that MessageDialogFragment builds. It
 * holds that dialog and the EditText created for it.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Objects;

public final class InputConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MessageDialogFragment messageDialogFragment = this.dialog;
        EditText editText = this.editText;
        // Throws NullPointerException here if the listener was built with a null dialog.
        Objects.requireNonNull(messageDialogFragment);
        // The trimmed text is read at the moment OK is pressed, so it reflects the LengthFilter
        // set on the field.
        editText.getText().toString().trim();
    }

    public final MessageDialogFragment dialog;
    public final EditText editText;

    public InputConfirmListener(MessageDialogFragment messageDialogFragment, EditText editText) {
        this.dialog = messageDialogFragment;
        this.editText = editText;
    }
}
