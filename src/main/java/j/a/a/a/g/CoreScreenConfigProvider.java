package j.a.a.a.g;

/**
 * Implemented by the Application: hands the core screens their config.
 */
public interface CoreScreenConfigProvider {
    CoreScreenConfig getCoreScreenConfig();
}
