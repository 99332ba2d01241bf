/*
 * An empty package-private class with no members and no behavior.
 */
package com.callalio.hzhomework.teachers.fragment;

class EmptyPlaceholder {}
