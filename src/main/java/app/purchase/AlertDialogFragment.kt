/*
 * Builds a platform alert dialog from the arguments that newInstance stores. Because they live in
 * the Bundle, the title, message, labels, type and cancelable flag come back when the system
 * recreates the fragment. onCreateDialog reads them on every build and gives each button its own
 * click handler, each constructed with this fragment. show adds the fragment in a transaction
 * under TAG.
 */
package app.purchase

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * An alert with one (type 1), two (type 2) or three (type 3) buttons that reports the pressed
 * button to its listener. A missing positive or negative label reads OK or Cancel.
 */
class AlertDialogFragment : DialogFragment() {

    /**
     * Stays null unless a caller assigns it; nothing in this class sets it.
     */
    @JvmField
    var listener: ButtonListener? = null

    interface ButtonListener {
        fun onButtonClick(type: ButtonType)
    }

    enum class ButtonType { Positive, Negative, Neutral }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val args = requireArguments()
        // The fragment's own flag decides whether back presses and outside touches can dismiss the
        // dialog.
        isCancelable = args.getBoolean(KEY_CANCELABLE)
        val positive = args.getString(KEY_POSITIVE) ?: getString(android.R.string.ok)
        val negative = args.getString(KEY_NEGATIVE) ?: getString(android.R.string.cancel)
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
        // Example: newInstance(2, ...) yields a positive and a negative button. A type of 0 or 4
        // throws, so only 1 to 3 are accepted.
        when (val type = args.getInt(KEY_TYPE)) {
            1 -> builder.setPositiveButton(positive, PositiveClickAction(this))
            2 -> builder.setPositiveButton(positive, PositiveClickHandler(this))
                .setNegativeButton(negative, NegativeClickAction(this))
            3 -> builder.setPositiveButton(positive, PositiveClickListener(this))
                .setNegativeButton(negative, NegativeClickListener(this))
                .setNeutralButton(args.getString(KEY_NEUTRAL), NeutralClickListener(this))
            else -> throw IllegalArgumentException("unknown dialogType : $type")
        }
        return builder.create()
    }

    // Adds this dialog through a fragment transaction; a state error is only printed.
    fun show(fragmentManager: FragmentManager) {
        try {
            // commit throws IllegalStateException once the host activity has saved its state, and
            // in that case the dialog is not shown.
            fragmentManager.beginTransaction().add(this, TAG).commit()
        } catch (exception: IllegalStateException) {
            exception.printStackTrace()
        }
    }

    companion object {
        /**
         * The tag that show adds the fragment under, so a caller can find it again with
         * findFragmentByTag.
         */
        val TAG: String = AlertDialogFragment::class.java.simpleName
        /**
         * Argument keys. onCreateDialog reads back exactly what newInstance writes under them.
         */
        private const val KEY_TYPE = "dialog_type"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE = "positive_button_text"
        private const val KEY_NEGATIVE = "negative_button_text"
        private const val KEY_NEUTRAL = "neutral_button_text"
        private const val KEY_CANCELABLE = "cancelable"

        /**
         * Packs every setting into the arguments Bundle, since a fragment rebuilt by the system
         * gets its arguments back but not factory parameters. Null strings are stored as null and
         * fall back as onCreateDialog decides.
         */
        @JvmStatic
        fun newInstance(
            type: Int, title: String?, message: String?,
            positive: String?, negative: String?, neutral: String?, cancelable: Boolean
        ): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
                putString(KEY_POSITIVE, positive)
                putString(KEY_NEGATIVE, negative)
                putString(KEY_NEUTRAL, neutral)
                putBoolean(KEY_CANCELABLE, cancelable)
            }
            return fragment
        }
    }
}
