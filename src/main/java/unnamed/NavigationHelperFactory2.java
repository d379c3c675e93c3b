/*
 * Provider that gets a NavigationHelper from the wrapped factory on each get and passes the result
 * through Preconditions5.checkNonNullProvision; create and the static provideNavigationHelper let
 * callers do the same without holding an instance.
 */
package unnamed;

import com.valvilio.room.common.navigation.NavigationHelper;

public final class NavigationHelperFactory2 implements TypedCollection<NavigationHelper> {
  public final NavigationHelperFactory delegate;

  public NavigationHelperFactory2(NavigationHelperFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public NavigationHelper get() {
    return provideNavigationHelper(delegate);
  }

  public static NavigationHelperFactory2 create(NavigationHelperFactory delegate) {
    return new NavigationHelperFactory2(delegate);
  }

  public static NavigationHelper provideNavigationHelper(NavigationHelperFactory instance) {
    return Preconditions5.checkNonNullProvision(instance.createNavigationHelper());
  }
}
