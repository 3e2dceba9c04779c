/*
 * Loads a user's profile picture into an ImageView off the main thread and caches it as a JPEG on
 * external storage under the id passed in. doInBackground hands the URL to downloadBitmap, which
 * returns null at once when a non-empty cached file exists and otherwise fetches the image with
 * Basic credentials read from Paper. onPostExecute then shows and saves a downloaded bitmap, or,
 * on null, decodes the cached file and falls back to the user drawable. For a non-null id, getFile
 * and outputMediaFile build the same path, so the file written is the one read later.
 */
package tfl.com.fmbandhan.ui.mechanics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Environment
import android.widget.ImageView
import io.paperdb.Paper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Credentials
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.UserMaster

/**
 * The view is held only through a weak reference, so a pending task does not keep it alive; once
 * it is collected, the result is not shown.
 */
class ImageDownloaderTask(imageView: ImageView, private val mContext: Context, private val mID: Long?) : AsyncTask<String, Void, Bitmap?>() {

    private val imageViewReference: WeakReference<ImageView> = WeakReference(imageView)

    /**
     * Only the first URL is used.
     */
    override fun doInBackground(vararg params: String): Bitmap? {
        return downloadBitmap(params[0])
    }

    private val outputMediaFile: File?
        get() {
            // Resolves to <external storage>/Android/data/<package>/Files and creates it if
            // absent, giving null when it cannot be created; for id 42 the file is
            // .../Files/42.jpg.
            val mediaStorageDir = File(Environment.getExternalStorageDirectory().toString() + "/Android/data/"
                    + mContext.applicationContext.packageName
                    + "/Files")
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null
                }
            }
            val mediaFile: File
            // mID!! throws if the task was built with a null id.
            val mImageName = "" + mID!! + ".jpg"
            mediaFile = File(mediaStorageDir.path + File.separator + mImageName)
            return mediaFile

        }

    private fun getFile(id: Long?): File? {
        val mediaStorageDir = File(Environment.getExternalStorageDirectory().toString() + "/Android/data/"
                + mContext.applicationContext.packageName
                + "/Files")
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null
            }
        }
        val mediaFile: File
        val mImageName = "$id.jpg"
        mediaFile = File(mediaStorageDir.path + File.separator + mImageName)
        return mediaFile
    }

    override fun onPostExecute(bitmap: Bitmap?) {
        // Null means the cache already held the image or the download failed; decoding the cache
        // file covers both, and the user drawable is shown when no readable copy exists.
        if (bitmap == null) {
            val imageCacheFile = getFile(mID)
            val imageFetchBitmap = BitmapFactory.decodeFile(imageCacheFile?.path)
            val imageView = imageViewReference.get()
            if (imageFetchBitmap != null) {
                imageView?.setImageBitmap(imageFetchBitmap)
            } else if (imageView != null) {
                imageView.setImageDrawable(imageView.context?.resources?.getDrawable(R.drawable.user))
            }
        } else {
            // A task cancelled after its download shows the user drawable and saves nothing.
            val finalBitmap = if (isCancelled) null else bitmap
            val imageView = imageViewReference.get()
            if (imageView != null) {
                if (finalBitmap != null) {
                    storeImage(finalBitmap)
                    imageView.setImageBitmap(finalBitmap)
                } else {
                    imageView.setImageDrawable(imageView.context.resources.getDrawable(R.drawable.user))
                }
            }
        }
    }

    private fun storeImage(image: Bitmap) {
        // Compressing and writing run on a new thread, so onPostExecute on the main thread does
        // not wait on disk.
        val thread = Thread(Runnable {
            val pictureFile = outputMediaFile
            if (pictureFile == null) {
                return@Runnable
            }
            try {
                val fos = FileOutputStream(pictureFile)
                val written = image.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
                // A partly written copy is removed, so the next load downloads the image again.
                if (!written) pictureFile.delete()
            } catch (_: IOException) {
                pictureFile.delete()
            }
        })
        thread.start()
    }

    private fun downloadBitmap(item: String): Bitmap? {
        val imageCacheFile = getFile(mID)
        // A non-empty cached file skips the network: null sends onPostExecute to read that file
        // instead, while an empty file counts as missing.
        if (imageCacheFile != null && imageCacheFile.length() > 0) {
            return null
        }

        val user = Paper.book().read("userMaster", UserMaster())

        var urlConnection: HttpURLConnection? = null
        try {
            val uri = URL(item)
            urlConnection = uri.openConnection() as HttpURLConnection
            // A missing userId or password makes !! throw inside the try, which ends in null like
            // any other failure.
            urlConnection.setRequestProperty("Authorization", Credentials.basic(user.userId!!, user.password!!))

            val statusCode = urlConnection.responseCode
            // Any status other than 200 gives null, so onPostExecute falls back to the cache or
            // the default drawable.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return null
            }

            val inputStream = urlConnection.inputStream
            return if (inputStream != null) {
                BitmapFactory.decodeStream(inputStream)
            } else null
        } catch (_: Exception) {
            urlConnection?.disconnect()
        } finally {
            urlConnection?.disconnect()
        }
        return null
    }

}
