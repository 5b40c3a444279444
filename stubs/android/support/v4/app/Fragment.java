package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: ARouter 1.5.2's route processor looks this type up
 * at compile time. No route in this app is a fragment.
 */
public class Fragment {
    public void setArguments(android.os.Bundle args) {
    }
}
