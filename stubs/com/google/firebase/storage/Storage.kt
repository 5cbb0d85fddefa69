// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here):
// putFile copies the bytes behind a file or content Uri into a folder of this app's files dir, under
// the path given; downloadUrl is that copy's file:// Uri. Only the members the app calls exist.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Executor

class FirebaseStorage private constructor(private val root: File) {
    val reference: StorageReference get() = StorageReference(root, "")

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseStorage =
            FirebaseStorage(File(FirebaseApp.getInstance().applicationContext.filesDir, "storage"))
    }
}

class StorageReference internal constructor(private val root: File, val path: String) {
    private val file get() = File(root, path)

    fun child(pathString: String) = StorageReference(root, if (path.isEmpty()) pathString else "$path/$pathString")

    /**
     * Unlike Firebase, which uploads in the background and can report progress, this copies the
     * bytes on the calling thread before returning, so the task is already finished, and a failure
     * carries the thrown exception itself instead of a StorageException.
     */
    fun putFile(uri: Uri): UploadTask = UploadTask(
        try {
            val context = FirebaseApp.getInstance().applicationContext
            val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
            file.parentFile?.mkdirs()
            input.use { i -> file.outputStream().use { o -> i.copyTo(o) } }
            Tasks.forResult(UploadTask.TaskSnapshot())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    )

    /**
     * Answers at once from the local file, while Firebase looks the object up over the network and
     * fails with a StorageException, not a FileNotFoundException.
     */
    val downloadUrl: Task<Uri>
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file))
        else Tasks.forException(FileNotFoundException("Object does not exist at location: $path"))
}

/** A Task of the upload, forwarding to the finished task underneath. */
class UploadTask internal constructor(private val inner: Task<TaskSnapshot>) : Task<UploadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor()

    override fun isComplete() = inner.isComplete
    override fun isSuccessful() = inner.isSuccessful
    override fun isCanceled() = inner.isCanceled
    override fun getResult(): TaskSnapshot = inner.result
    override fun <X : Throwable?> getResult(exceptionType: Class<X>): TaskSnapshot = inner.getResult(exceptionType)
    override fun getException() = inner.exception
    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>) = apply { inner.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>) = apply { inner.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>) = apply { inner.addOnSuccessListener(executor, listener) }
    override fun addOnFailureListener(listener: OnFailureListener) = apply { inner.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = apply { inner.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { inner.addOnFailureListener(executor, listener) }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TaskSnapshot>) = apply { inner.addOnCompleteListener(executor, listener) }
    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener) = apply { inner.addOnCanceledListener(executor, listener) }
}
