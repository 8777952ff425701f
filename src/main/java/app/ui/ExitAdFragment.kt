/*
 * Builds a title-less dialog with a transparent background that holds finish and cancel buttons
 * and a medium-rectangle banner ad. The arguments bundle must carry a debugging flag and an
 * adUnitId string. The adUnitId is required even while debugging, because its non-null assertion
 * runs before the debugging check.
 */
package app.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.dalvirio.surya.android.pullnpull.R

class ExitAdFragment : DialogFragment() {

    override fun onCreateDialog(savedInstance: Bundle?): Dialog {
        super.onCreateDialog(savedInstance)

        val debugging = requireArguments().getBoolean("debugging")

        val adUnitId = requireArguments().getString("adUnitId")!!

        val dialog = Dialog(requireActivity())
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.exitad)
        // Alpha 0 makes the window background invisible, so only the inflated layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0x00000000))

        // Both button ids must exist in the layout, or the non-null assertions throw.
        dialog.findViewById<View>(R.id.button_finish)!!.setOnClickListener(FinishClickListener(this))
        dialog.findViewById<Button>(R.id.button_cancel)!!.setOnClickListener(ExitAdDismissClickListener(this))

        val parent = dialog.findViewById<FrameLayout>(R.id.adContainer)!!
        val adView = AdView(requireContext())
        parent.addView(adView)

        // When debugging, a fixed unit id replaces the argument.
        adView.adUnitId = if (debugging) "ca-app-pub-3940256099942544/6300978111" else adUnitId
        adView.adSize = AdSize.MEDIUM_RECTANGLE
        adView.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
        return dialog

    }

}
