/*
 * Opens an exchange through the call, then proceeds with the unchanged request on a chain copy
 * carrying it. The cast requires a RealChain.
 */
package unnamed

import java.io.IOException

public object ChainInterceptor : HttpInterceptor {
  @Throws(IOException::class)
  public override fun intercept(chain: HttpInterceptor.Chain): Response {
    val realChain = chain as RealChain
    val chainToSuspended = realChain.copy(exchange = realChain.call.initExchange(realChain))

    return chainToSuspended.proceed(realChain.request)
  }
}
