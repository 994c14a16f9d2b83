package j.a.a.a.e;

/**
 * Implemented by the Application: hands the core session module its config.
 */
public interface CoreSessionConfigProvider {
    CoreSessionConfig getCoreSessionConfig();
}
