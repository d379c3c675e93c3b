/*
 * Static helper that gives an ItemListPresenter2 its ItemRepository by writing the presenter's
 * repository field directly, replacing any earlier value.
 */
package unnamed;

public final class ViewBinder
{
    public static void setListener(ItemListPresenter2 itemlistpresenter2, ItemRepository itemrepository)
    {
        itemlistpresenter2.repository = itemrepository;
    }
}
