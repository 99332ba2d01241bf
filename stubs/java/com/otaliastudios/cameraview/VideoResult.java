/*
 * Stand-in for CameraView (com.otaliastudios.cameraview): the served library needs a camera and an
 * OpenGL preview, which Robolectric has not. Written from the app's calls. A taken video (the app takes none).
 */
package com.otaliastudios.cameraview;

public class VideoResult {
}
