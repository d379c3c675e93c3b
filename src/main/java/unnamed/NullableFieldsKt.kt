/*
 * Normalizes ActionParams so that empty strings in its five value fields become null, and lets
 * callers test whether all five are null.
 */
package unnamed

/**
 * Mutates the receiver in place and returns it; a null receiver returns null and changes nothing.
 */
fun ActionParams?.nullifyEmptyFields(): ActionParams? = this.apply {
        this?.firstValue = this?.firstValue.let { if (it.isNullOrEmpty()) null else it }
        this?.secondValue = this?.secondValue.let { if (it.isNullOrEmpty()) null else it }
        this?.fifthValue = this?.fifthValue.let { if (it.isNullOrEmpty()) null else it }
        this?.fourthValue = this?.fourthValue.let { if (it.isNullOrEmpty()) null else it }
        this?.thirdValue = this?.thirdValue.let { if (it.isNullOrEmpty()) null else it }
    }

/**
 * A null receiver counts as all null, so this returns true.
 */
internal fun ActionParams?.isAllNull() = this?.firstValue == null
        && this?.secondValue == null
        && this?.fifthValue == null
        && this?.fourthValue == null
        && this?.thirdValue == null
