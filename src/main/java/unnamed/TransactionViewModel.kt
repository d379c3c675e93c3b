/*
 * Exposes one Chucker HTTP transaction, looked up by id, as LiveData for a detail screen, with a
 * switch between the encoded and unencoded path. Every derived value starts from the source
 * returned by up1.a.c().d(transactionId). title and canToggle pass two sources and a combining
 * lambda to eQ0.f.
 */
package unnamed

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

class TransactionViewModel(transactionId: Long) : ViewModel() {
    /**
     * Starts as false, so the non-null assertion in toggleEncoded holds from construction.
     */
    private val encodedState = MutableLiveData(false)

    val encoded: LiveData<Boolean> = encodedState
    /**
     * A null transaction gives an empty title; otherwise the title is the method, a space and the
     * formatted path, e.g. "GET /users".
     */
    val title: LiveData<String> =
        eQ0.f(
            up1.a.c().d(transactionId),
            encoded,
        ) { transaction, encode ->
            if (transaction != null) {
                transaction.method + " " + transaction.getFormattedPath(encode)
            } else {
                ""
            }
        }
    val pathModified: LiveData<Boolean> =
        Transformations.map(
            up1.a.c().d(transactionId),
            PathModifiedMapper()
        )
    val formUrlEncoded: LiveData<Boolean> =
        Transformations.map(
            up1.a.c().d(transactionId),
            FormUrlEncodedMapper()
        )
    val transaction: LiveData<HttpTransaction?> =
        up1.a.c().d(transactionId)

    /**
     * False only when the request is form-url-encoded and the encoded flag is on.
     */
    val canToggle: LiveData<Boolean> =
        eQ0.f(formUrlEncoded, encoded) { formEncoded, encode ->
            !formEncoded || !encode
        }

    fun setEncodedState(encode: Boolean) {
        encodedState.setValue(encode)
    }

    fun toggleEncoded() {
        // Flips the current flag through setEncodedState so the same LiveData is updated.
        setEncodedState(!encoded.getValue()!!)
    }

    private class PathModifiedMapper : Function<HttpTransaction?, Boolean?> {
        override fun apply(input: HttpTransaction?): Boolean {
            // True only when the encoded and unencoded forms of the path differ.
            return input != null &&
                    input.getFormattedPath(true) != input.getFormattedPath(false)
        }
    }

    private class FormUrlEncodedMapper : Function<HttpTransaction?, Boolean?> {
        override fun apply(input: HttpTransaction?): Boolean {
            // Does a case-insensitive substring check; a null transaction or content type counts
            // as false.
            return input?.requestContentType?.contains(
                "x-www-form-urlencoded",
                ignoreCase = true
            )
                ?: false
        }
    }

}
