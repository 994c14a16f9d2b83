package j.a.a.a.e;

/**
 * Implemented by the Application: hands the core session module its config.
 */
public interface d_2 {
    b_2 d();
}
