package j.a.a.a.g;

/**
 * Implemented by the Application: hands the core screens their config.
 */
public interface d_2 {
    a f();
}
