package unnamed

// Per-thread override of the parking implementation.
val parkingOverride: ThreadLocal<FrameCallback<Thread>?> = ThreadLocal()

val parkingImpl: FrameCallback<Thread> get() = parkingOverride.get() ?: ThreadParker

/**
 * False only when this thread's override is the NoOpFrameCallback instance itself.
 */
val isParkingAllowed: Boolean get() = parkingImpl !== NoOpFrameCallback
