/*
 * Provider that builds an ImageFetcher by asking its ImageLoader provider for a loader and handing
 * it to AppProvidersModule.provideImageFetcher.
 */
package unnamed;

public final class DependencyFactory implements InstanceProvider {
  public final AppProvidersModule primary;
  public final InstanceProvider<ImageLoader> provider;

  public DependencyFactory(AppProvidersModule primary,
                           InstanceProvider<ImageLoader> provider) {
    this.primary = primary;
    this.provider = provider;
  }

  public static DependencyFactory create(AppProvidersModule primary,
                                         InstanceProvider<ImageLoader> provider) {
    return new DependencyFactory(primary, provider);
  }

  /**
   * The module's result goes through ProvisionChecks.checkNonNullProvision before being returned.
   */
  public static ImageFetcher newInstance(AppProvidersModule primary, ImageLoader provider) {
    return ProvisionChecks.checkNonNullProvision(primary.provideImageFetcher(provider));
  }

  @Override
  public ImageFetcher get() {
    // provider.get() runs on every call, so this factory holds no ImageLoader or ImageFetcher of
    // its own.
    return newInstance(this.primary, this.provider.get());
  }
}
