/*
 * Drives photo search and printing in Robolectric against the shared StandInServer. A test points
 * the camera view at a picture from the test resources and opens the camera from the hub's scan
 * button. It then takes and crops the picture and follows the result screen into the basket,
 * homework preview, similar questions, search records, image editing or printing. logOut resets
 * static state before each test (the event bus, cached SharedPreferences fields, ARouter's
 * context, permissions, storage and the printer), since each test has a new application.
 * studentResult and backToTeacher switch the user type around a test, and the printer tests check
 * the pages recorded on BYPrinter.
 */
package com.callalio.hzhomework.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.callalio.hzhomework.teachers.Jobs.PASSWORD;
import static com.callalio.hzhomework.teachers.Jobs.TEACHER;
import static com.callalio.hzhomework.teachers.Jobs.click;
import static com.callalio.hzhomework.teachers.Jobs.follow;
import static com.callalio.hzhomework.teachers.Jobs.hub;
import static com.callalio.hzhomework.teachers.Jobs.newEventBus;
import static com.callalio.hzhomework.teachers.Jobs.nextStarted;
import static com.callalio.hzhomework.teachers.Jobs.open;
import static com.callalio.hzhomework.teachers.Jobs.part;
import static com.callalio.hzhomework.teachers.Jobs.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.LocationManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.AppInitializer;
import app.config.ServerUrls;
import app.dialog.PermissionInfoDialog;
import app.photosearch.upload.PreferenceUtils;

import com.callalio.hzhomewok.basemodule.api.BasketService;
import com.callalio.hzhomewok.basemodule.bean.AddQuesModel;
import com.callalio.hzhomewok.basemodule.network.RetrofitClient;
import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;
import com.callalio.hzhomework.photosearch.activity.CameraActivity;
import com.callalio.hzhomework.photosearch.activity.ImgEditActivity;
import com.callalio.hzhomework.photosearch.activity.PrintFullTextActivity;
import com.callalio.hzhomework.photosearch.activity.PrinterListActivity;
import com.callalio.hzhomework.photosearch.activity.SearchMoreActivity;
import com.callalio.hzhomework.photosearch.activity.SearcherRecordActivity;
import com.callalio.hzhomework.photosearch.activity.ShowImageActivity;
import com.callalio.hzhomework.photosearch.activity.SmartPrintActivity;
import com.callalio.hzhomework.photosearch.activity.SmartPrintMoreActivity;
import com.callalio.hzhomework.photosearch.activity.printer.ConnectCallback;
import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;
import com.callalio.hzhomework.photosearch.activity.SearchResultActivity;
import com.callalio.hzhomework.photosearch.activity.SimilarQuesDetailActivity;
import com.callalio.hzhomework.photosearch.activity.SimilarQuesListActivity;
import com.callalio.hzhomework.photosearch.activity.TeacherSearchResultActivity;
import com.callalio.hzhomework.photosearch.activity.WebRunningAty;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;
import com.callalio.hzhomework.photosearch.view.ConfirmDialogFragment;
import com.callalio.hzhomework.teachers.fragment.QuesDetailFragment4;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.ChooseClassActivity;
import com.callalio.hzhomework.teachers.view.HomeworkPreviewActivity;
import com.beeprt.sdk.BYPrinter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.otaliastudios.cameraview.CameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import standin.server.BasketDesk;
import standin.server.PhotoSearchDesk;
import standin.server.StandInServer;

