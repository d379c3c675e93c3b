package unnamed

class HttpMethod2(val value: String) {
    public companion object {
        /**
         * Http method GET.
         */
        public val get: HttpMethod2 = HttpMethod2("GET")

        /**
         * Http method POST.
         */
        public val post: HttpMethod2 = HttpMethod2("POST")

        /**
         * Http method PUT.
         */
        public val put: HttpMethod2 = HttpMethod2("PUT")

        /**
         * Http method PATCH.
         */
        public val patch: HttpMethod2 = HttpMethod2("PATCH")

        /**
         * Http method DELETE.
         */
        public val delete: HttpMethod2 = HttpMethod2("DELETE")

        /**
         * Http method HEAD.
         */
        public val head: HttpMethod2 = HttpMethod2("HEAD")

        /**
         * Http method OPTIONS.
         */
        public val options: HttpMethod2 = HttpMethod2("OPTIONS")

        /**
         * List of the default http methods.
         */
        public val defaultMethods: List<HttpMethod2> = listOf(get, post, put, patch, delete, head, options)

        /**
         * Parse a string http method representation value into an [HttpMethod2] instance.
         */
        public fun parse(method: String): HttpMethod2 = when (method) {
            // Matching is case-sensitive. Known names return the shared instances, while any other
            // string, including 'get', becomes a new HttpMethod2.
            get.value -> get
            post.value -> post
            put.value -> put
            patch.value -> patch
            delete.value -> delete
            head.value -> head
            options.value -> options
            else -> HttpMethod2(method)
        }
    }

    /**
     * Equality is by value only, so a parsed custom method equals another instance with the same
     * text.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpMethod2) return false

        if (value != other.value) return false

        return true
    }

    /**
     * Kept consistent with equals, which compares value alone.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Prints 'HttpMethod', not the class name HttpMethod2.
     */
    override fun toString(): String {
        return "HttpMethod(value=$value)"
    }
}
