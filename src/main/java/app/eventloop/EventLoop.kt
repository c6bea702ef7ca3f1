package app.eventloop

import kotlinx.coroutines.internal.ArrayQueue

abstract class EventLoop : EventLoopBase() {

    var counter = 0L

    var isShutDown = false

    open fun shutdown() {}

    var queue: ArrayQueue<Task<*>>? = null

    fun enqueue(task: Task<*>) {
        val queue = queue ?: ArrayQueue<Task<*>>().also {
            this.queue = it
        }
        queue.addLast(task)
    }


    /**
     * Runs at most one queued task, in FIFO order. Returns false when no queue exists yet or it is
     * empty.
     */
    fun processNextTask(): Boolean {
        val queue = queue ?: return false
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    fun release() {
        // The counter packs two counts into one Long. Unconfined uses step by 2^32 and others by
        // 1, so two unconfined uses plus one other give 8589934593.
        counter -= delta(unconfined = true)
        if (counter > 0) return
        // Shutdown runs only once the counter has dropped to zero or below.
        if (isShutDown) shutdown()
    }

    /**
     * Diff to apply to counter when job is coming or leaving this loop.
     *
     * @param unconfined if this diff is done by unconfined child.
     */
    fun delta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    fun incrementUseCount(unconfined: Boolean) {
        counter += delta(unconfined)
        if (!unconfined) isShutDown = true
    }

    fun isUnconfinedLoopActive(): Boolean = counter >= delta(unconfined = true)
}
