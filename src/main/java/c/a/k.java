/*
 * Generic interface extending d_2 that adds no members of its own.
 */
package c.a;

public interface k<T> extends d_2<T> {
}
