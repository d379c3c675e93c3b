/*
 * Exports HTTP transactions as one text block. Each transaction becomes a TransactionEntry
 * carrying encodeUrls and is formatted by TransactionFormatter.
 */
package unnamed

import android.content.Context
import com.valvilio.room.R
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

internal class HttpTransactionExporter(transactions: List<HttpTransaction>, encodeUrls: Boolean) : ExportFormatter {
    private val transactions = transactions.map { TransactionEntry(it, encodeUrls) }

    override fun export(context: Context): Source {
        return Buffer().apply {
            // Entries are joined between prefix and postfix lines from string resources. An empty
            // list gives just those two lines with a blank line between.
            append(transactions.joinToString(separator = "\n${context.getString(R.string.chucker_export_separator)}\n", prefix = "${context.getString(R.string.chucker_export_prefix)}\n", postfix = "\n${context.getString(R.string.chucker_export_postfix)}\n") { TransactionFormatter.format(it, context) })
        }
    }
}
