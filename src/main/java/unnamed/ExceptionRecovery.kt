package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

import kotlinx.coroutines.CopyableThrowable

/**
 * Tries to recover the exception of type `E` with the [cause].
 * It tries to find the right exception constructor for the [exception]:
 * - if exception is [CopyableThrowable], then it uses [CopyableThrowable.createCopy];
 * - else it tries to find the right exception constructor and calls it;
 * - if no exception constructor is found, then `null` is returned.
 */
@Suppress("UNCHECKED_CAST")
internal fun <E : Throwable> recoverStackTrace(exception: E, cause: Throwable): E? {
  // CopyableThrowable
  if (exception is CopyableThrowable<*>) {
    // A failure inside createCopy is swallowed and reported as null.
    return runCatching { exception.createCopy() as E? }.getOrNull()
  }

  // Find suitable constructors and cache them, sorting in descending order by a number of
  // constructor parameters.
  val cached = cacheLock.read { copierCache[exception.javaClass] }
  // Reuses the copier from an earlier call; classes cached as uncopyable return null here.
  if (cached != null) return cached(exception) as E?

  if (throwableFieldCount != exception.javaClass.safeFieldCount(0)) {
    // A subclass that adds instance fields cannot be rebuilt from message and cause alone, so it
    // is cached as uncopyable.
    cacheLock.write {
      copierCache[exception.javaClass] = { null }
    }
    return null
  }
  // Most parameters first, so (String, Throwable) is tried before one-argument and no-argument
  // constructors.
  val constructors = exception.javaClass.constructors.sortedByDescending { it.parameterTypes.size }
  var cachedVal: ((Throwable) -> Throwable?)? = null
  for (constructor in constructors) {
    cachedVal = copierFor(constructor)
    if (cachedVal != null) break
  }

  // Failures are cached too, so each exception class is inspected only once.
  cacheLock.write { copierCache[exception.javaClass] = cachedVal ?: { null } }
  // invoke created copier
  return cachedVal?.invoke(exception) as E?
}

/**
 * Returns a function that tries to copy the exception using the specified constructor.
 */
private fun copierFor(constructor: Constructor<*>): ((Throwable) -> Throwable?)? {
  val params = constructor.parameterTypes
  // Only these exact parameter shapes are usable; any other yields null and the next constructor
  // is tried.
  return when (params.size) {
    2 -> {
      if (params[0] == String::class.java && params[1] == Throwable::class.java) {
        { e: Throwable ->
          runCatching { constructor.newInstance(e.message, e) as Throwable }.getOrNull()
        }
      } else null
    }
    1 -> {
      val paramType = params[0]
      when {
        paramType == Throwable::class.java -> {
          { e: Throwable ->
            runCatching { constructor.newInstance(e) as Throwable }.getOrNull()
          }
        }
        // Message-only constructor: the cause is attached afterwards with initCause.
        paramType == String::class.java -> {
          { e: Throwable ->
            runCatching {
              (constructor.newInstance(e.message) as Throwable).apply { initCause(e) }
            }.getOrNull()
          }
        }
        else -> null
      }
    }
    0 -> {
      { e: Throwable ->
        runCatching { (constructor.newInstance() as Throwable).apply { initCause(e) } }.getOrNull()
      }
    }
    else -> null
  }
}

/**
 * The defaults differ (-1 here, 0 for subclasses), so a failed count never matches and copying is
 * refused.
 */
private val throwableFieldCount: Int = Throwable::class.java.safeFieldCount(-1)

private fun Class<*>.countInstanceFields(accumulator: Int = 0): Int {
  var klass: Class<*>? = this
  var count = accumulator
  do {
    // Counts non-static fields along the whole superclass chain, including those declared by
    // Throwable.
    count += klass!!.declaredFields.count { !Modifier.isStatic(it.modifiers) }
    klass = klass.superclass
  } while (klass != null)
  return count
}

private fun Class<*>.safeFieldCount(default: Int): Int = runCatching { countInstanceFields() }.getOrElse { default }


private val cacheLock = ReentrantReadWriteLock()
/**
 * Weak keys let exception classes be unloaded; every access goes through cacheLock because
 * WeakHashMap is unsynchronized.
 */
private val copierCache = WeakHashMap<Class<out Throwable>, ((Throwable) -> Throwable?)>()
