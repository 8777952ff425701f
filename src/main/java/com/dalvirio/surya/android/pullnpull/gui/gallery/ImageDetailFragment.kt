/*
 * Shows the device's images in a swipeable pager, one zoomable photo view per page, with the
 * action bar title showing the position as "n / count". View creation, each page change and the
 * info and share actions all query MediaImage.queryImages again and index the result by pager
 * position, so the list must keep the same order and length between calls. Each page starts a
 * background task that decodes a JPEG thumbnail or a GIF stream and applies it only if the view
 * still carries that page's tag. The options menu offers image details, a delete confirmation
 * dialog and a share chooser. The page listener is added in onResume and removed in onPause, and
 * the position survives recreation through the saved-state bundle.
 */
package com.dalvirio.surya.android.pullnpull.gui.gallery

import app.gallery.DialogResultListener
import app.gallery.Logger
import app.logging.CallerInfo
import app.ads.LogTags
import app.ads.ScreenMetrics
import androidx.appcompat.app.AppCompatActivity
import app.ui.MessageDialogFragment
import app.purchase.MediaImage
import androidx.exifinterface.media.ExifInterface
import gif.GifDrawable
import share.ShareIntentHelper
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.PointF
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.DateFormat
import android.text.format.Formatter
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView
import com.dalvirio.surya.android.pullnpull.R
import com.dalvirio.surya.android.pullnpull.util.MyViewPager
import java.io.IOException

class ImageDetailFragment : Fragment(), ViewPager.OnPageChangeListener {

    /**
     * Assigned in onViewCreated; onResume, onPause and the menu handlers dereference it with !!,
     * so they depend on the view having been created first.
     */
    var viewPager: MyViewPager? = null

    /**
     * Zero-based index of the shown page, updated by onPageSelected and saved under the key
     * "position".
     */
    var currentPosition = 0


    interface DetailBar

    /**
     * The activity this fragment attaches to must implement this; onAttach checks it.
     */
    interface DetailHost {

