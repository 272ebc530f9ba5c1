package util.tasks

import com.google.android.play.core.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * This suspending function is cancellable.
 * *[task]*: the task to await for.
 * *onCancel*: callback that gets invoked if the coroutine is canceled while awaiting for the completion of this task.
 * Returns the task's result, if any.
 */
suspend fun <T> await(task: Task<T>, onCancel: () -> Unit = {}): T =
    suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
        cont.invokeOnCancellation { onCancel() }
        // A task that has already finished resumes at once instead of registering listeners.
        if (task.isComplete) {
            if (task.isSuccessful) cont.resume(task.result)
            else cont.resumeWithException(task.exception!!)
        } else {
            // Only success and failure are listened for; a task that never completes keeps the
            // coroutine suspended until it is cancelled.
            task.addOnSuccessListener { cont.resume(it) }
            task.addOnFailureListener { exception -> cont.resumeWithException(exception) }
        }
    }
