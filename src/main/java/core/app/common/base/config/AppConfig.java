package core.app.common.base.config;

/**
 * The offers module's settings as the offer details presenter reads them.
 */
public interface AppConfig extends loyalty.app.sdk.components.offers.AppConfig {
    /** Whether offers with an external URL are activated in the app's own web view. */
    boolean isWebViewEnabled();
}
