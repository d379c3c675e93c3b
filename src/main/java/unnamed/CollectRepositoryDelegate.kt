package unnamed

/**
 * Each call is forwarded unchanged to the wrapped service, and nullable results pass straight
 * through.
 */
class CollectRepositoryDelegate(
    private val collectRepository: CollectDetailService
) : CollectRepository2 {

    override suspend fun collect(collectId: Long): Resource<Boolean>? =
        collectRepository.reportCollect(collectId)

    override suspend fun checkCollected(collectId: Long): Resource<Boolean>? =
        collectRepository.removeCollect(collectId)
}