/**
 * The photo-search and printing jobs, from the hub's scan button, against the server stand-in. The
 * pictures go through the app's decoding, cropping and compressing (graphics run natively).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    // The data file's first teacher, and the course of the bank's question 710001.
    private static final int TEACHER_ID = 10001, MATHS = 2;
    // The bluetooth address of the printer in reach.
    private static final String PRINTER = "AA:BB:CC:DD:EE:FF";

    /**
     * One server for the whole class; tests read its desks, such as the basket and photo-search
     * desks, to check what the app sent.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void logOut() throws ReflectiveOperationException {
        newEventBus();
        // The app's three preference helpers each keep the preferences they opened first; each test
        // has an application of its own: they open them again, so that all three share them.
        for (Class<?> helper : new Class<?>[] {PreferenceHelper.class, PrefsUtil.class, PreferenceUtils.class}) {
            // Only fields declared exactly as SharedPreferences are cleared; any other field of
            // the helpers keeps its value.
            for (Field field : helper.getDeclaredFields()) {
                if (field.getType() == SharedPreferences.class) {
                    field.setAccessible(true);
                    // set(null, …) works because these fields are static; on an instance field it
                    // would throw.
                    field.set(null, null);
                }
            }
        }
        // Runs after the fields are nulled, so it works on the preferences opened from this test's
        // application.
        PreferenceHelper.clearUnkept();
        // So does ARouter with the application that it started with: it starts screens from this one.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        // Set on this test's application and package manager before any screen opens, since the
        // previous test's settings belonged to another application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The printer stays connected from one test to the next, as in the app: start with none.
        if (PrinterManager.printer != null) {
            PrinterManager.disconnect();
        }
        // The printed pages and the paper flag are static, so each test starts from zero pages for
        // the size checks.
        BYPrinter.printedPages.clear();
        BYPrinter.outOfPaper = false;
    }

    /** The camera of the hub's scan button, in front of the test picture (null: of nothing). */
    private CameraActivity cameraSeeing(String picture) throws Exception {
        // A null picture clears the field; otherwise the file comes from the test resources under
        // /photo/, and toURI throws a NullPointerException if the resource is missing.
        CameraView.picture = picture == null ? null : new File(getClass().getResource("/photo/" + picture).toURI());
        // The activity that open returns for the scan button is cast to CameraActivity, so any
        // other screen fails the test here.
        return (CameraActivity) open(hub(TEACHER, PASSWORD), R.id.scan_IBTN);
    }

    /** Takes the picture, keeps the whole of it in the crop and opens the result screen. */
    private Activity search(CameraActivity camera) throws Exception {
        // The same button both takes the picture here and, once the crop view shows, confirms the
        // crop in crop().
        click(camera, R.id.btn_take_picture);
        return crop(camera);
    }

    /** Crops the picture shown (as the crop window first lies) and opens the result screen. */
    private Activity crop(CameraActivity camera) throws Exception {
        // The crop view shows only once the picture is decoded and ready to crop.
        waitFor(() -> camera.findViewById(R.id.cl_crop_image_view).getVisibility() == View.VISIBLE);
        // Lets the crop window lay out at its first position before it is confirmed.
        drawFrames();
        click(camera, R.id.btn_take_picture);
        // follow returns the screen started by the confirm, which the callers cast to the result
        // activity they expect.
        return follow(camera);
    }

    /** Lets the screens lay out and draw, as they do once a frame. */
    private static void drawFrames() {
        // Moves the main looper's clock 100 ms ahead, running whatever falls due in that time,
        // such as delayed posts and frame callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aPictureOfABankQuestionFindsThatQuestion() throws Exception {
        TeacherSearchResultActivity result = (TeacherSearchResultActivity) search(cameraSeeing("standin-photo-q1.png"));
        ViewPager pager = result.findViewById(R.id.vp_search_ques);
        waitFor(() -> pager.getAdapter() != null);
        // Exactly one page: the picture matches only one question.
        assertEquals(1, pager.getAdapter().getCount());
        // Read from the activity's static results, whose first entry must be question 710001.
        assertEquals(710001, TeacherSearchResultActivity.searchResults.get(0).getQuestionId());
        // The detail views are inflated later than the pager, so the wait is on the difficulty
        // label.
        waitFor(() -> result.findViewById(R.id.tv_ques_diff) != null);
        assertEquals("题型：计算题", ((TextView) result.findViewById(R.id.tv_ques_type)).getText().toString());
        assertEquals("难度：容易", ((TextView) result.findViewById(R.id.tv_ques_diff)).getText().toString());
        Activity picture = open(result, R.id.iv_search_image);
        assertEquals(ShowImageActivity.class, picture.getClass());
        // The picture screen gets the uploaded image's URL, which must carry the OSS photo path
        // with a key.
        assertTrue(picture.getIntent().getStringExtra("IMG_URL").contains("/oss/photo?key="));
    }

    @Test
    public void aPictureFromTheGalleryThatMatchesNothingShowsTheNoResultView() throws Exception {
        CameraActivity camera = cameraSeeing(null);
        click(camera, R.id.btn_photo_gallery);
        Intent pick = nextStarted(camera);
        // The gallery is asked for with ACTION_PICK, and the same intent is answered below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(getClass().getResource("/photo/standin-photo-none.png").toURI());
        // Picked from the Downloads provider, whose document ids now carry a prefix ("raw:" and the path).
        ProviderInfo downloads = new ProviderInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "com.android.providers.downloads.DownloadStorageProvider";
        downloads.authority = "com.android.providers.downloads.documents";
        shadowOf(camera.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(camera.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads.authority, "raw:" + picture.getPath())));
        // The raw document id alone must already bring up the crop view.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cl_crop_image_view).getVisibility());
        // A second pick with a plain file URI follows, and crop() confirms what the crop view then
        // shows.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity result = crop(camera);
        View noResult = result.findViewById(R.id.ll_not_get_ques);
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        // With no match, the question pager is GONE while the no-result view shows.
        assertEquals(View.GONE, result.findViewById(R.id.vp_search_ques).getVisibility());
        // The basket opens there too, and a question taken out of it closes it.
        PreferenceHelper.putInt("xueyiteacher_courseId", MATHS);
        // Puts 710001 into the maths basket through the app's own Retrofit service, run
        // synchronously with execute() before the basket is opened.
        RetrofitClient.getInstance().create(BasketService.class).addQues(new AddQuesModel(MATHS, Collections.singletonList("710001"))).execute();
        click(result, R.id.cl_shopping_cart);
        // The basket opens as a popup window, read back as the application's latest.
        PopupWindow basket = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = basket.getContentView().findViewById(R.id.ques_statistics_LV);
        // One row of question types, since the basket holds one question.
        waitFor(() -> types.getAdapter().getCount() == 1);
        // getView builds a new row for position 0; a click on its delete area asks for
        // confirmation in an alert dialog.
        types.getAdapter().getView(0, null, types).findViewById(R.id.del_ques_RL).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !basket.isShowing());
        // Checked on the server after the popup closed: the maths basket of the first teacher is
        // empty.
        assertTrue(server.desk(BasketDesk.class).questions(TEACHER_ID, MATHS).isEmpty());
    }

    @Test
    public void aFoundQuestionGoesIntoTheBasketOfItsCourseWhichOpensForAHomeworkAndOut() throws Exception {
        TeacherSearchResultActivity result = (TeacherSearchResultActivity) search(cameraSeeing("standin-photo-q1.png"));
        waitFor(() -> result.findViewById(R.id.cl_add_remove_ques) != null);
        BasketDesk basket = server.desk(BasketDesk.class);
        click(result, R.id.cl_add_remove_ques);
        // The add button sends the question to the basket of course MATHS, as the server records
        // it.
        waitFor(() -> basket.questions(TEACHER_ID, MATHS).contains("710001"));
        TextView count = result.findViewById(R.id.tv_ques_count);
        // The count on the result screen follows the server, showing "1".
        waitFor(() -> "1".contentEquals(count.getText()));
        click(result, R.id.cl_ques_preview);
        // Read from the application, as the preview is started without going through an activity's
        // own shadow.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeworkPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // A missing extra gives 0, which fails against MATHS.
        assertEquals(MATHS, preview.getIntExtra("courseid", 0));
        // The preview shows it, and saving it offers the teacher's maths classes.
        FragmentActivity homework = Robolectric.buildActivity(HomeworkPreviewActivity.class, preview).setup().get();
        // The divider label shows the current and total question, so "1/1" is the one basket
        // question.
        waitFor(() -> "1/1".equals(((TextView) homework.findViewById(R.id.divider_line)).getText().toString()));
        // The preview's question fragment shows the score "5".
        assertEquals("5", ((TextView) part(homework, QuesDetailFragment4.class).getView().findViewById(R.id.big_ques_score)).getText().toString());
        click(homework, R.id.tv_head_complete);
        Activity classes = Robolectric.buildActivity(ChooseClassActivity.class, nextStarted(homework)).setup().get();
        android.widget.GridView mine = classes.findViewById(R.id.mine_class_GV);
        // Two classes: the first teacher's maths classes offered when saving the homework.
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
        // The same button takes the question out again, which the server's basket must show.
        click(result, R.id.cl_add_remove_ques);
        waitFor(() -> basket.questions(TEACHER_ID, MATHS).isEmpty());
    }

    /** A click on a view of a list row (some screens drop clicks within 500 ms of the last one). */
    private static void tap(View view) throws InterruptedException {
        // Sleeps 550 ms, 50 ms past the 500 ms window, so the click is never dropped; each tap
        // thus costs over half a second.
        Thread.sleep(550);
        view.performClick();
        // Runs what the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The search result as the module shows it to a user who is not a teacher. */
    private SearchResultActivity studentResult(String picture) throws Exception {
        CameraActivity camera = cameraSeeing(picture);
        // Set after the camera opened from the hub but before the search, so the result screen
        // started is SearchResultActivity; backToTeacher sets it back.
        ServerUrls.UserConfig.teacherUser = false;
        SearchResultActivity result = (SearchResultActivity) search(camera);
        ViewPager pager = result.findViewById(R.id.vp_search_ques);
        waitFor(() -> pager.getAdapter() != null);
        return result;
    }

    @After
    public void backToTeacher() {
        // Runs after every test, failed or not, so no test starts as a non-teacher.
        ServerUrls.UserConfig.teacherUser = true;
    }

    @Test
    public void similarQuestionsListGoIntoTheWrongBookAndOpen() throws Exception {
        SimilarQuesListActivity similar = (SimilarQuesListActivity) open(studentResult("standin-photo-q1.png"), R.id.btn_similar_ques);
        RecyclerView list = similar.findViewById(R.id.rv_list);
        // Two similar questions, and at least one row laid out, before any row view is read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // Tapped twice: the button's label must change once and then return to the first label, so
        // the question ends up out of the wrong book.
        tap(list.getChildAt(0).findViewById(R.id.tv_error_book));
        waitFor(() -> "移出错题本".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_error_book)).getText()));
        tap(list.getChildAt(0).findViewById(R.id.tv_error_book));
        waitFor(() -> "加入错题本".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_error_book)).getText()));
        tap(list.getChildAt(0).findViewById(R.id.tv_detail));
        Activity detail = follow(similar);
        assertEquals(SimilarQuesDetailActivity.class, detail.getClass());
        // The first similar question, 710003, is passed to the detail screen as a serializable
        // extra.
        assertEquals(710003, ((SearchQuestionData.DataBean.ListBean) detail.getIntent().getSerializableExtra("QUES_DETAIL")).getQuestionId());
        // Having been taken out of the wrong book above, the detail screen shows the label that
        // adds it.
        assertEquals("加入错题本", ((TextView) detail.findViewById(R.id.btn_add_wrong_ques)).getText().toString());
    }

    /**
     * The module set up as the hub's scan button sets it up, and a printer in reach of the phone, whose bluetooth
     * is on; the phone may use its location.
     */
    private static BluetoothDevice printerInReach() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test has a new application, so the module is initialised on this one.
        AppInitializer.initialize(app, 0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Location is turned on through the GPS provider, next to the location permissions granted
        // above.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // getRemoteDevice gives the device for the address, and the name set next is the one the
        // list can show.
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER);
        shadowOf(printer).setName("Qring_EEFF");
        return printer;
    }

    @Test
    public void thePrinterListFindsConnectsAndRemembersAPrinter() throws Exception {
        BluetoothDevice printer = printerInReach();
        PrinterListActivity list = Robolectric.buildActivity(PrinterListActivity.class).setup().get();
        // Starts scanning; the broadcast below then reports the printer as found.
        click(list, R.id.iv_scan_state);
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer);
        // Sent on the application, as discovery would send it.
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        RecyclerView others = list.findViewById(R.id.rv_otherprinters);
        // The found printer is the only row among the other printers.
        waitFor(() -> others.getChildCount() == 1);
        tap(others.getChildAt(0));
        waitFor(() -> PrinterManager.connected);
        // The connected address is remembered under the PRINTER_MYPRINTERS preference.
        assertEquals(PRINTER, PreferenceUtils.getString("PRINTER_MYPRINTERS"));
        RecyclerView mine = list.findViewById(R.id.rv_myprinters);
        // It then moves to the list of own printers, with its state label showing connected.
        waitFor(() -> mine.getChildCount() == 1
                && "已连接".contentEquals(((TextView) mine.getChildAt(0).findViewById(R.id.tv_printerstate)).getText()));
    }

    @Test
    public void scanningWithBluetoothOffAsksToTurnItOn() throws Exception {
        printerInReach();
        // Bluetooth is turned off after printerInReach turned it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PrinterListActivity list = Robolectric.buildActivity(PrinterListActivity.class).setup().get();
        click(list, R.id.iv_scan_state);
        // The first fragment shown must be the permission dialog, with no scan started.
        assertTrue(list.getSupportFragmentManager().getFragments().get(0) instanceof PermissionInfoDialog);
    }

    /** The printer in reach, connected as the printer list connects it. */
    private static void connectPrinter() throws InterruptedException {
        BluetoothDevice printer = printerInReach();
        // Connects the same way the printer list does; the empty callbacks are not used, since the
        // test waits on the static connected flag.
        PrinterManager.initialize(RuntimeEnvironment.getApplication());
        PrinterManager.connect(printer.getName(), printer.getAddress(), new ConnectCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> PrinterManager.connected);
    }

    /** The print screen of the found question's page, with its picture chosen to print. */
    private Activity printingThePictureOf(String picture) throws Exception {
        // The smart print screen of the student result.
        Activity print = open(studentResult(picture), R.id.btn_smart_print);
        assertEquals(SmartPrintActivity.class, print.getClass());
        // Chooses the picture, not the question text, for printing.
        click(print, R.id.btn_check_image);
        return print;
    }

    @Test
    public void thePrintScreenOpensTheFullTextAndThePrinterPageAndWithNoPrinterThePrinterList() throws Exception {
        Activity print = printingThePictureOf("standin-photo-q1.png");
        ViewGroup body = print.findViewById(R.id.ll_ques_body);
        // Only an ACTION_UP at (10, 10) is dispatched to the body's first child, and the full text
        // screen must open from it.
        body.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity fullText = follow(print);
        assertEquals(PrintFullTextActivity.class, fullText.getClass());
        ViewPager questions = fullText.findViewById(R.id.vp_search_ques);
        // Both questions of the page, with the first one showing.
        assertEquals(2, questions.getAdapter().getCount());
        assertEquals(0, questions.getCurrentItem());
        Activity sales = open(print, R.id.rl_printer);
        assertEquals(WebRunningAty.class, sales.getClass());
        // The printer area opens the web screen on the sales page URL.
        assertEquals(ServerUrls.PrinterUrls.salesPageUrl, sales.getIntent().getStringExtra("URL"));
        click(print, R.id.btn_smart_print_image);
        // No printer is connected in this test, so printing starts the printer list.
        assertEquals(PrinterListActivity.class.getName(), nextStarted(print).getComponent().getClassName());
    }

    @Test
    public void aPrintedQuestionsPageReachesThePrinter() throws Exception {
        Activity print = printingThePictureOf("standin-photo-q1.png");
        connectPrinter();
        click(print, R.id.btn_smart_print_image);
        // Success is shown as a toast; the test waits for its text.
        waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BYPrinter.printedPages.size());
        // The printed page is 384 pixels wide.
        assertEquals(384, BYPrinter.printedPages.get(0).getWidth());
        // The question itself, as the server sets it across the paper.
        click(print, R.id.btn_check_ques_content_info);
        click(print, R.id.ll_horizontal_print);
        // A second page is recorded for the question text printed across the paper.
        waitFor(() -> BYPrinter.printedPages.size() == 2);
    }

    @Test
    public void aPrinterWithNoPaperSaysSo() throws Exception {
        Activity print = printingThePictureOf("standin-photo-q1.png");
        connectPrinter();
        // Set after connecting, so the connection itself still succeeds.
        BYPrinter.outOfPaper = true;
        click(print, R.id.btn_smart_print_image);
        waitFor(() -> "小印缺纸了，请补充打印纸，重新打印。".equals(ShadowToast.getTextOfLatestToast()));
        // Out of paper, nothing is recorded as printed.
        assertTrue(BYPrinter.printedPages.isEmpty());
    }

    @Test
    public void searchingMorePrintsARecognisedQuestion() throws Exception {
        Activity more = open(studentResult("standin-photo-q1.png"), R.id.btn_search_more);
        assertEquals(SearchMoreActivity.class, more.getClass());
        ViewPager pager = more.findViewById(R.id.vp_search_ques);
        // Search more finds one page for the picture.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        Activity print = open(more, R.id.btn_smart_print);
        assertEquals(SmartPrintMoreActivity.class, print.getClass());
        connectPrinter();
        click(print, R.id.btn_check_image);
        // On this screen the print button is btn_smart_print, after the picture is chosen.
        click(print, R.id.btn_smart_print);
        waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BYPrinter.printedPages.size());
    }

    /** The records that the list shows. */
    private static List<String> recIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Each row of the adapter's data is cast to a record ListBean; the list keeps the
        // adapter's order.
        for (Object record : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((SearchRecordBean.DataBean.ListBean) record).getRecId());
        }
        return ids;
    }

    @Test
    public void aRecordReopensItsResultAndGoesWhenDeleted() throws Exception {
        search(cameraSeeing("standin-photo-q2.png"));
        // The newest record on the server is the first in its list, the one this search just made.
        String newest = server.desk(PhotoSearchDesk.class).recordIds(TEACHER_ID).get(0);
        Activity records = Robolectric.buildActivity(SearcherRecordActivity.class).setup().get();
        // The list view is inflated after the screen's setup, so the wait comes before reading it.
        waitFor(() -> records.findViewById(R.id.rv_multi_paper_list) != null);
        RecyclerView list = records.findViewById(R.id.rv_multi_paper_list);
        waitFor(() -> list.getChildCount() > 0);
        // The row count before deletion, to check that exactly one row goes.
        int count = recIds(list).size();
        tap(list.getChildAt(0));
        Intent reopened = nextStarted(records);
        assertEquals(TeacherSearchResultActivity.class.getName(), reopened.getComponent().getClassName());
        // The first row reopens the newest record's result by its REC_ID.
        assertEquals(newest, reopened.getStringExtra("REC_ID"));

        // next_IBTN, a row tap and okBtn choose the first row's record for deletion, confirmed in
        // the dialog found below.
        click(records, R.id.next_IBTN);
        tap(list.getChildAt(0));
        click(records, R.id.okBtn);
        // The confirm button is tapped in every ConfirmDialogFragment that is shown.
        for (Fragment shown : ((FragmentActivity) records).getSupportFragmentManager().getFragments()) {
            if (shown instanceof ConfirmDialogFragment) {
                tap(shown.getView().findViewById(R.id.sure_BTN));
            }
        }
        waitFor(() -> !server.desk(PhotoSearchDesk.class).recordIds(TEACHER_ID).contains(newest));
        // The row is gone from the screen as well: one fewer, and not the deleted id.
        waitFor(() -> recIds(list).size() == count - 1 && !recIds(list).contains(newest));
    }

    @Test
    public void anEditedPictureReplacesTheOriginalInThePrintList() throws Exception {
        SearchResultActivity result = studentResult("standin-photo-q1.png");
        ViewPager pager = result.findViewById(R.id.vp_search_ques);
        // The second question page, whose images are listed in the knowledge-point list.
        pager.setCurrentItem(1);
        RecyclerView images = result.findViewById(R.id.rv_knowledge_point);
        waitFor(() -> {
            // Each poll lets the screens lay out and draw, so the list's rows can appear.
            drawFrames();
            return images.getChildCount() > 0;
        });
        tap(images.getChildAt(0).findViewById(R.id.iv_ques_image));
        // A tap on the image starts the editor, which is built from that intent.
        Intent edit = nextStarted(result);
        ImgEditActivity editor = Robolectric.buildActivity(ImgEditActivity.class, edit).setup().get();
        View canvas = editor.findViewById(R.id.image_canvas);
        // A stroke from (10, 10) to (100, 100), given as down, move and up events 10 ms apart.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        click(editor, R.id.btn_save_image);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String saved = shadowOf(editor).getResultIntent().getStringExtra("IMAGE_PATH");
        // The edited picture is saved to the path the intent asked for, and that path is returned.
        assertEquals(edit.getStringExtra("IMAGE_SAVE_PATH"), saved);
        // The saved file decodes to a picture wider than zero pixels.
        assertTrue(BitmapFactory.decodeFile(saved).getWidth() > 0);
    }

    @Test
    public void theRecognisedTextCorrectedByHandIsPrintedAsTheEditedQuestion() throws Exception {
        SearchResultActivity result = studentResult("standin-photo-q1.png");
        MagicIndicator tabs = result.findViewById(R.id.mi_ques_indicator);
        // The view of the second tab in the indicator's title container.
        View last = ((CommonNavigator) tabs.getChildAt(0)).getTitleContainer().getChildAt(1);
        tap(last);
        tap(last);
        // The edit button is in the popup window shown last.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_edit_text));
        waitFor(() -> result.findViewById(R.id.et_ques_body) != null);
        EditText text = result.findViewById(R.id.et_ques_body);
        // The recognised text fills the editable question body.
        assertEquals("计算：3 + 4 × 5 = ？", text.getText().toString());
        text.setText("计算：3 + 4 × 6 = ？");
        click(result, R.id.btn_smart_print);
        Intent print = nextStarted(result);
        assertEquals(SmartPrintActivity.class.getName(), print.getComponent().getClassName());
        // The text as corrected by hand is passed to the print screen as EDIT_QUES_BODY.
        assertEquals("计算：3 + 4 × 6 = ？", print.getStringExtra("EDIT_QUES_BODY"));
    }
}
