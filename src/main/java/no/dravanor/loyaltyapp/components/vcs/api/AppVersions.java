package no.dravanor.loyaltyapp.components.vcs.api;

/**
 * The app versions (version codes) the back end reports: below the minimum the app must be
 * updated, below the latest an update is offered.
 */
public final class AppVersions {
    public int minimumVersion;
    public int latestVersion;
}
