package no.dravanor.loyaltyapp.components.welcome;

/**
 * Implemented by the Application: hands the welcome pages their config.
 */
public interface WelcomeConfigProvider {
    WelcomeConfig getWelcomeConfig();
}
