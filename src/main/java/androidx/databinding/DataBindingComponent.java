package androidx.databinding;

/**
 * Supplies instance binding adapters to the bindings. Every adapter the layouts use is static, so
 * there is nothing to supply.
 */
public interface DataBindingComponent {
}