        fun getDetailBar(): DetailBar

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement DetailHost fails at once with a
        // ClassCastException.
        if (context !is DetailHost) {
            throw ClassCastException(" must implements " + DetailHost::class.java.simpleName)
        } else {
            context.getDetailBar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    /**
     * Only page selection matters here, so scroll callbacks do nothing.
     */
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mygallery_detail, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gallery_detail, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        // Home, info, delete and share return true as handled; any other item returns false so the
        // host can handle it.
        when (itemId) {
            android.R.id.home -> requireActivity().finish()

            R.id.action_info -> {

                // The list is queried again and indexed by the pager's current item, so current
                // item 3 picks the fourth image of this new list.
                val items = MediaImage.queryImages(requireContext())
                val detailImage = items[viewPager!!.currentItem]

                var message = ""
                val context = requireContext()
                // Detail lines, including location, are gathered only on API 29 and up; below that
                // the dialog opens with an empty message.
                if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                    // Each field is appended only when non-null, so with only date and size known
                    // the message is "Date : …\nSize : …\n".
                    detailImage.dateModified?.let {
                        message = message.plus("Date : ").plus(DateFormat.format("MM/dd/yyyy", it)).plus("\n")
                    }
                    detailImage.width?.let {
                        message = message.plus("Width : ").plus(it).plus("\n")
                    }
                    detailImage.height?.let {
                        message = message.plus("Height : ").plus(it).plus("\n")
                    }
                    detailImage.size?.let {
                        message = message.plus("Size : ").plus(Formatter.formatFileSize(context, it)).plus("\n")
                    }
                    // setRequireOriginal asks the media store for the original bytes so
                    // ExifInterface can read location tags; if openInputStream returns null, no
                    // coordinates are added.
                    context.contentResolver.openInputStream(MediaStore.setRequireOriginal(detailImage.uri))?.use {
                        val latLong = ExifInterface(it).latLong
                        // latLong holds latitude then longitude as doubles, narrowed to floats, so
                        // x is latitude and y is longitude.
                        val point = if (latLong != null) PointF(latLong[0].toFloat(), latLong[1].toFloat()) else null

                        point?.let {
                            message = message.plus("Latitude : ").plus(it.x).plus("\n")
                            message = message.plus("Longitude : ").plus(it.y).plus("\n")
                        }
                    }

                }

                MessageDialogFragment.newInstance(
                    R.mipmap.ic_launcher,
                    getString(R.string.action_detail),
                    message,
                    getString(android.R.string.ok),
                    true
                ).show(childFragmentManager)
            }
            // The confirmation dialog is set up through its argument keys, and its answer goes to
            // a DialogResultListener wrapping this fragment; nothing is deleted in this method.
            R.id.action_delete -> {
                val message = getString(R.string.msg_sure_delete)
                val positiveText = getString(R.string.action_delete)
                val negativeText = getString(android.R.string.cancel)
                val dialog = MessageDialogFragment()
                val args = Bundle()
                args.putInt("dialog_type", 2)
                args.putInt("icon_rid", -1)
                args.putString("title", null)
                args.putString("message", message)
                args.putString("positive_button_text", positiveText)
                args.putString("negative_button_text", negativeText)
                args.putBoolean("cancelable", true)
                dialog.arguments = args
                dialog.listener = DialogResultListener(this)
                dialog.show(childFragmentManager)
            }

            R.id.action_share -> {
                // Any exception while building or starting the share intent is caught and logged,
                // not rethrown, so a failed share leaves the screen unchanged.
                try {
                    val items = MediaImage.queryImages(requireContext())

                    val detailImage = items[viewPager!!.currentItem]
                    val message = getString(R.string.msg_share)
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    val hostActivity = requireActivity()
                    val callingPackage: String = hostActivity.packageName

                    // The caller package goes under both the AndroidX and the older
                    // support-library keys, so receivers reading either key can identify the
                    // sender.
                    shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", callingPackage)
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", callingPackage)
                    // Asks for the chosen target to open as its own document task rather than
                    // inside this task.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                    // Unwrap the context chain to find the hosting activity, if any
                    var target: Context? = hostActivity
                    var activity: Activity? = null
                    // hostActivity is already an Activity, so the first pass matches; the result
                    // is null only when the chain reaches a context that is not a wrapper.
                    while (target is ContextWrapper) {
                        if (target is Activity) {
                            activity = target
                            break
                        }
                        target = target.baseContext
                    }
                    if (activity != null) {
                        val componentName = activity.componentName
                        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                    }

                    val chooserTitle = hostActivity.getText(R.string.msg_choose_client)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    val context = requireContext()
                    // The MIME type comes from the content resolver for the image URI and is null
                    // if the resolver does not know it.
                    shareIntent.type = context.contentResolver.getType(detailImage.uri)
                    val uri = detailImage.uri

                    val uris = ArrayList<Uri>()
                    uris.add(uri)

                    // With one URI, uris.size is 1, so the else branch sets ACTION_SEND and puts
                    // that URI as EXTRA_STREAM.
                    if (uris.size > 1) {
                        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                        ShareIntentHelper.attachStreams(shareIntent,uris)
                    } else {
                        shareIntent.action = Intent.ACTION_SEND
                        if (uris.isNotEmpty()) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uris[0])
                            ShareIntentHelper.attachStreams(shareIntent, uris)
                        } else {
                            // An empty list clears the stream extra, the clip data and the
                            // read-grant flag, so the intent carries no URI grant.
                            shareIntent.removeExtra(Intent.EXTRA_STREAM)
                            shareIntent.clipData = null
                            shareIntent.flags = shareIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
                        }
                    }

                    // The chooser is titled with msg_choose_client and started from the host
                    // activity.
                    hostActivity.startActivity(Intent.createChooser(shareIntent, chooserTitle))
                } catch (e: Exception) {
                    e.message?.let {
                        // Only exceptions with a non-null message are logged, prefixed with frame
                        // 3 of the current stack as formatted by CallerInfo.
                        Log.e(LogTags.tag, "${CallerInfo.format(Thread.currentThread().stackTrace[3], StringBuilder(), ':', ':')} $it")
                    }
                }
            }

