package j.a.a.a.f;

/**
 * Hands the offers module its config; App implements it.
 */
public interface d_2 {
    a i();
}
