package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertEquals;
import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.photosearch.activity.CameraActivity;
import com.callalio.hzhomework.photosearch.activity.TeacherSearchResultActivity;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.otaliastudios.cameraview.CameraView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import standin.server.BasketDesk;
import standin.server.StandInServer;

/**
 * The photo-search jobs, from the hub's scan button, against the server stand-in. The pictures go
 * through the app's decoding, cropping and compressing, so graphics run natively.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

    // The data file's first teacher, and the course of the bank's question 710001.
    private static final int TEACHER_ID = 10001, MATHS = 2;

    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void logOut() {
        PreferenceHelper.clearUnkept();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The camera of the hub's scan button, in front of the test picture. */
    private CameraActivity cameraSeeing(String picture) throws Exception {
        CameraView.picture = new File(getClass().getResource("/photo/" + picture).toURI());
        return (CameraActivity) open(hub(TEACHER, PASSWORD), R.id.scan_IBTN);
    }

    /** Takes the picture, keeps the whole of it in the crop and opens the result screen. */
    private Activity search(CameraActivity camera) throws Exception {
        click(camera, R.id.btn_take_picture);
        waitFor(() -> camera.findViewById(R.id.cl_crop_image_view).getVisibility() == View.VISIBLE);
        click(camera, R.id.btn_take_picture);
        return follow(camera);
    }

    @Test
    public void aPictureOfABankQuestionFindsThatQuestion() throws Exception {
        TeacherSearchResultActivity result = (TeacherSearchResultActivity) search(cameraSeeing("standin-photo-q1.png"));
        ViewPager pager = result.findViewById(R.id.vp_search_ques);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(710001, TeacherSearchResultActivity.searchResults.get(0).getQuestionId());
    }

    @Test
    public void aPictureThatMatchesNothingShowsTheNoResultView() throws Exception {
        Activity result = search(cameraSeeing("standin-photo-none.png"));
        View noResult = result.findViewById(R.id.ll_not_get_ques);
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.vp_search_ques).getVisibility());
    }

    @Test
    public void aFoundQuestionGoesIntoTheBasketOfItsCourseAndOut() throws Exception {
        TeacherSearchResultActivity result = (TeacherSearchResultActivity) search(cameraSeeing("standin-photo-q1.png"));
        waitFor(() -> result.findViewById(R.id.cl_add_remove_ques) != null);
        BasketDesk basket = server.desk(BasketDesk.class);
        click(result, R.id.cl_add_remove_ques);
        waitFor(() -> basket.questions(TEACHER_ID, MATHS).contains("710001"));
        TextView count = result.findViewById(R.id.tv_ques_count);
        waitFor(() -> "1".contentEquals(count.getText()));
        click(result, R.id.cl_add_remove_ques);
        waitFor(() -> basket.questions(TEACHER_ID, MATHS).isEmpty());
    }
}
