/*
 * Runs UploadJobService's doWork directly, off the main thread because the worker touches Room.
 * Three rows are stored with only ids 1 and 2 pending. The server accepts the first request and
 * refuses the second, so only id 2 stays pending and id 3 is never sent. A worker built on a plain
 * ContextWrapper instead of the application must return retry.
 */
package com.melbedex.upsrlm.rishta

import android.content.ContextWrapper
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.melbedex.upsrlm.rishta.entity.NotificationItem
import com.melbedex.upsrlm.rishta.job.UploadJobService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: the upload worker sends the pending acknowledgements. */
@RunWith(RobolectricTestRunner::class)
class UploadJobServiceTest {

    @Test
    fun sendsEveryPendingAcknowledgementAndKeepsTheRefusedOne() {
        val server = MockWebServer()
        val app = appWithServer(server)
        val dao = emptyDb(app).notificationDao
        offMain {
            for (id in 1..3) {
                // The last argument is the pending flag: id < 3 marks ids 1 and 2. Each row's ack
                // URL carries its id, so the requests can be told apart.
                dao.insertNotification(NotificationItem(0, "T", "B", id.toLong(), id, server.url("/ack/$id").toString(), "", id < 3))
            }
        }
        server.enqueue(MockResponse().setBody("ok"))
        server.enqueue(MockResponse().setResponseCode(500))

        val worker = TestListenableWorkerBuilder.from(app, UploadJobService::class.java).build()
        assertEquals(ListenableWorker.Result.success(), offMain { worker.doWork() })
        assertEquals(listOf("/ack/1", "/ack/2"), listOf(server.takeRequest().path, server.takeRequest().path))
        assertEquals(2, server.requestCount)
        assertEquals(listOf(2), offMain { dao.getPendingAcknowledgements() }.map { it.messageId })
        server.shutdown()
    }

    @Test
    fun failedRunAsksForARetry() {
        val worker = TestListenableWorkerBuilder.from(ContextWrapper(appWithServer(MockWebServer())), UploadJobService::class.java).build()
        assertEquals(ListenableWorker.Result.retry(), offMain { worker.doWork() })
    }
}
