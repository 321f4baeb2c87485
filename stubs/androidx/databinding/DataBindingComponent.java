// Stand-in for the data-binding compiler's generated androidx.databinding.DataBindingComponent (in no
// aar). The app declares no binding adapters that need an instance, so the component has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
