/*
 * Callback for a task that yields a File: onSuccess with it, otherwise onFile.
 */
package com.ixvovex.model.util.image

import java.io.File

interface FileListener {
    fun onSuccess(file: File?)

    fun onFile()
}
