/*
 * Wraps a file path string as a Source, with no other state.
 */
package unnamed

import unnamed.Sources.Source

class FilePathSource(val filePath: String) : Source()
