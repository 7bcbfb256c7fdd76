package com.bravebex.utils

import android.net.Uri
import android.webkit.MimeTypeMap

import java.io.File

object FileUtils {

    fun mimeType(fileUri: Uri): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString())
        // MimeTypeMap returns null for an unknown extension, and the generic binary type is
        // used then.
        val mimeType: String = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: "application/octet-stream"
        return mimeType
    }

    fun fileSize(fileUri: Uri): Long {
        // Treats the Uri's path as a local file; a missing file gives 0.
        return File(fileUri.path).length()
    }
}
