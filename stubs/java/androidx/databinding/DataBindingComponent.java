package androidx.databinding;

/**
 * Stand-in for androidx.databinding's runtime (not served by any registry here): the binding
 * component the generated classes pass around. No adapters are bound, so it has no members.
 */
public interface DataBindingComponent {
}
