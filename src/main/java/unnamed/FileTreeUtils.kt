/*
 * FileSystem helpers. requireFileExists opens a sink on a missing file and closes it quietly.
 * deleteRecursively empties a directory depth first, keeps going past failures and rethrows the
 * first IOException at the end.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException

@Throws(IOException::class)
internal fun FileSystem.requireFileExists(file: Path) {
  if (!exists(file)) {
    CacheFiles.closeQuietly(sink(file))
  }
}

internal fun FileSystem.deleteRecursively(directory: Path) {
  val children = try {
    list(directory)
  } catch (e: FileNotFoundException) {
    // A directory that does not exist has nothing to delete, so this returns without error.
    return
  }
  var firstError: IOException? = null
  for (child in children) {
    try {
      if (metadata(child).isDirectory) {
        deleteRecursively(child)
      }
      // A child directory is emptied before it is deleted; the directory passed in is itself left
      // in place.
      delete(child)
    } catch (e: IOException) {
      if (firstError == null) firstError = e
    }
  }
  if (firstError != null) {
    throw firstError
  }
}
