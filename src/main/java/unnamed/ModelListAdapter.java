/*
 * Base for list adapters backed by a list of BaseModel items, where a null list counts as empty.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.valvilio.room.model.BaseModel;

import java.util.List;

public abstract class ModelListAdapter<T extends BaseModel> extends BaseAdapter {

  public List<T> items;

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public T getItem(final int position) {
    // Positions at or past the end return null instead of throwing.
    return items != null && position < items.size() ? items.get(position) : null;
  }

  @Override
  public long getItemId(final int position) {
    final T data = items != null && position < items.size() ? items.get(position) : null;
    // Items without an id, or positions past the end, report -1 as their id.
    if (data != null && data.getId() != null) {
      return data.getId();
    }
    return -1;
  }

  public List<T> getItems() {
    return items;
  }

  public void setItems(final List<T> items) {
    this.items = items;
  }
}
