/*
 * A double-tap handler for a PhotoView that toggles between the minimum and maximum scale. It
 * leaves single taps and the double tap's follow-up events to other handlers.
 */
package com.dalvirio.surya.android.pullnpull.gui.gallery

import android.view.GestureDetector
import android.view.MotionEvent
import com.github.chrisbanes.photoview.PhotoView

class PhotoViewDoubleTapListener(val photoView: PhotoView) : GestureDetector.OnDoubleTapListener {

    /**
     * Returning false leaves the second tap's later events unconsumed.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    /**
     * At minimum scale, zoom to maximum centred on the tap. From any other scale, animate back to
     * minimum.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (photoView.scale == photoView.minimumScale) {
            // The tap's x and y become the zoom focus, so the touched spot stays in place; the
            // final true animates the change.
            photoView.attacher.setScale(photoView.maximumScale, e.x, e.y, true)
        } else {
            photoView.attacher.setScale(photoView.minimumScale, true)
        }
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }
}
