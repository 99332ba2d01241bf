/*
 * Declares an empty package-private class with no members.
 */
package di.component;

class ComponentStub {
}
