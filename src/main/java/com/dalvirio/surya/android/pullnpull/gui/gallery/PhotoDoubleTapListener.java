/*
 * Toggles a page's PhotoView zoom on double tap. At the minimum scale it animates to the maximum,
 * centred on the tap point; at any other scale it animates back to the minimum. It reaches the
 * view through the ImageLoadTask that installed it.
 */
package com.dalvirio.surya.android.pullnpull.gui.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PhotoDoubleTapListener implements GestureDetector.OnDoubleTapListener
{
    public final GalleryDetailFragment.ImageLoadTask imageTask;
    public PhotoDoubleTapListener(final GalleryDetailFragment.ImageLoadTask imageTask)
    {
        this.imageTask = imageTask;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e)
    {
        // Returning false leaves single taps unconsumed.
        return false;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e)
    {
        // Exact float comparison. Once ImageLoadTask has set the 0.9 minimum, the first double tap
        // zooms in.
        if (imageTask.photoView.getScale() == imageTask.photoView.getMinimumScale())
        {
            imageTask.photoView.setScale
            (
                imageTask.photoView.getMaximumScale(),
                e.getX(),
                e.getY(),
                true
            );
        }
        else
        {
            imageTask.photoView.setScale(imageTask.photoView.getMinimumScale(), true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e)
    {
        return false;
    }
}
