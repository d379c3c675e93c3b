package androidx.databinding;

/** What the data binding compiler generates into the app (absent from the runtime AAR); empty: the app's binding adapters are static. */
public interface DataBindingComponent {
}
