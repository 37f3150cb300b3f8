/*
 * Turns an image file into a fixed-size PNG thumbnail in the configured image cache directory. zip
 * decodes the file and scales and center-crops it to w×h, 500×500 unless given. toFile then
 * creates the directory if absent and writes a new file named with the current time in
 * milliseconds.
 */
package com.belbevo.sc.x.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import com.belbevo.sc.x.app.config.Config
import java.io.File
import java.io.FileOutputStream

class BitmapZipUtils {

    companion object {
        val zipW = 500
        val zipH = 500
        private val cachePath = Config.CACHE_IMAGE_PATH

        fun zip(path: String, w: Int = zipW, h: Int = zipH): File {
            val bitmap = BitmapFactory.decodeFile(path)
            var temp: Bitmap? = null
            if (bitmap != null) {
                temp = ThumbnailUtils.extractThumbnail(
                    bitmap,
                    w,
                    h
                )

            }

            // If decodeFile returns null, for an absent or undecodable file, temp stays null and
            // the !! throws a NullPointerException instead of returning a file.
            return toFile(temp!!)
        }

        private fun toFile(bitmap: Bitmap): File {
            var targetFile = File(cachePath)
            if (!targetFile.exists()) {
                // mkdir creates only the last path level, so it relies on the parent of the cache
                // path already existing.
                targetFile.mkdir()
            }
            targetFile = File(
                cachePath, "image_${System.currentTimeMillis()}.png"
            )
            FileOutputStream(targetFile).use {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    it
                )
            }
            return targetFile
        }
    }
}
