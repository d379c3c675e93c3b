/*
 * Keeps one expiring artifact fresh: a background loop refetches it through a session provider and
 * a fetcher, and callers can wait for a usable copy. Callers post change requests into a bounded
 * channel, and a merging inbox collapses the requests still pending. The loop in fetchJob decides
 * for each request whether to ignore, refresh or invalidate, then publishes the outcome to the
 * artifactState flow. The suspending artifact call posts a request suited to its mediation mode
 * and waits until that flow shows a state that passes its check or fails. The span of the latest
 * call is shared through a mutable field, and close stops the loop.
 */
package r10.one.auth.providers

import android.util.Log as AndroidLog

import java.io.Closeable

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

import r10.one.auth.ExpiringArtifact
import r10.one.auth.FailedConditionError
import r10.one.auth.GuestLoginError
import r10.one.auth.NetworkError
import r10.one.auth.Session
import r10.one.auth.UserCancelledError
import r10.one.auth.lastMediatedSecondsAgo
import r10.one.auth.fetchers.ArtifactFetcher
import r10.one.auth.internal.Log
import r10.one.auth.internal.secondsLeft
import r10.one.auth.internal.splitToPair
import r10.one.auth.internal.ttlPercentageLeft
import r10.one.auth.internal.coroutines.StopRetryException
import r10.one.auth.internal.coroutines.asFailureResult
import r10.one.auth.internal.coroutines.asSuccessResult
import r10.one.auth.internal.coroutines.compress
import r10.one.auth.internal.coroutines.getOrThrow
import r10.one.auth.internal.coroutines.listener
import r10.one.auth.internal.coroutines.onFailure
import r10.one.auth.session.MediationMode
import r10.one.auth.session.SessionMediationOptions
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.logToSpan
import r10.one.auth.telemetry.traceException

import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.context.Context
import unnamed.asCoroutineContext

/**
 * An [ArtifactProvider] that provides fresh artifacts by refreshing them using
 * an [ArtifactFetcher]. Refreshes are driven by [ArtifactStateChangeRequest]s, for example
 * when an artifact is about to expire or its source session was revoked.
 */
