/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.callalio.hzhomework.teachers.injection.component;

class FragmentComponentHelper {
}
