/*
 * Contract to like or unlike a collect by id, with untyped results.
 */
package unnamed

interface CollectRepository2 {
    suspend fun unlikeCollect(collectId: Long): Any
    suspend fun likeCollect(collectId: Long): Any
}
