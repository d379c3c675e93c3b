/*
 * Data binding base for a list screen, keeping the RecyclerView and its title view as final
 * references set by the generated subclass, which passes the RecyclerView before the TextView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding
{
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;

    public ListLayoutBinding(Object obj, View view, int i, RecyclerView recyclerview, TextView textview)
    {
        super(obj, view, i);
        recyclerView = recyclerview;
        titleView = textview;
    }
}
