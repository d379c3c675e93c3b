package unnamed

/**
 * Each call is forwarded unchanged to the wrapped service; a null result comes back as Unit, as
 * CollectRepository2 answers a non-null Any (its callers only wait for the call).
 */
class CollectRepositoryDelegate(
    private val collectRepository: CollectDetailService
) : CollectRepository2 {

    override suspend fun likeCollect(collectId: Long): Any =
        collectRepository.likeCollect(collectId) ?: Unit

    override suspend fun unlikeCollect(collectId: Long): Any =
        collectRepository.unlikeCollect(collectId) ?: Unit
}
