package android.databinding;

/**
 * The app declares no @BindingAdapter instance methods, so the component has no getters.
 */
public interface DataBindingComponent {
}
