/*
 * Stand-in for CameraView (com.otaliastudios.cameraview): the served library needs a camera and an
 * OpenGL preview, which Robolectric has not. Written from the app's calls. A taken picture: its JPEG bytes.
 */
package com.otaliastudios.cameraview;

public class PictureResult {

    private final byte[] data;

    PictureResult(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
