/*
 * Picks bitmap config, scale and cache policy for an image request, and builds error results and
 * lifecycle delegates. resolveOptions keeps request.j() only when isConfigAllowed and
 * shouldUseHardware both pass, else it falls back to ARGB_8888. normalizeOptions later re-checks
 * hardware availability and turns off network reads when systemCallbacks reports offline. Every
 * hardware check passes a non-hardware config at once, so only hardware configs reach the request,
 * view and availability tests.
 */
package unnamed

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import kotlinx.coroutines.Job

internal class ImageOptionsResolver(
  private val imageLoader: coil.b,
  private val systemCallbacks: SystemCallbacks,
  logger: Logger3?,
) {

  private val hardwareChecker: ShareAvailability = createLogger(logger)

  /**
   * For NullRequestDataException the result uses request.u(), or request.t() when that is null;
   * other throwables use t(). A null throwable becomes a bare RuntimeException, so the result
   * always carries one.
   */
  fun createErrorResult(request: ImageRequest, throwable: Throwable?): ImageLoadErrorResult {
    val errorDrawable = if (throwable is NullRequestDataException) {
      request.u() ?: request.t()
    } else {
      request.t()
    }
    return ImageLoadErrorResult(errorDrawable, request, throwable ?: RuntimeException())
  }

  @WorkerThread
  fun canUseHardware(options: ImageRequestOptions): Boolean {
    return !isHardware(options.config) || hardwareChecker.isAvailable()
  }

  fun isHardwareAllowed(request: ImageRequest, requestedConfig: Bitmap.Config): Boolean {
    // A hardware config needs the request's permission and, for an attached view target, a hardware-accelerated view.
    if (!isHardware(requestedConfig)) return true
    // If request.h() is false, a hardware config is refused.
    if (!request.h()) return false
    val requestDelegate = request.M()
    if (requestDelegate is ViewTargetRequestDelegate) {
      val view = requestDelegate.view
      // Attachment is checked first because View.isHardwareAccelerated reports false for a view
      // that is not attached to a window.
      if (view.isAttachedToWindow && !view.isHardwareAccelerated) return false
    }
    return true
  }

  fun shouldUseHardware(request: ImageRequest, size: Size2): Boolean {
    // Unlike canUseHardware, this also asks whether hardware is available for the target size.
    return !isHardware(request.j()) || (isHardwareAllowed(request, request.j()) && hardwareChecker.isAvailable(size))
  }

  fun isConfigAllowed(request: ImageRequest): Boolean {
    // When request.O() is non-empty, request.j() must be among
    // AllowedConfigs.forTransformations().
    return request.O().isEmpty() || AllowedConfigs.forTransformations().contains(request.j())
  }

  fun resolveOptions(request: ImageRequest, size: Size2): ImageRequestOptions {
    val config = if (isConfigAllowed(request) && shouldUseHardware(request, size)) {
      request.j()
    } else {
      Bitmap.Config.ARGB_8888
    }
    // Either dimension Undefined forces FIT; for example width 100 with an Undefined height yields
    // FIT whatever request.J() holds.
    val scale = if (size.width == Dimension.Undefined || size.height == Dimension.Undefined) Scale.FIT else request.J()
    // True only if request.i() holds, request.O() is empty and the chosen config is not ALPHA_8.
    val allowRgb565 = request.i() && request.O().isEmpty() && config != Bitmap.Config.ALPHA_8
    return ImageRequestOptions(
      request.l(),
      config,
      request.k(),
      size,
      scale,
      ImageRequestUtils.allowInexactSize(request),
      allowRgb565,
      request.I(),
      request.r(),
      request.x(),
      request.L(),
      request.E(),
      request.C(),
      request.s(),
      request.D(),
    )
  }

  fun createRequestDelegate(initialRequest: ImageRequest, job: Job): SessionObserver {
    val lifecycle = initialRequest.z()
    val target = initialRequest.M()
    // A view target gets a RequestDelegate that also holds the loader and request; any other
    // target gets a delegate tied only to lifecycle and job.
    return if (target is ViewTargetRequestDelegate) {
      RequestDelegate(imageLoader, initialRequest, target, lifecycle, job)
    } else {
      LifecycleRequestDelegate(lifecycle, job)
    }
  }

  /**
   * Returns the same instance when nothing changes, else a copy; for example a hardware config
   * that is unavailable while offline with network reads on becomes ARGB_8888 with
   * networkCachePolicy DISABLED.
   */
  fun normalizeOptions(options: ImageRequestOptions): ImageRequestOptions {
    var config = options.config
    var networkCachePolicy = options.networkCachePolicy
    val invalidForHardware = !canUseHardware(options)
    if (invalidForHardware) config = Bitmap.Config.ARGB_8888
    // isOnline() is asked only when network reads are enabled; a policy already closed to reads is
    // left as is.
    val invalidWhenOffline = options.networkCachePolicy.readEnabled && !systemCallbacks.isOnline()
    if (invalidWhenOffline) networkCachePolicy = CachePolicy.DISABLED
    return if (invalidForHardware || invalidWhenOffline) {
      options.copy(config = config, networkCachePolicy = networkCachePolicy)
    } else {
      options
    }
  }
}
