package j.a.a.a.h;

/**
 * Implemented by the Application: hands the opening-hours module its config.
 */
public interface CoreModuleConfigProvider {
    CoreModuleConfig getCoreModuleConfig();
}
