/*
 * Stand-in for CameraView (com.otaliastudios.cameraview): the served library needs a camera and an
 * OpenGL preview, which Robolectric has not. Written from the app's calls. The camera's events.
 */
package com.otaliastudios.cameraview;

import android.graphics.PointF;

public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraClosed() {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }

    public void onVideoRecordingStart() {
    }

    public void onExposureCorrectionChanged(float newValue, float[] bounds, PointF[] fingers) {
    }

    public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
    }
}
