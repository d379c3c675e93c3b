package unnamed

interface PageService{
    /**
     * The URL is supplied whole at call time, and the cookie may be null.
     */
    @Fetch
    suspend fun fetchPage(@RequestUrl url: String, @RequestHeader("Cookie") cookie: String?): ResponseBody
}