            else -> return false
        }
        return true
    }

    override fun onPause() {
        // Paired with onResume, so the listener is registered only while the fragment is resumed
        // and is never added twice.
        viewPager!!.removeOnPageChangeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewPager!!.addOnPageChangeListener(this)
    }

    override fun onPageSelected(position: Int) {
        // The list is queried only for its count; selecting position 0 of 12 images sets the title
        // to "1 / 12".
        currentPosition = position

        val items = MediaImage.queryImages(requireContext())

        updateTitle(currentPosition, items.size)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the page so onViewCreated can restore it after recreation.
        outState.run { putInt("position", currentPosition) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Saved state takes priority over the fragment arguments; with neither present,
        // requireArguments throws IllegalStateException.
        currentPosition = savedInstanceState?.run { getInt("position") } ?: requireArguments().run { getInt("position") }
        val root = requireView()
        val items = MediaImage.queryImages(requireContext())
        updateTitle(currentPosition, items.size)

        val pagerAdapter = PhotoPagerAdapter(items)
        // If findViewById returns null, neither the adapter nor the current item is set.
        viewPager = root.findViewById<MyViewPager>(R.id.viewPager).also { it?.adapter = pagerAdapter }
        // The page listener is added later in onResume, so this jump does not reach
        // onPageSelected; the title was already set above.
        viewPager?.currentItem = currentPosition
    }

    /**
     * Each page's key object is its PhotoView itself, which is why isViewFromObject compares by
     * identity.
     */
    inner class PhotoPagerAdapter(val items: List<MediaImage>) : PagerAdapter() {

        /**
         * Clearing the drawable releases the view's reference to the decoded image before removal;
         * System.gc() then requests a collection.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val clazz = obj.javaClass
            if (clazz == PhotoView::class.java) {
                (obj as PhotoView).setImageDrawable(null)
            }
            container.removeView(obj as View)
            System.gc()
        }

        override fun getCount() = items?.run { size } ?: 0

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView = PhotoView(container.context)
            // The position tag is compared in onPostExecute, and the result is applied only when
            // it still matches.
            photoView.setTag(position)
            val requireActivity = requireActivity()
            val screenWidth = ScreenMetrics.getWidth(requireActivity)
            // The decode target is twice each screen dimension, so a 1080×2340 screen requests
            // 2160×4680.
            val size = Size(2 * screenWidth, 2 * ScreenMetrics.getHeight(requireActivity))

            val item = items[position]
            // AsyncTask.execute runs tasks one after another on the serial executor, so pages load
            // in the order they were created.
            LoadImageTask(requireContext(), position, photoView, size).execute(item)

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return photoView
        }

        override fun isViewFromObject(view: View, obj: Any) = (view === obj)
    }

    /**
     * Does nothing once detached; the title is one-based, so position 2 of 10 shows "3 / 10".
     */
    fun updateTitle(position: Int, count: Int) {
        if (activity == null) {
            return
        }

        // The host must be an AppCompatActivity, or this cast throws a ClassCastException.
        val baseActivity = activity as AppCompatActivity?
        val actionBar = baseActivity?.getSupportActionBar()
        actionBar?.run { setTitle("${position + 1} / $count") }
    }

    /**
     * doInBackground decodes off the main thread and onPostExecute applies the result on it;
     * mimeType is written in the first step and read in the second.
     */
    class LoadImageTask(val context: Context, val position: Int, val photoView: PhotoView, val size: Size) : AsyncTask<MediaImage, Void, Drawable?>() {

        var mimeType: String? = null

        override fun doInBackground(vararg params: MediaImage?): Drawable? {

            var drawable: Drawable? = null
            // Only the first argument is used; a null one throws a NullPointerException here.
            val item = params[0]!!
            mimeType = context.contentResolver.getType(item.uri)

            // Only JPEG and GIF produce a drawable; any other type, such as image/png, returns
            // null and the page stays empty.
            if (mimeType == "image/jpeg") {
                if (LogTags.debugEnabled) {
                    Logger.debug(CallerInfo.format(Thread.currentThread().stackTrace[3], StringBuilder(), ':', ':'), ' ', "jpeg", LogTags.tag)
                }
                // The thumbnail is requested at the target size passed in from instantiateItem.
                drawable = BitmapDrawable(context.resources, item.loadThumbnail(context, size.width, size.height))
            } else if (mimeType == "image/gif") {
                if (LogTags.debugEnabled) {
                    Logger.debug(CallerInfo.format(Thread.currentThread().stackTrace[3], StringBuilder(), ':', ':'), ' ', "gif", LogTags.tag)
                }
                try {
                    // An IOException while opening or reading the GIF is swallowed, leaving the
                    // result null.
                    drawable = GifDrawable(context.contentResolver.openInputStream(item.uri), false)
                } catch (e: IOException) {

                }
            }
            return drawable
        }

        override fun onPostExecute(drawable: Drawable?) {
            super.onPostExecute(drawable)
            // A null result or a changed tag leaves the view untouched; otherwise zoom is limited
            // to between 1x and 2x and a double-tap listener is attached.
            if (drawable != null && (photoView.getTag() as Int) == position) {
                photoView.run {
                    setImageDrawable(drawable)
                    setMaximumScale(2.0f)
                    setMinimumScale(1.0f)
                    setOnDoubleTapListener(PhotoViewDoubleTapListener(photoView))
                }
                if (mimeType == "image/gif") {
                    // Only a drawable that is an AnimationDrawable is restarted; stop then start
                    // plays it again from its first frame.
                    val animationDrawable = (if (drawable is AnimationDrawable) drawable else null)
                    animationDrawable?.stop()
                    animationDrawable?.start()
                }
            }
        }
    }
}
