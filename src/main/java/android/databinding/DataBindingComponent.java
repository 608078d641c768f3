package android.databinding;

/**
 * The component that binding classes receive and pass on to DataBindingUtil. It declares no
 * getters because the project has no binding adapters that need an instance; every adapter the
 * binding classes call is static.
 */
public interface DataBindingComponent {
}
