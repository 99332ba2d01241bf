/*
 * Stand-in for the image editor of kareluo's Imaging (me.kareluo.imaging), in the customized form
 * the app uses, which the registry does not serve: written from the app's calls.
 */
package me.kareluo.imaging.core;

/** What a touch on the edited picture does: nothing, draw a stroke, or draw a filled rectangle. */
public enum IMGMode {
    NONE,
    DOODLE,
    RECTANGLE
}
