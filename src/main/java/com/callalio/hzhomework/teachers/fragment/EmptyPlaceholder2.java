/*
 * Declares an empty package-private class with no members.
 */
package com.callalio.hzhomework.teachers.fragment;

class EmptyPlaceholder2 {
}
