/*
 * Immutable value of two optional strings with a fluent Builder. Each setter returns the builder
 * for chaining, and any field left unset stays null. Being a data class, equality covers both
 * fields.
 */
package unnamed

data class RegisterDeviceParam(
    val options: String?,
    val previousDeviceId: String?
) {
    class Builder {
        private var options: String? = null
        private var previousDeviceId: String? = null
        fun setOptions(options: String?): Builder {
            this.options = options
            return this
        }

        fun setPreviousDeviceId(previousDeviceId: String?): Builder {
            this.previousDeviceId = previousDeviceId
            return this
        }

        /**
         * Can be called repeatedly; each call returns a new value taken from the builder's state
         * at that moment.
         */
        fun build(): RegisterDeviceParam {
            return RegisterDeviceParam(options, previousDeviceId)
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
