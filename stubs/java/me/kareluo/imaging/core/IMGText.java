/*
 * Stand-in for the image editor of kareluo's Imaging (me.kareluo.imaging), in the customized form
 * the app uses, which the registry does not serve: written from the app's calls.
 */
package me.kareluo.imaging.core;

/** A text item for the picture (the app's photo editor offers no text tool). */
public class IMGText {
}
