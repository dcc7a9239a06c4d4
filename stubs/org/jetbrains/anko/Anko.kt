/*
 * Stand-in for anko-commons, which no registry serves: only the two helpers this app calls.
 */
package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val executor = Executors.newCachedThreadPool()

/** Runs task on a background thread. */
fun <T> T.doAsync(task: () -> Unit): Future<*> = executor.submit(Runnable { task() })

/** A spinning progress dialog with the given message; the caller shows it. */
@Suppress("DEPRECATION")
fun Context.indeterminateProgressDialog(message: Int): ProgressDialog = ProgressDialog(this).apply {
    setMessage(getString(message))
    isIndeterminate = true
}
