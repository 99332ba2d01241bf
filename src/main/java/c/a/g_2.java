/*
 * Abstract generic class implementing h_2 without adding any members.
 */
package c.a;

public abstract class g_2<T> implements h_2<T> {
}