abstract class FreshArtifactProvider<A : ExpiringArtifact, F : ArtifactFetcher<A>>
(options: FreshArtifactOptions<A, F>): ArtifactProvider<A>, Closeable {
  /**
   * Set by each artifact(mediation) call and read by the loop and helpers to attach events, so
   * events go to the most recent caller's span; null before the first call.
   */
  internal var span: TelemetrySpan? = null
  private val sessionProvider = options.sessionProvider

  /** The fetcher used to fetch new artifacts */
  val fetcher = options.fetcher

  private val coroutineScope = sessionProvider.coroutineScope
  /** Percentage of the TTL that has to be left for an artifact to be kept. When less is left,
   * or the artifact expires soon, a change request fetches a new Artifact. If it is 100 or
   * more, every change request fetches a new Artifact. */
  val refreshTtlPercentage = options.refreshTtlPercentage
  /**
   * Threshold in seconds for expiresSoon: an artifact with fewer seconds left than this is
   * refreshed before it is handed out.
   */
  private val minSecondsBeforeBlockingRefresh = options.minSecondsBeforeBlockingRefresh
  private val clientId = options.sessionProvider.clientId
  internal val _descriptor = options.fetcher.descriptor

  private val tracer = options.sessionProvider.telemetryTracer

  /** Current state for this artifact. Observe for changes. */
  val artifactState: MutableStateFlow<ArtifactState<A>> =
    MutableStateFlow(ArtifactState.None)
  /**
   * Buffers up to five requests; requestArtifactStateChange uses trySend, so posting never
   * suspends, even from the non-suspending artifact getter.
   */
  private val artifactStateChannel = Channel<ArtifactStateChangeRequest>(5)
  private val artifactStateSend = artifactStateChannel as SendChannel<ArtifactStateChangeRequest>
  /**
   * The merge lambda keeps the latest of two pending requests, unless the latest is UpdateIfNeeded,
   * in which case the older one is kept, so a burst of change requests leads to one decision
   * rather than one fetch per request.
   */
  private val artifactStateInbox = (artifactStateSend as ReceiveChannel<ArtifactStateChangeRequest>).compress(
    coroutineScope
  ) { older, latest -> if (latest is ArtifactStateChangeRequest.UpdateIfNeeded) older else latest }
  /**
   * The single consumer of the inbox and the only place that fetches, so fetches never overlap. It
   * keeps its own copy of the state for decisions and mirrors results into artifactState for
   * waiters.
   */
  private val fetchJob = coroutineScope.launch(Dispatchers.Default) {
    if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.DEBUG)) {
      AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.providers",
        "[${_descriptor.humanizedName}] Starting initial fetch")
    }
    // Starting from None makes the first request of any kind fall into the REFRESH branch of
    // shouldRefresh.
    var currentArtifactState: ArtifactState<A> = ArtifactState.None
    artifactState.value = currentArtifactState
    requireNotNull(artifactStateInbox) { "Artifact state inbox was null" }
    while (true) {
      val changeRequest = artifactStateInbox.receive()
      span?.addEvent("flowInboxReceivedNewRequest")
      val refreshStrategy = shouldRefresh(currentArtifactState, changeRequest)
      if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.DEBUG)) {
        AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.providers",
          "[${_descriptor.humanizedName}] Artifact change request: $changeRequest. Will refresh: $refreshStrategy")
      }
      // Clears the local state before fetching, so if the fetch fails, the revoked artifact is not
      // considered again.
      if (refreshStrategy == ShouldRefreshResult.INVALIDATE) currentArtifactState = ArtifactState.None
      when (refreshStrategy) {
        ShouldRefreshResult.IGNORE -> {
          // Do nothing
        }
        else -> retryFetch(changeRequest.mediation).let { newState ->
          if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.DEBUG)) {
            AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.providers",
              "[${_descriptor.humanizedName}] Updated to ${newState.typeString}")
          }
          // Both copies take the new state, including Error, which then makes waiting callers fail
          // and makes the next request refresh again.
          currentArtifactState = newState
          artifactState.value = newState
        }
      }
    }
  }

  /**
   * Moves the wait onto the IO dispatcher; the predicate decides which Valid state is good enough.
   */
  private suspend fun waitForValidArtifactSafe(isValid: (ArtifactState.Valid<A>) -> Boolean): Result<A> {
    return withContext(Dispatchers.IO) {
      waitForValidArtifact(isValid)
    }
  }

  /**
   * Non-blocking read of the published state. It never fetches itself, and an artifact that only
   * expires soon is still returned here.
   */
  override val artifact: A?
    get() {
      val currentArtifactState = artifactState.value
      when {
        currentArtifactState == ArtifactState.None ||
                currentArtifactState is ArtifactState.RequireMediation ||
                currentArtifactState is ArtifactState.Error -> return null
        currentArtifactState is ArtifactState.Valid -> {
          return when {
            // A revoked source session yields null, and an UpdateIfNeeded request lets the loop
            // invalidate and refetch in the background.
            currentArtifactState.sourceSession.revoked -> {
              if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.DEBUG)) {
                AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.providers",
                  "[${_descriptor.humanizedName}] (Invalidated) Requesting refresh without mediation")
              }
              requestArtifactStateChange(ArtifactStateChangeRequest.UpdateIfNeeded)
              null
            }
            else -> currentArtifactState.artifact
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
    }

  override suspend fun artifact(mediation: SessionMediationOptions): Result<A> {
    // A new root span for each call (noParent), also stored in the shared span field for the
    // duration of the wait.
    val callSpan = tracer.createSpan(SpanNames.FRESH_ARTIFACT, SdkLevel.HIGH_LEVEL, clientId, noParent = true)
    span = callSpan
    return try {
      // Carries the current telemetry context into the coroutine so work done while waiting is
      // traced under it.
      withContext(Context.current().asCoroutineContext()) {
        waitForValidArtifactSafe(mediation)
      }
    } catch (e: Exception) {
      Result.failure(traceException(e, callSpan))
    } finally {
      callSpan?.end()
    }
  }

  /**
   * Example: with minSecondsBeforeBlockingRefresh = 60, an artifact with 45 seconds left expires
   * soon and one with 90 seconds does not.
   */
  internal fun ExpiringArtifact.expiresSoon(): Boolean {
    return secondsLeft < minSecondsBeforeBlockingRefresh
  }

  /**
   * Throws only if the channel is closed; the outcome of a successful send is not otherwise
   * inspected.
   */
  internal fun requestArtifactStateChange(request: ArtifactStateChangeRequest) {
    val result = artifactStateSend.trySend(request)
    //Should not happen
    if (result.isClosed) throw traceException(
      IllegalStateException(
        "Artifact State Channel should not be closed",
        result.exceptionOrNull()
      ), span)
  }

  /**
   * Turns every failure of the retry sequence into an Error state, so the loop never dies from a
   * failed fetch and always publishes a result.
   */
  private suspend fun retryFetch(
    mediation: SessionMediationOptions = SessionMediationOptions.NO_MEDIATION
  ): ArtifactState<A> {
    val tag = _descriptor.humanizedName.splitToPair('@').first
    val result = runCatching {
      if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.DEBUG)) {
        AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.providers",
          "[${_descriptor.humanizedName}] Trying to fetch artifact")
      }
      listener?.logReceived("[$tag] Trying to fetch artifact")
      retryAttempts(mediation, tag)
    }
    result.exceptionOrNull()?.let {
      val throwable = logToSpan(it, span)
      if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.WARN)) {
        AndroidLog.println(AndroidLog.WARN, "r10.one.auth.providers",
          "[${_descriptor.humanizedName}] Unable to fetch artifact (top-level)" +
                  (Log.stackTraceAsString(throwable) ?: ""))
      }
    }
    return result.exceptionOrNull()?.let {
      val throwable = logToSpan(it, span)
      ArtifactState.Error(throwable)
    } ?: result.getOrThrow()
  }

  /**
   * Unknown exceptions, including the TimeoutCancellationException that withTimeout throws, are
   * retried. Example: two unknown failures followed by a success return Valid on try 3, after
   * about 1000 ms of delays. A third unknown failure ends the loop as a failure.
   */
  private suspend fun retryAttempts(
    mediation: SessionMediationOptions,
    tag: String
  ): ArtifactState<A> {
    // Unexpected exceptions are retried up to 3 tries, 500 ms apart; known errors end the retries
    var attempt = 1
    while (true) {
      val message = when (attempt) {
        1 -> "* [$tag] Logic try $attempt"
        else -> "* [$tag] Logic try $attempt after 500 ms"
      }
      listener?.logReceived(message)
      if (AndroidLog.isLoggable("r10.one.auth.retry", AndroidLog.DEBUG)) {
        AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.retry", message)
      }
      val result = try {
        singleFetchAttempt(mediation).asSuccessResult()
      } catch (e: StopRetryException) {
        // A FailedConditionError, wrapped by trackMediationRequired, is unwrapped here so the
        // caller sees the original error and no retry happens.
        e.wrapped.asFailureResult()
      } catch (e: NetworkError) {
        e.asFailureResult()
      } catch (e: GuestLoginError) {
        e.asFailureResult()
      } catch (e: UserCancelledError) {
        e.asFailureResult()
      } catch (e: Exception) {
        if (attempt < 3) {
          delay(500)
          attempt++
          continue
        }
        e.asFailureResult()
      }
      // A failure is logged to the listener, then passed on via getOrThrow to retryFetch, which
      // turns it into an Error state.
      return result.onFailure { throwable ->
        listener?.logReceived("* [$tag] Fetch failed -> ${throwable.message}")
      }.getOrThrow()
    }
  }

  /**
   * Checks run in order: a ForceRefresh request or ALWAYS mediation refreshes whatever the state
   * is, and a state that is not Valid refreshes. A revoked source session invalidates. Only a
   * healthy Valid artifact can be ignored.
   */
  private fun shouldRefresh(
    currentState: ArtifactState<A>,
    changeRequest: ArtifactStateChangeRequest
  ): ShouldRefreshResult = when {
    changeRequest is ArtifactStateChangeRequest.ForceRefresh -> {
      ShouldRefreshResult.REFRESH
    }
    changeRequest.mediation.mode == MediationMode.ALWAYS -> {
      ShouldRefreshResult.REFRESH
    }
    currentState == ArtifactState.None ||
            currentState is ArtifactState.RequireMediation ||
            currentState is ArtifactState.Error -> ShouldRefreshResult.REFRESH
    currentState is ArtifactState.Valid -> when {
      currentState.sourceSession.revoked -> ShouldRefreshResult.INVALIDATE
      else -> currentState.artifact.let { artifact ->
        when {
          // Example: with refreshTtlPercentage = 20, an artifact with 50% of its TTL left and more
          // than minSecondsBeforeBlockingRefresh seconds to go is kept; at 10% left, or at 100 or
          // more configured, it is refetched.
          refreshTtlPercentage < 100 && artifact.ttlPercentageLeft >= refreshTtlPercentage && !artifact.expiresSoon() -> {
            ShouldRefreshResult.IGNORE
          }
          else -> ShouldRefreshResult.REFRESH
        }
      }
    }
    else -> throw NoWhenBranchMatchedException()
  }

  private suspend fun singleFetchAttempt(mediation: SessionMediationOptions): ArtifactState<A> {
    return trackMediationRequired {
      // The session is obtained before the timeout starts, so only fetcher.fetch is bounded by the
      // 60 seconds.
      val session = sessionProvider.session(mediation)
      withTimeout(60000) {
        ArtifactState.Valid(fetcher.fetch(session), session)
      }
    }
  }

  /**
   * Converts FailedConditionError into StopRetryException so retryAttempts ends at once instead of
   * retrying.
   */
  private inline fun trackMediationRequired(block: () -> ArtifactState<A>): ArtifactState<A> = try {
    block()
  } catch (e: FailedConditionError) {
    throw StopRetryException(e)
  }

  /**
   * Skips None, so a state reset to None is never taken as an answer, and waits for the next
   * published state. Valid states that fail the predicate ask for another update, and the loop
   * keeps waiting on the flow. Error and RequireMediation end the wait with their throwable.
   */
  private suspend fun waitForValidArtifact(isValid: (ArtifactState.Valid<A>) -> Boolean): Result<A> {
    while (true) {
      when (val state = artifactState.filter { it != ArtifactState.None }.first()) {
        is ArtifactState.Valid -> when {
          isValid(state) -> {
            span?.addEvent("flowValidArtifact")
            return Result.success(state.artifact)
          }
          else -> requestArtifactStateChange(ArtifactStateChangeRequest.UpdateIfNeeded)
        }
        is ArtifactState.Error -> {
          span?.addEvent("flowArtifactInvalidWithError")
          return Result.failure(logToSpan(state.throwable, span))
        }
        is ArtifactState.RequireMediation -> {
          span?.addEvent("flowArtifactInvalidWithMediation")
          return Result.failure(logToSpan(state.throwable, span))
        }
        else -> {}
      }
    }
  }

  /**
   * Chooses the request and the acceptance check from the mediation mode and the cached artifact.
   * If the getter sees a revoked session, it has already posted UpdateIfNeeded; the
   * UpdateWithMediation posted next wins when the inbox merges the two.
   */
  internal suspend fun waitForValidArtifactSafe(mediation: SessionMediationOptions): Result<A> = when {
    mediation.mode == MediationMode.ALWAYS -> {
      if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.DEBUG)) {
        AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.providers",
          "[${_descriptor.humanizedName}]" +
                  " This request will mediate, because ALWAYS mediation is requested. ")
      }
      // Resetting the flow to None before posting keeps the old Valid artifact from satisfying the
      // wait below.
      artifactState.value = ArtifactState.None
      requestArtifactStateChange(ArtifactStateChangeRequest.UpdateWithMediation(mediation))
      span?.addEvent("flowWaitWithAlwaysMediation")
      withContext(Dispatchers.IO) {
        // Accepts only an artifact whose session was mediated less than 30 seconds ago, so the
        // result comes from the mediation just requested.
        waitForValidArtifact {
          with(it) {
            !sourceSession.revoked && sourceSession.lastMediatedSecondsAgo < 30
          }
        }
      }
    }
    else -> artifact.let { sharedPrefsArtifact ->
      when {
        sharedPrefsArtifact != null && sharedPrefsArtifact.expiresSoon() -> {
          if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.DEBUG)) {
            AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.providers",
              "[${_descriptor.humanizedName}] Artifact found in cache, but is about to expire. " +
                      "Updating this artifact using" +
                      "mediation mode = ${mediation.mode}")
          }
          requestArtifactStateChange(ArtifactStateChangeRequest.UpdateWithMediation(mediation))
          span?.addEvent("flowWaitWithArtifactAboutToExpire")
          withContext(Dispatchers.IO) {
            // Waits until a state arrives whose artifact no longer expires soon.
            waitForValidArtifact {
              !it.artifact.expiresSoon()
            }
          }
        }
        // A cached artifact that is not about to expire is returned without touching the loop.
        sharedPrefsArtifact != null -> {
          listener?.logReceived("[${_descriptor.humanizedName}] Retrieving artifact from cache")
          span?.addEvent("flowWaitReturnCachedArtifact")
          Result.success(sharedPrefsArtifact)
        }
        else -> {
          if (AndroidLog.isLoggable("r10.one.auth.providers", AndroidLog.DEBUG)) {
            AndroidLog.println(AndroidLog.DEBUG, "r10.one.auth.providers",
              "[${_descriptor.humanizedName}]" +
                      " Artifact not found yet, retrieving a new artifact using mediation mode = ${mediation.mode}")
          }
          requestArtifactStateChange(ArtifactStateChangeRequest.UpdateWithMediation(mediation))
          span?.addEvent("flowWaitGettingNewArtifactSinceNoneWasFound")
          withContext(Dispatchers.IO) {
            // With nothing cached, any Valid state from a session that is not revoked is accepted.
            waitForValidArtifact {
              !it.sourceSession.revoked
            }
          }
        }
      }
    }
  }

  /**
   * Stops the fetch loop; requests posted afterwards are no longer processed and artifactState
   * keeps its last value.
   */
  override fun close() {
    fetchJob.cancel()
  }

  /**
   * The state of an Artifact for this provider. Starts as None, then it could
   * transition to Valid (together with its [Valid.sourceSession]), to RequireMediation
   * or to Error.
   */
  sealed class ArtifactState<out A: ExpiringArtifact> {
    object None : ArtifactState<Nothing>()
    data class RequireMediation(val throwable: Throwable) : ArtifactState<Nothing>()
    data class Error(val throwable: Throwable) : ArtifactState<Nothing>()
    data class Valid<out A: ExpiringArtifact>(
      val artifact: A,
      val sourceSession: Session
    ) : ArtifactState<A>()

    /**
     * Short label for log lines; throwables are included for the failure states.
     */
    val typeString: String
      get() = when (this) {
        None -> "None"
        is RequireMediation -> "RequireMediation ${throwable}"
        is Valid -> "Valid"
        is Error -> "Error ${throwable}"
      }
  }

  /**
   * A decision based on an old Artifact State and a change request
   */
  enum class ShouldRefreshResult {
    /** No update is needed */
    IGNORE,
    /** Fetch new Artifact */
    REFRESH,
    /** Set to None + fetch new Artifact */
    INVALIDATE
  }

  /**
   * A request to change the current Artifact State. It also contains the Session Mediation
   * options to use whenever a new Artifact is fetched.
   */
  sealed class ArtifactStateChangeRequest {
    /**
     * Used by retryFetch for the fetch this request triggers, and ALWAYS mode here forces a
     * refresh in shouldRefresh.
     */
    abstract val mediation: SessionMediationOptions

    /** Fetches a new Artifact only if the current state needs it, without mediation. */
    object UpdateIfNeeded : ArtifactStateChangeRequest() {
      override val mediation: SessionMediationOptions
        get() = SessionMediationOptions.NO_MEDIATION
      override fun toString(): String {
        return "UpdateIfNeeded"
      }
    }

    /** Fetches a new Artifact if the current state needs it or if ALWAYS mediation
     * is requested, using the given mediation options. */
    data class UpdateWithMediation(
      override val mediation: SessionMediationOptions
    ) : ArtifactStateChangeRequest() {
      override fun toString(): String {
        return "UpdateWithMediation(" +
                "mode=${mediation.mode}" +
                ")"
      }
    }

    /** Fetches a new Artifact regardless of how the old one looks like. */
      data class ForceRefresh(
        override val mediation: SessionMediationOptions
      ) : ArtifactStateChangeRequest() {
      override fun toString(): String {
        return "UpdateWithMediation(" +
                "mode=${mediation.mode}" +
                ")"
      }
    }
  }
}
