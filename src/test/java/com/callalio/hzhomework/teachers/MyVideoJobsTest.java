package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.type;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callalio.hzhomework.teachers.bean.GetUserVideoResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.service.UploadVideoService;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.LocalVideoActivity;
import com.callalio.hzhomework.teachers.view.MyVideoActivity;
import com.callalio.hzhomework.teachers.view.UploadListActivity;
import com.callalio.hzhomework.teachers.view.UploadVideoActivity;
import com.callalio.hzhomework.teachers.view.VideoPlayerActivity;
import com.callalio.hzhomework.teachers.view.WebAty;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cn.jzvd.JzvdStd;
import standin.server.StandInServer;
import standin.server.VideoDesk;

/**
 * The jobs of the teacher's own videos, from MyVideoActivity, against the server stand-in. The
 * upload service is created as Android would: once, answering every bind, and handed each start.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVideoJobsTest {

    /**
     * The teacher whose videos desk.titles returns; the loaded list must equal that list.
     */
    private static final int TEACHER_ID = 10001;

    private static VideoDesk desk;
    /**
     * Static so the provider instance that Robolectric creates can read it; setUp empties it
     * before each test. Each row's values follow the cursor's column order.
     */
    private static List<Object[]> mediaStore = new ArrayList<>();

    private ServiceController<UploadVideoService> service;

    /** The device's videos, as the media store gives them: the rows that a test puts there. */
    public static class MediaStoreVideos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns in the order deviceVideo fills each row: id, title, display name, path,
            // size, date added. The query ignores its projection, selection and sort order, and
            // returns every row.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_ADDED});
            for (Object[] row : mediaStore) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert, delete and update change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() {
        desk = StandInServer.start().desk(VideoDesk.class);
    }

    @Before
    public void setUp() {
        PreferenceHelper.clearUnkept();
        mediaStore.clear();
        // "media" is the authority of the platform's media store URIs, so the app's video queries
        // reach this provider.
        Robolectric.buildContentProvider(MediaStoreVideos.class).create("media");
        Application app = RuntimeEnvironment.getApplication();
        // Granting both storage permissions lets permission checks on the device's videos pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One service instance per test; its binder is registered for the service's component, so
        // each bind from a screen gets that same binder.
        service = Robolectric.buildService(UploadVideoService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadVideoService.class),
                service.get().onBind(null));
    }

    /** Logs in and opens the teacher's videos, once the list is in. */
    private MyVideoActivity myVideos() throws Exception {
        hub(TEACHER, PASSWORD);
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // The list loads asynchronously; it is ready once its titles equal the desk's, in the same
        // order.
        waitFor(() -> titles(activity).equals(desk.titles(TEACHER_ID)));
        return activity;
    }

    private static List<String> titles(Activity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((GetUserVideoResult.DataEntity) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * The assertion message is the title, so a missing video fails with its name.
     */
    private static int row(Activity activity, String title) {
        int row = titles(activity).indexOf(title);
        assertTrue(title, row >= 0);
        return row;
    }

    private static void clickRow(Activity activity, int listId, int row) {
        ListView list = activity.findViewById(listId);
        // A row view is built for the click, with the row number as position and as id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static void longPressRow(Activity activity, int listId, int row) {
        ListView list = activity.findViewById(listId);
        // The listener is called directly with no row view; idling the main looper then lets the
        // dialog it shows appear.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog that the activity shows. */
    private static void clickInDialog(FragmentActivity activity, int id) {
        // Idling first commits pending dialog transactions. Only the first dialog holding the id
        // is clicked, and an AssertionError is thrown when no dialog has it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                f.getView().findViewById(id).performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** A video file on the device, in the media store. */
    private static File deviceVideo(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // Ids count from 1 in the order files are added, the display name adds ".mp4" to the
        // title, and the size is the written length; for example the first three-byte file becomes
        // row 1 of size 3.
        mediaStore.add(new Object[]{mediaStore.size() + 1, name, name + ".mp4", file.getPath(), file.length(), "1728000000"});
        return file;
    }

    /** From the teacher's videos to the upload screen of the device's first video. */
    private UploadVideoActivity uploadScreen(MyVideoActivity myVideos) throws Exception {
        LocalVideoActivity local = (LocalVideoActivity) Jobs.open(myVideos, R.id.rl_upload_video);
        ListView list = local.findViewById(R.id.lv_local_video);
        // Ticks the first device video, which the upload screen then takes.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_check_box).performClick();
        return (UploadVideoActivity) Jobs.open(local, R.id.btn_com_action);
    }

    /** Types the title and uploads, confirming the upload off Wi-Fi. */
    private static void upload(UploadVideoActivity upload, String title) throws Exception {
        type(upload, R.id.et_viewVideo_title, title);
        click(upload, R.id.btn_uploadVideo);
        clickInDialog(upload, R.id.btn_positive);
    }

    /** The upload that a screen started, or null; binding is recorded as a start too. */
    private static Intent startedUpload() {
        // Binding is recorded as a start too, so only an intent carrying LOCAL_VIDEO counts as an
        // upload.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.hasExtra("LOCAL_VIDEO")) {
                return started;
            }
        }
        return null;
    }

    /** Hands the upload that the screen started to the service. */
    private void startUpload() throws InterruptedException {
        waitFor(() -> startedUpload() != null);
        // Runs the upload with flags 0 and start id 1.
        service.withIntent(startedUpload()).startCommand(0, 1);
    }

    @Test
    public void theListShowsTheTeachersVideosAndSearchFindsByTitle() throws Exception {
        MyVideoActivity activity = myVideos();
        ListView list = activity.findViewById(R.id.list_view);
        int passed = row(activity, "一元一次方程讲解");
        // The status text of a passed video includes its play count.
        assertEquals(activity.getString(R.string.passed_status, ((GetUserVideoResult.DataEntity) list.getAdapter().getItem(passed)).getPlayTimes()),
                ((TextView) list.getAdapter().getView(passed, null, list).findViewById(R.id.text_status)).getText());

        type(activity, R.id.et_search_key_word, "英语");
        click(activity, R.id.iv_search);
        waitFor(() -> titles(activity).equals(java.util.Collections.singletonList("英语听力练习")));

        // A search for a single space gives back the whole list.
        type(activity, R.id.et_search_key_word, " ");
        click(activity, R.id.iv_search);
        waitFor(() -> titles(activity).equals(desk.titles(TEACHER_ID)));
    }

    @Test
    public void playingAVideoCountsThePlayAndOpensThePlayer() throws Exception {
        MyVideoActivity activity = myVideos();
        int row = row(activity, "一元一次方程讲解");
        GetUserVideoResult.DataEntity video = (GetUserVideoResult.DataEntity)
                ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getItem(row);
        int plays = video.getPlayTimes();
        clickRow(activity, R.id.list_view, row);

        VideoPlayerActivity player = (VideoPlayerActivity) follow(activity);
        assertEquals(video.getVideoPath(), ((JzvdStd) player.findViewById(R.id.video_player)).jzDataSource.getCurrentUrl());
        // The entry's count rises after the play is counted, e.g. 12 becomes 13, so the test waits
        // on it.
        waitFor(() -> video.getPlayTimes() == plays + 1);
    }

    @Test
    public void aVideoWaitingForTranscodingDoesNotPlay() throws Exception {
        MyVideoActivity activity = myVideos();
        clickRow(activity, R.id.list_view, row(activity, "英语听力练习"));
        // A video still being transcoded only shows the message; no player is started.
        assertEquals(activity.getString(R.string.wait_transform), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletingAVideoAsksFirstAndRemovesIt() throws Exception {
        MyVideoActivity activity = myVideos();
        longPressRow(activity, R.id.list_view, row(activity, "古诗词朗读示范"));
        clickInDialog(activity, R.id.btn_confirm);

        waitFor(() -> !titles(activity).contains("古诗词朗读示范"));
        assertFalse(desk.titles(TEACHER_ID).contains("古诗词朗读示范"));
    }

    @Test
    public void theDevicesVideosAreListedAndPlay() throws Exception {
        File file = deviceVideo("公开课实录", new byte[]{1, 2, 3});
        LocalVideoActivity local = (LocalVideoActivity) Jobs.open(myVideos(), R.id.rl_upload_video);
        ListView list = local.findViewById(R.id.lv_local_video);
        assertEquals("公开课实录.mp4", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_title)).getText());

        clickRow(local, R.id.lv_local_video, 0);
        assertEquals(file.getPath(), nextStarted(local).getStringExtra("VIDEO_PATH"));
    }

    @Test
    public void anUploadSendsEveryChunkAgainAfterAFailureAndTheVideoJoinsTheList() throws Exception {
        // 150 KiB of bytes from a fixed seed, so every run uploads the same content. With this
        // failure setting the upload still completes, while the setting of 3 in the later test
        // ends in an error.
        byte[] content = new byte[150 * 1024];
        new Random(7).nextBytes(content);
        deviceVideo("分数的意义", content);
        desk.failChunks(1);
        MyVideoActivity myVideos = myVideos();
        UploadVideoActivity upload = uploadScreen(myVideos);
        upload(upload, "分数的意义");
        startUpload();

        waitFor(() -> titles(myVideos).contains("分数的意义"));
        // The current-upload bar hides once no upload is left.
        assertEquals(View.GONE, myVideos.findViewById(R.id.ll_current_upload).getVisibility());
        assertTrue(service.get().onBind(null) instanceof UploadVideoService.UploadBinder);
        // The desk stores the file under the MD5 hex of its bytes, so reading it back by
        // md5(content) checks every byte arrived.
        assertArrayEquals(content, desk.file(md5(content)));
    }

    @Test
    public void aFileTheServerHoldsJoinsTheListWithoutAnUpload() throws Exception {
        // The server already holds this file, so the video joins the list and no upload is
        // started.
        deviceVideo("方程复习", "xy sample lesson video".getBytes(StandardCharsets.UTF_8));
        MyVideoActivity myVideos = myVideos();
        upload(uploadScreen(myVideos), "方程复习");

        waitFor(() -> titles(myVideos).contains("方程复习"));
        assertNull(startedUpload());
    }

    @Test
    public void anUploadWithoutATitleShowsTheMessageAndStartsNothing() throws Exception {
        deviceVideo("无题", new byte[]{4, 5, 6});
        UploadVideoActivity upload = uploadScreen(myVideos());
        // A title of only spaces counts as empty.
        upload(upload, "  ");

        assertEquals(upload.getString(R.string.video_obj_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        assertNull(startedUpload());

        click(upload, R.id.tv_agreement);
        // The agreement link opens the web screen with the agreement URL.
        assertEquals(ServerUrls.ApiUrls.agreementUrl, nextStarted(upload).getStringExtra(WebAty.URL));
    }

    @Test
    public void aChunkThatKeepsFailingMarksTheUploadFailedUntilItIsDeleted() throws Exception {
        byte[] content = new byte[100 * 1024];
        new Random(11).nextBytes(content);
        deviceVideo("失败的上传", content);
        desk.failChunks(3);
        MyVideoActivity myVideos = myVideos();
        upload(uploadScreen(myVideos), "失败的上传");
        startUpload();

        UploadListActivity uploads = (UploadListActivity) Jobs.open(myVideos, R.id.ll_current_upload);
        ListView list = uploads.findViewById(R.id.lv_upload_list);
        // Row 0's status turns to the error text once the chunks keep failing; the test waits for
        // it.
        waitFor(() -> uploads.getString(R.string.str_video_error).equals(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status)).getText().toString()));

        // Deleting the failed upload asks first; confirming removes it from the list, hides the
        // bar and leaves the desk without the title.
        longPressRow(uploads, R.id.lv_upload_list, 0);
        clickInDialog(uploads, R.id.btn_confirm);
        assertEquals(0, list.getAdapter().getCount());
        waitFor(() -> myVideos.findViewById(R.id.ll_current_upload).getVisibility() == View.GONE);
        assertFalse(desk.titles(TEACHER_ID).contains("失败的上传"));
    }

    private static String md5(byte[] bytes) throws Exception {
        // A signum of 1 keeps the digest non-negative, and %032x pads leading zero bytes, so the
        // hex always has 32 characters.
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
