package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** Error dialogs and snackbars are shown one at a time through TaskQueue. */
class TaskQueueTest {

    private val shown = mutableListOf<String>()

    private inner class Entry(private val name: String, id: Int) : PendingTask(id) {
        override fun perform() {
            shown += name
        }

        override fun terminate() {
            shown += "end $name"
            finish()
        }

        fun close() = finish()
    }

    @Test
    fun entriesWaitForTheShownOneAndRepeatedIdsAreDropped() {
        val queue = TaskQueue()
        val first = Entry("first", 1001)
        queue.enqueue(first)
        queue.enqueue(Entry("again", 1001))
        queue.enqueue(Entry("second", 1002))
        assertEquals(listOf("first"), shown)

        first.close()
        // A repeated report of the same end must not skip an entry.
        first.close()
        assertEquals(listOf("first", "second"), shown)
    }

    @Test
    fun inImmediateModeANewEntryEndsTheShownOne() {
        val queue = TaskQueue(TaskQueue.ExecutionMode.TERMINATE_AND_PERFORM_NEXT_IMMEDIATE)
        queue.enqueue(Entry("first", 0))
        queue.enqueue(Entry("second", 0))
        assertEquals(listOf("first", "end first", "second"), shown)
    }
}
