/*
 * Declares an empty final class whose only member is the implicit constructor.
 */
package app.shader.map;

public final class EnumSwitchMap {

}
