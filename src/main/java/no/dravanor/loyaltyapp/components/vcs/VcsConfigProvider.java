package no.dravanor.loyaltyapp.components.vcs;

/**
 * Implemented by the Application: hands the version check its config.
 */
public interface VcsConfigProvider {
    VcsConfig getVcsConfig();
}
