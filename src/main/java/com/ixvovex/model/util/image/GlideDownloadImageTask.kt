/*
 * Downloads one image through Glide's cache on a background thread and reports the cached File to
 * a FileListener on the main thread; any exception becomes a call to onFile.
 */
package com.ixvovex.model.util.image

import android.content.Context
import android.os.AsyncTask
import com.bumptech.glide.Glide
import java.io.File

class GlideDownloadImageTask(private val context: Context, private val mListener: FileListener) : AsyncTask<String, Void, File>() {

    override fun doInBackground(vararg params: String): File? {
        return try {
            // Blocks this worker thread until Glide finishes; Integer.MIN_VALUE for both sides
            // asks Glide for the original size. Only params[0] is used.
            Glide
                    .with(context)
                    .downloadOnly()
                    .load(params[0])
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get()
        } catch (e: Exception) {
            null
        }

    }

    override fun onPostExecute(result: File?) {
        if (result == null) {
            mListener.onFile()
        } else {
            mListener.onSuccess(result)
        }
    }
}
