/*
 * Stand-in for CameraView (com.otaliastudios.cameraview): the served library needs a camera and an
 * OpenGL preview, which Robolectric has not. Written from the app's calls. A device'"'"'s camera: it opens and
 * closes, keeps the flash mode, and takes as its picture the bytes of the file that its lens sees
 * (picture: set by whoever puts the camera in front of something; no file gives an empty picture).
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    /** What the camera sees. */
    public static File picture;

    private final List<CameraListener> listeners = new ArrayList<>();
    private boolean opened;
    private Flash flash = Flash.OFF;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The owner is ignored here; the library opens and closes the camera with the owner's resume
     * and pause.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void open() {
        if (!opened) {
            opened = true;
            for (CameraListener listener : listeners) {
                listener.onCameraOpened(new CameraOptions());
            }
        }
    }

    public void close() {
        if (opened) {
            opened = false;
            for (CameraListener listener : listeners) {
                listener.onCameraClosed();
            }
        }
    }

    public void takePicture() {
        if (!opened) {
            return;
        }
        byte[] data;
        try {
            data = picture == null ? new byte[0] : Files.readAllBytes(picture.toPath());
        } catch (IOException e) {
            for (CameraListener listener : listeners) {
                listener.onCameraError(new CameraException(e));
            }
            return;
        }
        PictureResult result = new PictureResult(data);
        post(() -> {
            for (CameraListener listener : listeners) {
                listener.onPictureTaken(result);
            }
        });
    }

    public boolean isTakingVideo() {
        return false;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }
}
