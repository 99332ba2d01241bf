/*
 * Stand-in for CameraView (com.otaliastudios.cameraview): the served library needs a camera and an
 * OpenGL preview, which Robolectric has not. Written from the app's calls. The flash modes.
 */
package com.otaliastudios.cameraview.controls;

/**
 * Only OFF and TORCH here; the library also has ON and AUTO.
 */
public enum Flash {
    OFF,
    TORCH
}
