/*
 * DialogFragment that builds one of six AlertDialog layouts, chosen by a type number stored in its
 * argument Bundle. newInstance fills in the Bundle before the fragment is shown, and
 * onCreateDialog reads it back when the dialog is created. Because the settings live in the
 * arguments, they are read again whenever the dialog is rebuilt. Each button or list gets its own
 * listener object, which keeps a reference back to this fragment.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MessageDialogFragment extends DialogFragment {

    /**
     * Used as the fragment tag in show, so the dialog can be looked up again by this name.
     */
    public static final String TAG = MessageDialogFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_DIALOG_TYPE = "dialog_type";
    private static final String BUNDLE_KEY_ICON = "icon_rid";
    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_MESSAGE = "message";
    private static final String BUNDLE_KEY_POSITIVE_TEXT = "positive_button_text";
    private static final String BUNDLE_KEY_NEGATIVE_TEXT = "negative_button_text";
    private static final String BUNDLE_KEY_NEUTRAL_TEXT = "neutral_button_text";
    private static final String BUNDLE_CANCELABLE = "cancelable";
    private static final String BUNDLE_ITEMS = "items";
    private static final String BUNDLE_CHECKED_ITEM_INDEX = "checked_item_index";
    private static final String BUNDLE_KEY_MAX_SIZE = "max_size";
    private static final String BUNDLE_KEY_HINT = "hint";
    public DialogCallback listener = null;

    /**
     * Builds a type 1 dialog with a single button; pass -1 as iconRes to show no icon.
     */
    public static MessageDialogFragment newInstance(int iconRes,
                                                    String title,
                                                    String message,
                                                    String positiveButtonText,
                                                    boolean cancelable) {
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(MessageDialogFragment.BUNDLE_KEY_DIALOG_TYPE, 1);
        arguments.putInt(MessageDialogFragment.BUNDLE_KEY_ICON, iconRes);
        arguments.putString(MessageDialogFragment.BUNDLE_KEY_TITLE, title);
        arguments.putString(MessageDialogFragment.BUNDLE_KEY_MESSAGE, message);
        arguments.putString(MessageDialogFragment.BUNDLE_KEY_POSITIVE_TEXT, positiveButtonText);
        arguments.putBoolean(MessageDialogFragment.BUNDLE_CANCELABLE, cancelable);

        // Once set as arguments, these values are read in onCreateDialog, so nothing needs to be
        // stored in fields.
        messageDialogFragment.setArguments(arguments);

        return messageDialogFragment;
    }

    // Adds this dialog through a fragment transaction; a state error is only printed.
    public void show(FragmentManager fragmentManager) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, TAG);
            // Commit throws IllegalStateException once the host's state has been saved; the dialog
            // is then not shown.
            fragmentTransaction.commit();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }


    // Dialog types: 1 one button, 2 two buttons, 3 three buttons,
    // 4 and 5 single choice list, 6 text input.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // A missing type key reads as 0, which reaches the final else and throws.
        int dialogType = getArguments().getInt(BUNDLE_KEY_DIALOG_TYPE);

        if (dialogType == 1) {
            int iconRes = getArguments().getInt(BUNDLE_KEY_ICON);
            String title = getArguments().getString(BUNDLE_KEY_TITLE);
            String message = getArguments().getString(BUNDLE_KEY_MESSAGE);
            String positiveButtonText = getArguments().getString(BUNDLE_KEY_POSITIVE_TEXT);
            // Cancelability is set on the fragment, which controls back-press and outside-touch
            // dismissal for the dialog it shows.
            setCancelable(getArguments().getBoolean(BUNDLE_CANCELABLE));

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, new ConfirmClickListener(this));

            // Only the exact value -1 skips the icon; any other value is passed to setIcon.
            if (iconRes != -1) {
                builder.setIcon(iconRes);
            }

            return builder.create();
        } else if (dialogType == 2) {
            int iconRes = getArguments().getInt(BUNDLE_KEY_ICON);
            String title = getArguments().getString(BUNDLE_KEY_TITLE);
            String message = getArguments().getString(BUNDLE_KEY_MESSAGE);
            String positiveButtonText = getArguments().getString(BUNDLE_KEY_POSITIVE_TEXT);
            String negativeButtonText = getArguments().getString(BUNDLE_KEY_NEGATIVE_TEXT);
            setCancelable(getArguments().getBoolean(BUNDLE_CANCELABLE));

            // The positive and negative buttons get separate listeners, AcceptClickListener and
            // RejectClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, new AcceptClickListener(this))
                    .setNegativeButton(negativeButtonText, new RejectClickListener(this));

            if (iconRes != -1) {
                builder.setIcon(iconRes);
            }

            return builder.create();
        } else if (dialogType == 3) {
            int iconRes = getArguments().getInt(BUNDLE_KEY_ICON);
            String title = getArguments().getString(BUNDLE_KEY_TITLE);
            String message = getArguments().getString(BUNDLE_KEY_MESSAGE);
            String positiveButtonText = getArguments().getString(BUNDLE_KEY_POSITIVE_TEXT);
            String negativeButtonText = getArguments().getString(BUNDLE_KEY_NEGATIVE_TEXT);
            String neutralButtonText = getArguments().getString(BUNDLE_KEY_NEUTRAL_TEXT);
            setCancelable(getArguments().getBoolean(BUNDLE_CANCELABLE));

            // Three buttons, each with its own listener: positive SubmitClickListener, negative
            // CancelClickListener and neutral LaterClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, new SubmitClickListener(this))
                    .setNegativeButton(negativeButtonText, new CancelClickListener(this))
                    .setNeutralButton(neutralButtonText, new LaterClickListener(this));

            if (iconRes != -1) {
                builder.setIcon(iconRes);
            }

            return builder.create();
        } else if (dialogType == 4) {
            int iconRes = getArguments().getInt(BUNDLE_KEY_ICON);
            String title = getArguments().getString(BUNDLE_KEY_TITLE);
            String[] items = getArguments().getStringArray(BUNDLE_ITEMS);
            // Index of the item shown as selected at first; a missing key reads as 0, so the first
            // item starts selected.
            int checkedItem = getArguments().getInt(BUNDLE_CHECKED_ITEM_INDEX);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setSingleChoiceItems(items, checkedItem, new SingleChoiceListener(this));

            if (iconRes != -1) {
                builder.setIcon(iconRes);
            }

            // Both buttons use the platform's own cancel and OK labels and share one listener
            // type, so the button texts in the arguments are not used for this type.
            builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
            builder.setPositiveButton(android.R.string.ok, new DismissClickListener(this));

            return builder.create();
        } else if (dialogType == 5) {
            int iconRes = getArguments().getInt(BUNDLE_KEY_ICON);
            String title = getArguments().getString(BUNDLE_KEY_TITLE);
            String positiveButtonText = getArguments().getString(BUNDLE_KEY_POSITIVE_TEXT);
            String negativeButtonText = getArguments().getString(BUNDLE_KEY_NEGATIVE_TEXT);
            String neutralButtonText = getArguments().getString(BUNDLE_KEY_NEUTRAL_TEXT);
            String[] items = getArguments().getStringArray(BUNDLE_ITEMS);
            int checkedItem = getArguments().getInt(BUNDLE_CHECKED_ITEM_INDEX);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setSingleChoiceItems(items, checkedItem, new ItemChoiceListener(this));

            if (iconRes != -1) {
                builder.setIcon(iconRes);
            }

            // All three buttons get DismissClickListener, so only their labels differ.
            builder.setNegativeButton(negativeButtonText, new DismissClickListener(this));
            builder.setPositiveButton(positiveButtonText, new DismissClickListener(this));
            builder.setNeutralButton(neutralButtonText, new DismissClickListener(this));

            return builder.create();
        } else if (dialogType == 6) {

            int iconRes = getArguments().getInt(BUNDLE_KEY_ICON);
            String title = getArguments().getString(BUNDLE_KEY_TITLE);
            String hint = getArguments().getString(BUNDLE_KEY_HINT);
            int maxSize = getArguments().getInt(BUNDLE_KEY_MAX_SIZE);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            EditText editText = new EditText(getContext());
            // Single-line mode keeps the input on one line inside the dialog.
            editText.setSingleLine();
            InputFilter[] inputFilter = new InputFilter[1];
            // Caps the input at maxSize characters, so pasting 15 characters with maxSize 10 keeps
            // 10; a missing key reads as 0 and then nothing can be typed.
            inputFilter[0] = new InputFilter.LengthFilter(maxSize);
            editText.setFilters(inputFilter);
            editText.setHint(hint);
            builder.setView(editText);

            builder.setTitle(title);
            // Only an OK button is added; the field's text is read in InputConfirmListener when it
            // is pressed.
            builder.setPositiveButton(android.R.string.ok, new InputConfirmListener(this, editText));

            if (iconRes != -1) {
                builder.setIcon(iconRes);
            }

            return builder.create();
        } else {
            // Any type outside 1 to 6 ends here, and the dialog is not created.
            throw new IllegalArgumentException("unknown dialogType : " + dialogType);
        }
    }

    /**
     * Three callbacks, one for each button role a dialog can have: positive, negative and neutral.
     */
    public interface DialogCallback {
        void onPositive();
        void onNegative();
        void onNeutral();
    }
}
