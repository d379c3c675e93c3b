/*
 * Declares a lazily built lookup, and wraps a ContentBody in a ChannelInputStream with an optional
 * parent Job.
 */
package unnamed

import java.io.InputStream

import kotlinx.coroutines.Job

/**
 * createLookup runs only on first access.
 */
public val lookup: ServiceLookup by lazy { createLookup(ChannelPumpBase::class.java) }

// Objects used only by identity
private val firstSentinel = Any()
private val secondSentinel = Any()

internal inline fun ContentBody.toInputStream(parent: Job? = null): InputStream =
  ChannelInputStream(parent, this)
