/*
 * Stand-in for CameraView (com.otaliastudios.cameraview): the served library needs a camera and an
 * OpenGL preview, which Robolectric has not. Written from the app's calls. A camera failure.
 */
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {

    public CameraException(Throwable cause) {
        super(cause);
    }
}
