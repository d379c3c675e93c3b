/*
 * Static helper that assigns a ResourceProvider to a CouponViewHolder's context field.
 */
package unnamed;

public final class HolderSetters {
  public static void setContext(CouponViewHolder couponViewHolder, ResourceProvider resourceProvider) {
    couponViewHolder.context = resourceProvider;
  }
}
