package unnamed;

/**
 * Static setters for the fields ItemListPresenter2 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class ItemListPresenter2_MembersInjector {
  public static void injectRepository(ItemListPresenter2 instance, unnamed.ItemRepository repository) {
    instance.repository = repository;
  }
}
