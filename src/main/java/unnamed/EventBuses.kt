package unnamed

/**
 * Event bus for request events.
 */
val primaryRequestBus: BaseAdapterHolder<RequestEvent> = BaseAdapterHolder<RequestEvent>()

/**
 * Second event bus for request events.
 */
val secondaryRequestBus: BaseAdapterHolder<RequestEvent> = BaseAdapterHolder<RequestEvent>()

/**
 * Event bus for response events.
 */
val primaryResponseBus: BaseAdapterHolder<BaseHttpResponse> = BaseAdapterHolder<BaseHttpResponse>()

/**
 * Event bus for failed responses.
 */
val failedResponseBus: BaseAdapterHolder<FailedResponse> = BaseAdapterHolder<FailedResponse>()

/**
 * Second event bus for response events.
 */
val secondaryResponseBus: BaseAdapterHolder<BaseHttpResponse> = BaseAdapterHolder<BaseHttpResponse>()
