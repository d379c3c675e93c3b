/*
 * Adapts java.nio file operations to the BaseFileSystem contract: each Path2 is turned into an NIO
 * path before calling Files. Metadata is read from basic attributes without following links, and
 * NIO failures are translated into java.io exceptions or a null result.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

open class NioFileSystem : BaseFileSystem() {

    override fun metadata(path: Path2): FileMetadata? = readFileMetadata(path.toNioPath())

    override fun toString(): String = "NioSystemFileSystem"

    @Throws(IOException::class)
    override fun moveAtomically(source: Path2, target: Path2) {
        try {
            // REPLACE_EXISTING lets the move overwrite an existing target, so callers get
            // replace-or-fail semantics in one step.
            Files.move(source.toNioPath(), target.toNioPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
        } catch (e: NoSuchFileException) {
            // A missing source surfaces as the java.io exception type rather than the NIO one.
            throw FileNotFoundException(e.message)
        } catch (e: UnsupportedOperationException) {
            throw IOException("atomic move not supported")
        }
    }

    fun readFileMetadata(nioPath: Path): FileMetadata? {
        val attr: BasicFileAttributes
        try {
            // NOFOLLOW_LINKS makes a symlink report its own attributes, not its target's.
            attr = Files.readAttributes(nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
        } catch (_: FileSystemException) {
            // NoSuchFileException is a FileSystemException, so a missing path, like any other
            // file-system error here, yields null rather than an exception.
            return null
        }

        // Only links are read for a target; every other entry gets a null symlinkTarget.
        val symlinkTarget = if (attr.isSymbolicLink) Files.readSymbolicLink(nioPath) else null

        return FileMetadata(
            isRegularFile = attr.isRegularFile(),
            isDirectory = attr.isDirectory,
            symlinkTarget = symlinkTarget?.let { Path2.get(it) },
            size = attr.size(),
            createdAtMillis = attr.creationTime()?.toEpochMillisOrNull(),
            lastModifiedAtMillis = attr.lastModifiedTime()?.toEpochMillisOrNull(),
            lastAccessedAtMillis = attr.lastAccessTime()?.toEpochMillisOrNull(),
        )
    }

    /**
     * A time of exactly 0 ms is treated as unknown, so a file system that reports 0 for creation
     * time yields null instead of the epoch.
     */
    fun FileTime.toEpochMillisOrNull(): Long? = toMillis().takeIf { it != 0L }
}
