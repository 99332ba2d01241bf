/*
 * Shows a Bluetooth printer picker with two lists: saved printers, whose addresses come from a
 * comma-separated preference, and printers found by a live Bluetooth discovery scan. The scan
 * checkbox drives the flow. It checks for a connection in progress, GPS on Android 10 and later,
 * location and storage permissions, and Bluetooth support and enablement, then initializes
 * PrinterManager once and starts discovery. Broadcasts go to a PrinterReceiver built with this
 * activity. Tapping a row goes through connectMyPrinter or connectOtherPrinter, which stop
 * discovery, mark the row as loading and hand the connection to PrinterManager with a callback
 * object. Permission and Bluetooth-enable detours resume the pending action in
 * onRequestPermissionsResult or onActivityResult.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photosearch.R;
import app.photosearch.adapter.BluetoothPrinterAdapter;
import app.photosearch.adapter.PrinterListAdapter;
import app.config.AppInitializer;
import app.config.ServerUrls;
import app.dialog.PermissionInfoDialog;
import app.model.PrinterDisconnectedEvent;
import app.network.callback.SignUtil;
import photo.search.SearchViewModel;
import app.photosearch.upload.DensityUtil;
import app.photosearch.upload.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import app.photosearch.upload.PermissionUtils;
import app.photosearch.upload.PreferenceUtils;
import app.photosearch.upload.ToastUtils;

import com.bumptech.glide.Glide;
import com.callalio.hzhomework.photosearch.base.BaseFragActivity;
import com.callalio.hzhomework.photosearch.bean.PhotoSearchBannerBean;
import com.callalio.hzhomework.photosearch.bean.PrintInfoBean;
import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;
import com.callalio.hzhomework.photosearch.view.InfoDialogFragment;
import com.callalio.hzhomework.photosearch.view.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PrinterListActivity extends BaseFragActivity implements View.OnClickListener {

    /**
     * Default adapter, which is null on devices without Bluetooth; onClick and
     * onRequestPermissionsResult check for null before scanning.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * Rows built from the saved address preference; each bean carries only its address, and the
     * loading flag marks the row being connected.
     */
    ArrayList<PrintInfoBean> myPrinters = new ArrayList<>();
    /**
     * Rows for the current scan; cleared when a new search starts and when the scan checkbox is
     * unchecked.
     */
    ArrayList<PrintInfoBean> otherPrinters = new ArrayList<>();
    private final String uuid = "YOUR_PRINTER_UUID";
    Context context;
    /**
     * Permission request code; onRequestPermissionsResult resumes work only when the granted
     * result carries this code.
     */
    final int requestCode = 201;
    /**
     * Keeps PrinterManager.initialize to one call; set true in onCreate if PrinterManager already
     * holds a printer, and reset to false when permissions are denied so the next attempt
     * initializes again.
     */
    private boolean isSDkInit = false;

    RecyclerView myPrintersView;
    RecyclerView otherPrintersView;
    CheckBox scanCheckBox;
    PrinterListAdapter myPrintersAdapter;
    BluetoothPrinterAdapter otherPrintersAdapter;
    ProgressBar progressBar;
    InfoDialogFragment failDialog;

    /**
     * -1 means no pending action; otherwise the scan-list row to connect once onActivityResult
     * returns with request code 12.
     */
    int pendingOtherIndex = -1;//蓝牙页面跳转
    /**
     * -1 means the resumed action after a permission or Bluetooth detour is a scan; any other
     * value is the saved-printer row to connect instead.
     */
    int pendingMyIndex = -1;

    TextView myPrintersTitle;
    /**
     * Cleared to an empty string when a connect request replaces a connection to a different
     * printer.
     */
    String connectingAddress;

    private ImageView bannerImageView;
    private ConstraintLayout bannerLayout;
    private String bannerUrl;

    /**
     * Separate reference to the default adapter, used here only to start and cancel discovery.
     */
    private BluetoothAdapter discoveryAdapter;

    public static void jumptoMe(Context context) {
        Intent intent = new Intent(context, PrinterListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Order matters: initViews finds the views, initDatas sets context and creates the adapters,
     * and loadMyPrinters and bindListeners both use those adapters, so neither can run earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosearch_activity_printerlist);

        DensityUtil.adaptStatusBar(this);

        initViews();
        initDatas();
        // A printer object left in PrinterManager from an earlier use means the SDK is already
        // initialized, so later paths skip initialize.
        if (PrinterManager.printer != null) {
            isSDkInit = true;
        }
        // Hides every list and the spinner; loadMyPrinters then shows the saved section again if
        // it has entries.
        setScanUi(false);
        loadMyPrinters();
        bindListeners();
        // The same receiver is registered three times with separate filters: adapter on/off
        // changes, devices found, and discovery finished.
        context.registerReceiver(discoveryReceiver, createStateFilter());
        IntentFilter filterFound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(discoveryReceiver, filterFound);
        IntentFilter filterDiscoFinish = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(discoveryReceiver, filterDiscoFinish);
        discoveryAdapter = BluetoothAdapter.getDefaultAdapter();
        // Copies the stored user token into ServerUrls before initBanner issues the banner
        // request.
        initToken();
        initBanner();
    }

    /**
     * Only redraws the saved-printer rows from their current beans; no loading flag or list
     * content is changed here.
     */
    public void onEvent(PrinterDisconnectedEvent bean) {
        if (myPrintersAdapter != null) {
            myPrintersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because a layout manager can be attached
     * to only one RecyclerView. The adapters wrap the activity's own list instances, so later code
     * mutates the lists and calls notifyDataSetChanged.
     */
    public void initDatas() {
        context = this;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        myPrintersView.setLayoutManager(layoutManager);
        otherPrintersView.setLayoutManager(layoutManager1);
        myPrintersAdapter = new PrinterListAdapter(R.layout.photosearch_item_printlist, myPrinters);
        myPrintersView.setAdapter(myPrintersAdapter);
        otherPrintersAdapter = new BluetoothPrinterAdapter(R.layout.photosearch_item_printlist, otherPrinters);
        otherPrintersView.setAdapter(otherPrintersAdapter);
    }

    /**
     * The saved-printer title and list start hidden; loadMyPrinters decides whether to show them.
     */
    public void initViews() {
        ((TextView) findViewById(R.id.title_TV)).setText("智能打印机");
        findViewById(R.id.back_LL).setOnClickListener(v -> finish());
        scanCheckBox = findViewById(R.id.iv_scan_state);
        myPrintersView = findViewById(R.id.rv_myprinters);
        otherPrintersView = findViewById(R.id.rv_otherprinters);
        progressBar = findViewById(R.id.progress_bar);
        myPrintersTitle = findViewById(R.id.tv_myprinter);
        bannerImageView = findViewById(R.id.iv_banner);
        bannerLayout = findViewById(R.id.cl_banner);

        myPrintersView.setHasFixedSize(true);
        myPrintersView.setNestedScrollingEnabled(false);
        otherPrintersView.setHasFixedSize(true);
        otherPrintersView.setNestedScrollingEnabled(false);
        myPrintersTitle.setVisibility(View.GONE);
        myPrintersView.setVisibility(View.GONE);
    }

    /**
     * Non-OK results are ignored. Request code 11 resumes either a scan or a saved-printer
     * connection, and request code 12 resumes the connection to a scanned printer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 11) {
            // If permissions are still missing after Bluetooth was enabled, they are requested
            // again and the checkbox is cleared because no scan started.
            if (hasPermissions()) {
                if (pendingMyIndex == -1) {
                    startScanChecked();
                } else {
                    connectMyPrinter(pendingMyIndex);
                }
            } else {
                requestPermissions();
                scanCheckBox.setChecked(false);
            }
        } else if (resultCode == RESULT_OK && requestCode == 12) {
            // Bounds check, because the scan list may have been cleared or shrunk while the other
            // screen was open.
            if (pendingOtherIndex != -1 && pendingOtherIndex < otherPrinters.size()) {
                connectOtherPrinter(pendingOtherIndex);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so isChecked here is the new
        // state: true means the user has just turned scanning on.
        if (v.getId() == R.id.iv_scan_state) {
            LogUtils.printTagged("testButtonClick", "onclick");
            if (scanCheckBox.isChecked()) {
                // Scanning is refused while any saved printer is connecting.
                for (int i = 0; i < myPrinters.size(); i++) {
                    if (myPrinters.get(i).isLoadingState()) {
                        ToastUtils.showToast(getApplicationContext(), "打印机连接中，无法搜索");
                        scanCheckBox.setChecked(false);
                        pendingMyIndex = -1;
                        return;
                    }
                }
                // Each failed precondition clears the checkbox and resets pendingMyIndex to -1, so
                // a later permission or Bluetooth result resumes a scan rather than a
                // saved-printer connection.
                if (!isGpsEnabled()) {
                    scanCheckBox.setChecked(false);
                    pendingMyIndex = -1;
                    showGpsDialog();
                    return;
                }
                if (!hasPermissions()) {
                    requestPermissions();
                    scanCheckBox.setChecked(false);
                    pendingMyIndex = -1;
                    return;
                } else {
                    if (bluetoothAdapter == null) {
                        ToastUtils.showToast(context, "对不起，您的设备不支持蓝牙");
                        scanCheckBox.setChecked(false);
                        pendingMyIndex = -1;
                        return;
                    }
                    if (!bluetoothAdapter.isEnabled()) {
                        scanCheckBox.setChecked(false);
                        pendingMyIndex = -1;
                        // Bluetooth is off, so an explanation dialog is shown; its agree listener,
                        // PrinterBluetoothEnableCallback, takes over from here.
                        PermissionInfoDialog.newInstance(getResources()
                                .getString(R.string.photosearch_bluetooth_permission_info))
                                .setAgreeListener(new PrinterBluetoothEnableCallback(this))
                                .show(getSupportFragmentManager().beginTransaction(), null);
                        return;
                    }
                    // All checks passed, so the SDK is initialized if needed, the spinner is shown
                    // and discovery starts.
                    if (!isSDkInit) {
                        PrinterManager.initialize(this.getApplicationContext());
                        isSDkInit = true;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    startSearch();
                }

            } else {
                // Unchecked: any scanned printer still connecting is disconnected, scan results
                // are cleared and the spinner hidden.
                boolean isconnecting = false;
                for (int i = 0; i < otherPrinters.size(); i++) {
                    if (otherPrinters.get(i).isLoadingState()) isconnecting = true;
                }
                if (isconnecting) {
                    PrinterManager.disconnect();//连接中，取消连接
                }
                otherPrinters.clear();
                otherPrintersAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);


                // Discovery is cancelled only when no saved printer is in loading state; otherwise
                // it is left running.
                boolean isConnecting = false;
                for (int i = 0; i < myPrinters.size(); i++) {
                    if (myPrinters.get(i).isLoadingState()) isConnecting = true;
                }
                if (!isConnecting) {
                    stopSearch();
                }


            }
        } else if (v.getId() == R.id.iv_banner) {      //打印机页banner

            // The banner opens only when appEnv is 0 and a non-empty URL has arrived from the
            // banner data.
            if (AppInitializer.appEnv == 0) {
                if (bannerUrl != null && !"".equals(bannerUrl)) {
                    Intent intent = new Intent(context, WebRunningAty.class);
                    intent.putExtra("URL", bannerUrl);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * A discovery already running is cancelled first, so startDiscovery always begins a fresh
     * scan.
     */
    private void startDiscovery() {
        if (discoveryAdapter.isDiscovering()) {
            discoveryAdapter.cancelDiscovery();
        }
        discoveryAdapter.startDiscovery();
    }


    /**
     * Clears the previous results before discovery starts; the adapter is not notified here.
     */
    private void startSearch() {
        otherPrinters.clear();
        LogUtils.printTagged("PrinterListActivity", "开始搜索-------------");
        startDiscovery();
    }

    private void initToken() {
        ServerUrls.UserConfig.token = PreferenceUtils.getString("xueyistudent_userToken");
    }

    /**
     * Bluetooth discovery is system-wide and keeps running after the activity is gone unless
     * cancelled. A single unregisterReceiver call removes all three filters registered for the
     * receiver in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (discoveryAdapter != null) {
            discoveryAdapter.cancelDiscovery();
        }
        context.unregisterReceiver(discoveryReceiver);
    }

    /**
     * The observer is tied to this activity's lifecycle. Only the first banner entry is used; with
     * null or empty data the banner layout keeps whatever visibility it already has.
     */
    private void initBanner() {
        bannerViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        bannerViewModel.getBannerData().observe(this, photoSearchBannerBeanBaseBean -> {
            if (photoSearchBannerBeanBaseBean.getData() != null && !photoSearchBannerBeanBaseBean.getData().isEmpty()) {
                bannerLayout.setVisibility(View.VISIBLE);
                String imageUrl = ((PhotoSearchBannerBean.DataBean) photoSearchBannerBeanBaseBean.getData().get(0)).getImgPath();
                LogUtils.printTagged("imageUrl==", imageUrl);
                bannerUrl = ((PhotoSearchBannerBean.DataBean) photoSearchBannerBeanBaseBean.getData().get(0)).getUrlPath();
                Glide.with(context)
                        .load(imageUrl)
                        .into(bannerImageView);

            }
        });
        // Fires the request after the observer is attached; requestBanner does nothing when the
        // network is unavailable.
        requestBanner();
    }

    private void bindListeners() {
        // The checkbox and the banner both route to onClick, which tells them apart by view id.
        scanCheckBox.setOnClickListener(this);
        bannerImageView.setOnClickListener(this);

        myPrintersAdapter.setOnItemClickListener(new PrinterItemClickListener(this));
        myPrintersAdapter.setOnItemLongClickListener(new PrinterItemLongClickListener(this));
        otherPrintersAdapter.setOnItemClickListener(new BluetoothCheckItemClickListener(this));
    }

    /**
     * Built lazily on first failure and then reused; closing it goes through DialogBackListener.
     */
    private void createFailDialog() {
        failDialog = new InfoDialogFragment();
        failDialog.setInfoText("设备连接失败！\n请确定设备是否开启或被其它手机连接!");
        failDialog.setProgressVisibility(View.GONE);
        failDialog.setCanceledOnOutside(true);
        failDialog.setBackCancelable(true);
        failDialog.setBackListener(new DialogBackListener(this));
    }

    final void showFailDialog() {
        if (failDialog == null) {
            createFailDialog();
        }
        // Adding a fragment that is already added throws, so a repeat failure while the dialog is
        // showing is ignored.
        if (!failDialog.isAdded()) {
            androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(failDialog, "tag");
            ft.commit();
        }
    }

    // Android 10 及以上需开启 GPS 才能连接打印机，引导用户去设置页
    final void showGpsDialog() {
        CommonDialog gpsDialog = new CommonDialog(this);
        gpsDialog.setTitle("Android10及以上系统需打开GPS才能连接打印机设备");
        gpsDialog.setCancelButton("取消", v -> gpsDialog.dismiss());
        // Opens the location settings screen in a new task. If no activity handles it, the general
        // settings screen is tried, and if that also fails a toast asks the user to turn GPS on
        // manually.
        gpsDialog.setEnsureButton("设置", v -> {
            gpsDialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setAction("android.settings.SETTINGS");
                try {
                    startActivity(intent);
                } catch (Exception e1) {
                    ToastUtils.showToast(getApplicationContext(), "无法自动打开，请手动开启");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant path runs only when every result is granted and the code is 201. The denial
        // path does not check the request code.
        if (PermissionUtils.allGranted(grantResults)) {
            if (requestCode == this.requestCode) {
                // Repeats onClick's Bluetooth checks because the user may have been away from the
                // screen; here the agree listener is PrinterBluetoothCallback, not the one used in
                // onClick.
                if (bluetoothAdapter == null) {
                    ToastUtils.showToast(context, "对不起，您的设备不支持蓝牙");
                    scanCheckBox.setChecked(false);
                } else if (!bluetoothAdapter.isEnabled()) {
                    scanCheckBox.setChecked(false);
                    PermissionInfoDialog.newInstance(getResources()
                            .getString(R.string.photosearch_bluetooth_permission_info))
                            .setAgreeListener(new PrinterBluetoothCallback(this))
                            .show(getSupportFragmentManager().beginTransaction(), null);
                } else {
                    // Same resume rule as onActivityResult: -1 starts a scan, any other value
                    // connects that saved printer.
                    if (pendingMyIndex == -1) {
                        startScanChecked();
                    } else {
                        connectMyPrinter(pendingMyIndex);
                    }
                }
            }
        } else {//权限不足
            // On a denied location or storage permission the SDK flag is reset so the next attempt
            // initializes again. setScanUi(false) hides every list, so the saved section is shown
            // again afterwards if it has entries.
            if (permissions != null && permissions.length > 0) {
                if (Arrays.asList(permissions).contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || Arrays.asList(permissions).contains(Manifest.permission.ACCESS_FINE_LOCATION)
                        || Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(context, "请开启存储和位置权限！");
                    isSDkInit = false;
                    setScanUi(false);
                    if (!myPrinters.isEmpty()) {
                        myPrintersTitle.setVisibility(View.VISIBLE);
                        myPrintersView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * Field initializers run before onCreate, so the receiver exists with this activity as its
     * argument by the time onCreate registers it.
     */
    private BroadcastReceiver discoveryReceiver = new PrinterReceiver(this);

    /**
     * Linear scan by address; TextUtils.equals treats two nulls as equal, and the scan stops at
     * the first match.
     */
    boolean isOtherPrinterFound(String address) {
        boolean find = false;
        for (PrintInfoBean item : otherPrinters) {
            if (TextUtils.equals(item.getDeviceAddress(), address)) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * Only Android 10 (Q) and later require GPS; only the GPS provider is checked, so network-only
     * location still returns false. Older versions always pass.
     */
    final boolean isGpsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            return gps;
        } else {
            return true;
        }
    }

    /**
     * 动态注册方式创建接收广播的 IntentFilter
     */
    private IntentFilter createStateFilter() {
        // Only adapter on/off changes; the found and discovery-finished actions get their own
        // filters in onCreate.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * Resume path after a permission or Bluetooth detour. setChecked does not fire the click
     * listener, so the SDK initialization and search from onClick's success branch are repeated
     * here.
     */
    private void startScanChecked() {
        scanCheckBox.setChecked(true);
        if (!isSDkInit) {
            PrinterManager.initialize(this.getApplicationContext());
            isSDkInit = true;
        }
        progressBar.setVisibility(View.VISIBLE);
        startSearch();
    }

    private void stopSearch() {
        stopDiscovery();
    }

    private void stopDiscovery() {
        // Cancelling only while discovery is running leaves an idle adapter untouched.
        if (discoveryAdapter.isDiscovering()) {
            discoveryAdapter.cancelDiscovery();
        }
    }

    //权限不足弹窗
    final void requestPermissions() {
        // When PermissionUtils.checkLocationPermissions is true, the system dialog is requested
        // directly with code 201. Otherwise a rationale dialog is shown first and its listener
        // continues the request.
        if (PermissionUtils.checkLocationPermissions(getApplicationContext())) {
            PermissionUtils.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            PermissionInfoDialog.newInstance(getResources().getString(R.string.photosearch_bluetooth_detail_permission_info))
                    .setAgreeListener(new PermissionRationaleListener(this))
                    .show(getSupportFragmentManager().beginTransaction(), null);
        }
    }

    void connectOtherPrinter(int position) {
        // position must be a valid index into otherPrinters; onActivityResult checks this before
        // calling.
        BluetoothDevice device = otherPrinters.get(position).getBluetoothDevice();
        int connectState = getConnectState(device.getAddress());
        // Connect state 1 means this device is already connected, so nothing happens; 2 means
        // another device is connected, and that connection is dropped before connecting this one.
        if (connectState == 1) {
            ToastUtils.showToast(getApplicationContext(), "已连接");
            return;
        } else if (connectState == 2) {
            connectingAddress = "";
            PrinterManager.disconnect();
        }

        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        // Discovery is stopped before connecting, because an ongoing Bluetooth scan slows or
        // disrupts new connections.
        stopSearch();
        if (hasConnectingPrinter()) {
            PrinterManager.disconnect();
        }
        // Marks the row as loading so the adapter can show progress and the other paths can detect
        // a connection in progress.
        otherPrinters.get(position).setLoadingState(true);
        otherPrintersAdapter.notifyDataSetChanged();
        LogUtils.printTagged("connectOther", device.getName() + "::::" + device.getAddress());

        PrinterManager.connect(device.getName(), device.getAddress(), new PrinterConnectCallback(this, device, position));
    }

    /**
     * 是否已有连接或正连接的打印机
     */
    private boolean hasConnectingPrinter() {
        // Only rows in loading state count; a printer that is already connected but no longer
        // loading gives false.
        for (int i = 0; i < myPrinters.size(); i++) {
            if (myPrinters.get(i).isLoadingState()) return true;
        }
        for (int i = 0; i < otherPrinters.size(); i++) {
            if (otherPrinters.get(i).isLoadingState()) return true;
        }
        return false;
    }

    public boolean hasPermissions() {
        // Runtime permissions do not exist before Android 6 (M), so older versions always pass.
        // All three permissions must be granted, and any exception while checking is treated as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int permission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int coarsePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                int finePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                return permission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED && finePermission == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Assigned in initBanner before requestBanner uses it.
     */
    private SearchViewModel bannerViewModel;

    public void requestBanner() {
        // Offline calls do nothing. The parameter map starts empty and goes through SignUtil.sign
        // before the view model loads the banner.
        if (NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, String> params = new HashMap<>(3);
            SignUtil.sign(params);
            bannerViewModel.loadBanner(params);
        }

    }

    /**
     * Rewrites the preference without the address, joined by commas with no trailing comma.
     * Example: "A,B,C" with B removed becomes "A,C"; removing the only entry stores "". Only the
     * first occurrence is removed.
     */
    final void removeMyPrinter(String address) {
        String myPrinterAddress = PreferenceUtils.getString("PRINTER_MYPRINTERS");
        StringBuilder temp = new StringBuilder();
        if (!TextUtils.isEmpty(myPrinterAddress)) {
            List<String> address2 = new ArrayList<String>(Arrays.asList(myPrinterAddress.split(",")));
            if (address2.contains(address)) {
                address2.remove(address);
            }
            if (address2.size() > 0) {
                for (int i = 0; i < address2.size(); i++) {
                    if (i < address2.size() - 1) {
                        temp.append(address2.get(i) + ",");
                    } else {
                        temp.append(address2.get(i));
                    }
                }
            }
        }
        PreferenceUtils.putString("PRINTER_MYPRINTERS", temp.toString());
    }

    /**
     * Exact string match against each comma-separated entry; an empty or missing preference always
     * gives false.
     */
    final boolean isMyPrinter(String address) {
        String myPrinterAddress = PreferenceUtils.getString("PRINTER_MYPRINTERS");
        if (TextUtils.isEmpty(myPrinterAddress)) {
            return false;
        } else {
            List<String> address2 = Arrays.asList(myPrinterAddress.split(","));
            if (address2.contains(address)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Keeps a most-recent-first list of at most five distinct addresses. Example: saving C over
     * "A,B,C,D,E" gives "C,A,B,D,E"; saving F over the same list gives F,A,B,C,D,E, which is
     * truncated to "F,A,B,C,D".
     */
    final void saveMyPrinter(String address) {
        String myPrinterAddress = PreferenceUtils.getString("PRINTER_MYPRINTERS");
        List<String> address2 = new ArrayList<>();
        if (TextUtils.isEmpty(myPrinterAddress)) {
            address2.add(address);
        } else {
            address2 = new ArrayList<String>(Arrays.asList(myPrinterAddress.split(",")));
            if (address2.contains(address)) {
                address2.remove(address);
            }
            address2.add(0, address);
            if (address2.size() > 5) {
                address2 = address2.subList(0, 5);
            }
        }
        StringBuilder temp = new StringBuilder();
        if (address2 != null && address2.size() > 0) {
            for (int i = 0; i < address2.size(); i++) {
                if (i < address2.size() - 1) {
                    temp.append(address2.get(i) + ",");
                } else {
                    temp.append(address2.get(i));
                }
            }
        }
        PreferenceUtils.putString("PRINTER_MYPRINTERS", temp.toString());
    }

    /**
     * Appends to myPrinters without clearing it, so it is called only once, from onCreate. The
     * saved section is shown only when at least one address was loaded.
     */
    private void loadMyPrinters() {
        String myPrinterAddress = PreferenceUtils.getString("PRINTER_MYPRINTERS");
        if (!TextUtils.isEmpty(myPrinterAddress)) {
            List<String> address2 = Arrays.asList(myPrinterAddress.split(","));
            for (int i = 0; i < address2.size(); i++) {
                PrintInfoBean printerInfo = new PrintInfoBean();
                printerInfo.setDeviceAddress(address2.get(i));
                myPrinters.add(printerInfo);
            }
        }
        if (myPrinters.size() == 0) {
            myPrintersTitle.setVisibility(View.GONE);
            myPrintersView.setVisibility(View.GONE);
        } else {
            myPrintersTitle.setVisibility(View.VISIBLE);
            myPrintersView.setVisibility(View.VISIBLE);
        }
        myPrintersAdapter.notifyDataSetChanged();
    }

    /**
     * 根据设备的地址判断返回链接状态
     *
     * @return 0:打印机没有连接 1：已经连接该设备 2：已连接其他设备
     */
    final int getConnectState(String deviceAddress) {
        // Compares PrinterManager.connectedName with the given address. Empty or null gives 0, an
        // exact match gives 1, and anything else gives 2.
        if (TextUtils.isEmpty(PrinterManager.connectedName)) return 0;
        else if (TextUtils.equals(PrinterManager.connectedName, deviceAddress)) return 1;
        else return 2;
    }

    /**
     * Both branches hide all three lists; only the checkbox and spinner differ, so callers re-show
     * lists themselves.
     */
    private void setScanUi(boolean checked) {
        if (checked) {
            scanCheckBox.setChecked(true);
            progressBar.setVisibility(View.VISIBLE);
            myPrintersTitle.setVisibility(View.GONE);
            myPrintersView.setVisibility(View.GONE);
            otherPrintersView.setVisibility(View.GONE);
        } else {
            scanCheckBox.setChecked(false);
            progressBar.setVisibility(View.GONE);
            myPrintersTitle.setVisibility(View.GONE);
            myPrintersView.setVisibility(View.GONE);
            otherPrintersView.setVisibility(View.GONE);
        }
    }

    /**
     * address must have at least five characters. Example: "AA:BB:CC:DD:EE:FF" keeps the last
     * five, "EE:FF", drops the colon and connects as "Qring_EEFF".
     */
    private void connectQring(String address, int position) {//我的打印机连接
        if (hasConnectingPrinter()) {
            PrinterManager.disconnect();
        }
        String name = "Qring_" + address.substring((address.length()) - 5, address.length()).replace(":", "");

        PrinterManager.connect(name, address, new PrintCallback(this, position, address));
    }

    void connectMyPrinter(int position) {
        // A saved printer can be tapped without a scan ever running, so the SDK may need
        // initializing here.
        if (!isSDkInit) {
            PrinterManager.initialize(this.getApplicationContext());
            isSDkInit = true;
        }

        int connectState = getConnectState(myPrinters.get(position).getDeviceAddress());
        if (connectState == 1) {
            ToastUtils.showToast(getApplicationContext(), "已连接");
            return;
        } else if (connectState == 2) {
            connectingAddress = "";
            PrinterManager.disconnect();
        }

        // Only the chosen row is marked loading and every other saved row is cleared, so exactly
        // one saved printer shows progress.
        for (int i = 0; i < myPrinters.size(); i++) {
            if (i == position) myPrinters.get(position).setLoadingState(true);
            else myPrinters.get(i).setLoadingState(false);
        }
        myPrintersAdapter.notifyDataSetChanged();

        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        // Discovery is stopped before the connection attempt, the same as in connectOtherPrinter.
        stopSearch();
        connectQring(myPrinters.get(position).getDeviceAddress(), position);
    }


}
