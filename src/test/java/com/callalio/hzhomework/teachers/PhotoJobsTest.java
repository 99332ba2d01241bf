package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertEquals;
import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.callalio.hzhomework.photosearch.activity.CameraActivity;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The photo-search jobs, from the hub's scan button, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void logOut() {
        PreferenceHelper.clearUnkept();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void scanButtonOpensTheCamera() throws Exception {
        Activity camera = open(hub(TEACHER, PASSWORD), R.id.scan_IBTN);
        assertEquals(CameraActivity.class, camera.getClass());
    }
}
