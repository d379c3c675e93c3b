package unnamed

/**
 * Posted on the event bus to make an open collection list load its collections again.
 */
class CollectionListRefreshEvent
