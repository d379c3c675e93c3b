/*
 * Callback for an ApiCall3 that receives either its HttpResponse2 or the Throwable from a failed
 * call.
 */
package unnamed;

public interface Callback2<T> {
  void onResponse(ApiCall3<T> call, HttpResponse2<T> response);
  void onFailure(ApiCall3<T> call, Throwable t);
}
