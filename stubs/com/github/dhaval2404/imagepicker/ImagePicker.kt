/*
 * Stand-in for the ImagePicker library, which no registry serves. The camera is a device: start()
 * asks the camera app to save a photo into saveDir, and getFilePath() reads that file's path back
 * once the photo is there. Cropping and compressing are the library's own screens and are not done.
 */
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class ImagePicker private constructor(private val activity: Activity) {

    private var saveDir = activity.cacheDir

    fun cameraOnly(cameraOnly: Boolean, latitude: Double, longitude: Double) = this

    fun crop() = this

    fun saveDir(path: String) = apply { saveDir = File(path) }

    fun compress(maxSizeKb: Int) = this

    @Suppress("DEPRECATION")
    fun start(requestCode: Int) {
        saveDir.mkdirs()
        val file = File(saveDir, "${System.currentTimeMillis()}.jpg")
        photo = file
        activity.startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)),
            requestCode
        )
    }

    companion object {
        private var photo: File? = null

        fun with(activity: Activity) = ImagePicker(activity)

        /** The saved photo's path, or null when the camera saved none. */
        fun getFilePath(data: Intent?): String? = photo?.takeIf { it.length() > 0 }?.path.also { photo = null }
    }
}
