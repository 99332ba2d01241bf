package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertEquals;

import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;
import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomewok.basemodule.query.TextBookVersionQuery;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The personal centre's jobs and the question-bank database, through the app's own screens and
 * query classes, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void logOut() {
        PreferenceHelper.clearUnkept();
        // Each test has a fresh data folder but the preferences of the first: start as a new install,
        // so that DatabaseHelper copies the asset database again.
        PrefsUtil.putInt("VERSION_CODE", 0);
    }

    @Test
    public void questionBankReadsTheAssetDatabase() {
        CourseQuery courses = new CourseQuery(XyApplication.getInstance());
        assertEquals("[高中语文, 高中数学]", names(courses.loadSeniorCourses()));
        assertEquals(21, courses.findMainCourse().getCoursesId());
        // The version not in use (InUse 0) is skipped.
        assertEquals(101, new TextBookVersionQuery(XyApplication.getInstance()).findInUseVersion(21).getId());
    }

    private static String names(List<CourseBean> courses) {
        List<String> names = new ArrayList<>();
        for (CourseBean c : courses) {
            names.add(c.getCursesName());
        }
        return names.toString();
    }
}
