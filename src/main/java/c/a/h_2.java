/*
 * Empty generic interface, implemented here by abstract class g_2.
 */
package c.a;

public interface h_2<T> {
}
