// Stand-in (../shared/STANDINS.md): the picture hosts. Uploaded pictures are served back as they came; the
// catalogue's items and every picture the store doesn't hold are a plain solid-colour PNG.
package standins

import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class Pictures(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        if (call.method != "GET" || call.host !in HOSTS) return null
        val bytes = store.pictures[call.path]
            ?: catalogueColour(call.path)?.let { solid(it) }
            // A banner is a strip, as the space above the main navigation's tabs takes it.
            ?: solid(0x808080 or (call.path.hashCode() and 0x7f7f7f), height = if (call.path.startsWith("banners/")) 10 else 64)
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))
    }

    private fun catalogueColour(path: String): Int? {
        val code = path.removePrefix("catalogue/").takeIf { it != path }?.substringBeforeLast('.') ?: return null
        return store.item(code)?.let { COLOURS[it.colour.lowercase()] ?: 0x808080 }
    }

    companion object {
        const val HOST = "images.example"
        val HOSTS = setOf(
            HOST, "image.cdn.example", "images.photos.example", "image.space.photos.example", "img.photos-cdn.example",
            "static.photos-cdn.example", "media.storage-a.example", "thumbs.storage-b.example", "cdnhost.example",
            "store.cdnhost.example", "tstore.cdnhost.example", "gallery.cdnhost.example",
        )
        private val COLOURS = mapOf(
            "black" to 0x202020, "white" to 0xf4f4f4, "grey" to 0x9e9e9e, "gray" to 0x9e9e9e, "red" to 0xd32f2f,
            "blue" to 0x1976d2, "navy" to 0x1a237e, "green" to 0x388e3c, "yellow" to 0xfbc02d, "beige" to 0xd7c4a3,
            "brown" to 0x6d4c41, "pink" to 0xf06292, "purple" to 0x7b1fa2, "orange" to 0xf57c00,
        )

        /** The URL of a picture the store holds (or will make) at [path]. */
        fun url(path: String) = "https://$HOST/$path"

        /** The URL of a catalogue item's picture. */
        fun catalogue(item: CatalogueItem) = url("catalogue/${item.code}.png")

        /** A PNG of one colour (0xRRGGBB), 64×64 unless given. */
        fun solid(rgb: Int, size: Int = 64, height: Int = size): ByteArray {
            val row = ByteArray(1 + size * 3)
            for (x in 0 until size) {
                row[1 + x * 3] = (rgb shr 16).toByte(); row[2 + x * 3] = (rgb shr 8).toByte(); row[3 + x * 3] = rgb.toByte()
            }
            val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { d -> repeat(height) { d.write(row) } } }
            val png = ByteArrayOutputStream()
            val data = DataOutputStream(png)
            data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            fun chunk(type: String, body: ByteArray) {
                data.writeInt(body.size)
                val typed = type.toByteArray() + body
                data.write(typed)
                data.writeInt(CRC32().apply { update(typed) }.value.toInt())
            }
            chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
            chunk("IDAT", pixels.toByteArray())
            chunk("IEND", ByteArray(0))
            return png.toByteArray()
        }
    }
}
