/*
 * Keeps one lazily created instance with a single listener slot. Each forwarding method passes its
 * argument unchanged to the listener method of the same name, except onRemovedAdsPurchased, which
 * calls onRemoveAdsPurchased.
 */
package co.raldevex.qiblacompassarabic.tool;

/**
 * Shared relay from other screens and BillingManager to the main page, which registers itself as
 * the listener. Calls made while no listener is set are dropped.
 */
public class MainActivityReceiver {

    public interface IMainActitiyReceiver {
        void onRemoveAdsPurchased();
        void onRemoveAdsDeactivated();
        void onChangedCompassInfoPageStatus(boolean isOpened);
        void onChangedLiveViewStatus(boolean isOpened);
        void onChangedDhikrStatus(boolean isOpened);
    }

    private static MainActivityReceiver instance;
    private IMainActitiyReceiver listener;

    /**
     * The instance is created on the first call, and later calls return that same object, so a
     * listener set once is seen by every caller.
     */
    public static MainActivityReceiver getInstance() {
        if (instance == null) {
            instance = new MainActivityReceiver();
        }
        return instance;
    }

    /**
     * Only one listener is held at a time, so a new registration replaces the old one. Setting
     * null makes the forwarding methods below do nothing.
     */
    public void setListener(IMainActitiyReceiver listener) {
        this.listener = listener;
    }

    /**
     * This name differs by one letter from the listener method it calls; callers must use this
     * spelling.
     */
    public void onRemovedAdsPurchased() {
        if (listener != null) {
            listener.onRemoveAdsPurchased();
        }
    }

    public void onRemoveAdsDeactivated() {
        if (listener != null) {
            listener.onRemoveAdsDeactivated();
        }
    }

    public void onChangedCompassInfoPageStatus(boolean isOpened) {
        if (listener != null) {
            listener.onChangedCompassInfoPageStatus(isOpened);
        }
    }

    public void onChangedLiveViewStatus(boolean isOpened) {
        if (listener != null) {
            listener.onChangedLiveViewStatus(isOpened);
        }
    }

    public void onChangedDhikrStatus(boolean isOpened) {
        if (listener != null) {
            listener.onChangedDhikrStatus(isOpened);
        }
    }
}
