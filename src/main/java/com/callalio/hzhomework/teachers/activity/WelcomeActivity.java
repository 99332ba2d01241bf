/*
 * Splash screen that shows one of two image sets, sets up analytics and starts two worker threads.
 * routeByLoginState turns saved preferences into one of three routing messages for a
 * WelcomeHandler. copyDatabaseIfNeeded replaces the on-device database with the bundled asset
 * whenever the saved version code differs from the installed one. Page statistics are recorded
 * between onResume and onPause, and the activity is added to and removed from the application's
 * activity list in onCreate and onDestroy.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseActivity;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.db.DatabaseHelper;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 欢迎页
 *
 */
public class WelcomeActivity extends BaseActivity {
	
	Context context;
	/**
	 * Declared volatile so a write on one thread is seen by reads on another.
	 */
	volatile boolean dbCopied = false;
	private DatabaseHelper dbHelper = new DatabaseHelper(this);
	boolean updateChecked = false;
	private boolean useAltImages = false;
	
	/**
	 * Routing message codes sent to the handler; routeByLoginState sends only the first three.
	 */
	private final int MSG_LOGIN = 1;
	private final int MSG_CLASS_SETUP = 2;
	private final int MSG_HOME = 3;
	private final int MSG_FALLBACK = 4;
	
	Handler handler = new WelcomeHandler(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        XyApplication.getInstance().addActivity(this);
		
		context = this;
		
		updateLogoImages();
		
		MobclickAgent.openActivityDurationTrack(false);
		//友盟在线参数
		MobclickAgent.updateOnlineConfig(this);
		
		new InitThread(this).start();
		
		new DelayRouteThread(this).start();
    }
	
	/**
	 * Sets the welcome images, using the alternate set when useAltImages is set
	 */
	private void updateLogoImages() {
		ImageView logoImageView = (ImageView) findViewById(R.id.img_welcome_IV);
		ImageView logoTitleImageView = (ImageView) findViewById(R.id.text_welcome_IV);
		logoImageView.setImageResource(useAltImages ? R.drawable.img_welcome_1
				: R.drawable.img_welcome);
		logoTitleImageView.setImageResource(useAltImages ? R.drawable.text_welcome_1
				: R.drawable.text_welcome);
	}
	
	/*
	 *	根据登录状态发送跳转消息
	 */
	final void routeByLoginState() {
		// Not logged in goes to MSG_LOGIN; logged in but with an empty class ID or bank ID goes to
		// MSG_CLASS_SETUP; only with both set does it go to MSG_HOME.
		boolean isLogin = PreferenceHelper.getBoolean("xueyiteacher_isLogin", false);
		if (!isLogin) {
			handler.sendEmptyMessage(MSG_LOGIN);
		} else {
			String classId = PreferenceHelper.getString("xueyiteacher_classId");
			String bankId = PreferenceHelper.getString("xueyiteacher_bankId");
			if (classId.equals("") || bankId.equals("")) {
				handler.sendEmptyMessage(MSG_CLASS_SETUP);
			} else {
				handler.sendEmptyMessage(MSG_HOME);
			}
		}
	}
	
	public void copyDatabaseIfNeeded() {
		// A stored value of 0 always triggers a copy, as does any mismatch, so a first launch and
		// every version change refresh the database.
		int oldVersionCode = PreferenceHelper.getInt("xueyiteacher_versionCode");
		int versionCode = 0;
		try {
			versionCode = getVersionCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (oldVersionCode == 0 || oldVersionCode != versionCode) {
			try {
				InputStream db = this.getAssets().open("database.db");
				File file = new File("/data/data/com.callalio.hzhomework.teachers/databases/");
				if (!file.exists()) {
					file.mkdirs();
				}
				File outfile = new File("/data/data/com.callalio.hzhomework.teachers/databases/database.db");
				if (outfile.exists()) {
					outfile.delete();
				}
				// 以下将数据库写入到 以上指定文件夹中
				OutputStream os = new FileOutputStream("/data/data/com.callalio.hzhomework.teachers/databases/database.db");
				// Streams the asset in 512-byte chunks; write uses the count just read, so the
				// last partial chunk is not padded.
				byte[] buffer = new byte[512];
				int length = 0;
				while ((length = db.read(buffer)) != -1) {
					os.write(buffer, 0, length);
				}
				db.close();
				os.close();

				// The version is saved only after a full copy, so a copy that throws is retried on
				// the next launch.
				PreferenceHelper.putInt("xueyiteacher_versionCode", versionCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (false) {
					throw (IOException) null;
				}
				// Runs whether or not the copy above succeeded.
				dbHelper.createDatabase();
			} catch (IOException e) {
				LogUtils.log("Unable to create database");
			}
		}
	}
	private int getVersionCode() throws PackageManager.NameNotFoundException {
		return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart(getClass().getName());
		StatisticsHelper.onResume(this);
	}
	
	@Override 
	protected void onPause() {
		StatisticsHelper.onPageEnd(getClass().getName());
		StatisticsHelper.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
