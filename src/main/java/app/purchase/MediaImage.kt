/*
 * Wraps one MediaStore image row (content uri, pixel size, byte size, modified time) and offers
 * three jobs: listing every external image, loading a thumbnail for one, and copying an image from
 * a readable uri into a new MediaStore entry. queryImages builds the objects and fills uri before
 * any other use, which loadThumbnail relies on because uri is lateinit. On Q and later, saveImage
 * keeps the new row pending until its bytes are written.
 */
package app.purchase

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Date

class MediaImage {
    /**
     * Reading uri before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var uri:Uri
    var width:Long? = null
    var height:Long? = null
    var size:Long? = null
    var dateModified:Date? = null

    fun loadThumbnail(context: Context, x:Int, y:Int): Bitmap {
        // Only Q and later honour the requested x by y size. Older versions decode the full bitmap
        // and ignore both arguments.
        return if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            val contentResolver: ContentResolver = context.contentResolver
            // Specify the size of thumbnail you want to load.
            return contentResolver.loadThumbnail(
                uri,
                Size(x, y),
                null
            )
        } else {
            MediaStore.Images.Media.getBitmap(
                context.contentResolver,
                uri
            )
        }
    }

    companion object {

        @JvmStatic
        fun queryImages(context: Context): List<MediaImage> {
            val images = mutableListOf<MediaImage>()

            val contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            val projection = arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.SIZE
            )
            // Sort by modification date, oldest first.
            val sort = "${MediaStore.Images.ImageColumns.DATE_MODIFIED} ASC"

            // A null cursor leaves the list empty, so callers get an empty list rather than an
            // error. The cursor is closed only after all rows are read.
            context.contentResolver.query(
                contentUri,
                projection,
                null,
                null,
                sort
            )?.let { cursor ->
                // Cache column indices.
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH)
                val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT)
                val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)

                // Each row becomes one MediaImage in sort order, so index 0 is the oldest image.
                while (cursor.moveToNext()) {
                    // Get values of columns for a given image.
                    val id = cursor.getLong(idColumn)
                    // The row id is appended to the volume uri; for example, id 42 yields that uri
                    // ending in /42, which is what loadThumbnail later opens.
                    val contentUri = ContentUris.withAppendedId(
                        contentUri,
                        id
                    )

                    Uri.parse("${contentUri}")?.let { uri ->
                        val image = MediaImage()
                        image.uri = uri
                        image.width = cursor.getLong(widthColumn)
                        image.height = cursor.getLong(heightColumn)
                        // DATE_MODIFIED is in seconds
                        val ms = 1000L * cursor.getLong(dateColumn)
                        // A stored value of 5 becomes Date(5000), five seconds after the epoch.
                        image.dateModified = Date(ms)
                        image.size = cursor.getLong(sizeColumn)
                        images += image
                    }
                }
                cursor.close()
            }
            return images
        }

        @JvmStatic
        @Throws(IOException::class)
        fun saveImage(
            context: Context,
            imageUri:Uri,
            fileName: String,
            mimeType: Int
        ): Boolean {

            // Q and later write to the primary external volume by name; older versions use the
            // fixed external content uri.
            val collection = if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val contentResolver: ContentResolver = context.contentResolver
            val mediaDetails = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, MimeTypes.getMimeType(mimeType))
                if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                    put(MediaStore.Images.Media.OWNER_PACKAGE_NAME, context.packageName)
                    // IS_PENDING hides the new row from other apps until it is cleared after the
                    // copy. It is set on Q and later only.
                    put(MediaStore.Video.Media.IS_PENDING, true)
                }
            }

            // 撮影データの格納を挿入してUriを取得する
            val mediaUri = contentResolver.insert(collection, mediaDetails) ?: throw IllegalStateException("保存メディアファイルの作成に失敗")
            var inStream: InputStream? = null
            var outStream: OutputStream? = null
            try {

                // error() throws IllegalStateException itself, which the IOException handler does
                // not catch. A uri that can't be opened therefore propagates out of the method
                // after finally closes any stream already open.
                inStream = context.contentResolver.openInputStream(imageUri) ?: throw error("画像ファイルを開けない")
                outStream = context.contentResolver.openOutputStream(mediaUri) ?: throw error("保存メディアファイルを開けない")
                inStream.copyTo(outStream)
            } catch (exception: IOException) {
                // Below Q the half-written row is deleted before returning false. On Q and later
                // the row is left as inserted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    context.contentResolver.delete(mediaUri, null, null)
                }
                return false
            } finally {
                // Both closes run on success, on IOException and on any other exception. A stream
                // that was never opened is still null and is skipped.
                inStream?.close()
                outStream?.close()
            }

            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                // 作成したデータをタップして閲覧や編集ができるように更新
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.IS_PENDING, false)
                }
                // This update runs only after a successful copy, because the catch has already
                // returned on failure.
                contentResolver.update(mediaUri, contentValues, null, null)
            }
            return true
        }
    }
}
