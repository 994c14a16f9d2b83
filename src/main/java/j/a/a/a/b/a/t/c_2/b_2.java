package j.a.a.a.b.a.t.c_2;

import java.util.List;

import j.a.a.a.b.a.t.f_2;

/**
 * Supplies the navigation actions the main navigation shows at the moment.
 */
public interface b_2 {
    List<f_2> a();
}
