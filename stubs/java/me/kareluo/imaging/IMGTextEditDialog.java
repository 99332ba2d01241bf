/*
 * Stand-in for the image editor of kareluo's Imaging (me.kareluo.imaging), in the customized form
 * the app uses, which the registry does not serve: written from the app's calls.
 */
package me.kareluo.imaging;

import me.kareluo.imaging.core.IMGText;

public class IMGTextEditDialog {

    /** Hears the text that the user has entered. */
    public interface Callback {
        void onText(IMGText text);
    }
}
