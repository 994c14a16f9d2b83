package j.a.a.a.f;

/**
 * Hands the offers module its config; App implements it.
 */
public interface CoreFeatureConfigProvider {
    CoreFeatureConfig getCoreFeatureConfig();
}
