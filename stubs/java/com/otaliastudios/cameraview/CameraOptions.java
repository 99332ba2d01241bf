/*
 * Stand-in for CameraView (com.otaliastudios.cameraview): the served library needs a camera and an
 * OpenGL preview, which Robolectric has not. Written from the app's calls. What the opened camera can do.
 */
package com.otaliastudios.cameraview;

/**
 * Empty here, unlike the library's, which lists supported settings.
 */
public class CameraOptions {
}
