package premium;

/**
 * The promotions the file browser can offer (FileBrowserActivity.getCurrentPromo gives the one in
 * force, or null).
 */
public class PromoManager {
    /** A promotion shown to the user (the premium promotion is one). */
    public interface Promo {
    }
}
