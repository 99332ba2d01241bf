/*
 * Generic interface: a takes one non-null value, c takes nothing.
 */
package c.a;

import io.reactivex.annotations.NonNull;

public interface d_2<T> {
    void a(@NonNull T bootstrapEntity);

    void c();
}
