package listener;

/**
 * A tab page that wants to know when FragmentTabManager shows it.
 */
public interface VisibilityListener {
    /**
     * true when the page is shown, false when it is hidden.
     */
    void onVisibilityChanged(boolean visible);
}
