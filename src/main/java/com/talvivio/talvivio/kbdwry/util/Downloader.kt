/*
 * Fetches a URL on a fresh thread with one lazily built OkHttp client, writes the body into App's
 * save folder and reports back on the main thread. save returns the file's absolute path, or null
 * on a non-success answer. download treats that null, or any exception, as failure.
 */
package com.talvivio.talvivio.kbdwry.util

import android.app.Activity
import com.talvivio.talvivio.kbdwry.App
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a file into App's folder on a worker thread and answers on the main thread.
 */
object Downloader {
    private val client by lazy { OkHttpClient() }

    /** Saves as name plus the url's extension (.mp3 when it has none). */
    fun download(activity: Activity, url: String, name: String, callback: DownloadCallback) {
        Thread {
            val path = try {
                save(url, name)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            activity.runOnUiThread {
                if (path != null) callback.onSuccess(path) else callback.onFailure()
            }
        }.start()
    }

    private fun save(url: String, name: String): String? {
        val last = url.substringBefore('?').substringAfterLast('/')
        // The query is dropped, then the text after the last dot is taken: .../a.flac?x=1 gives
        // flac, while no dot or more than five characters gives mp3.
        val ext = last.substringAfterLast('.', "").takeIf { it.isNotEmpty() && it.length <= 5 } ?: "mp3"
        val file = File(App.getInstance().savePath, "${name.replace('/', '_')}.$ext")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) return null
            try {
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            } catch (e: Exception) {
                // The partly written file is removed before rethrowing, so a failed copy does not
                // stay behind as a truncated file.
                file.delete()
                throw e
            }
        }
        return file.absolutePath
    }
}
