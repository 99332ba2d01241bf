/*
 * Shows one article: it reads the article id and related ids from the launching intent, downloads
 * the article as XML on a background thread, and displays its title, category, time and HTML body.
 * The worker thread never touches views. It posts Bundle messages keyed by an int "type" to one
 * Handler, which updates the labels, loads the WebView or shows errors. The parser also fills an
 * ArticleInfo with a second copy of the body, whose image sources point at files under a per-user
 * folder on external storage.
 */
package com.callalio.hzhomework.teachers.view.information;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.ArticleInfo;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ViewArticle extends BaseFragActivity implements View.OnClickListener {

	private TextView lblArticleTitle;
	private TextView lblArticleType;
	private TextView lblArticleTime;
	private WebView wvArticle;

	private String mArticleID;
	private String mClassID;
	private String mChannelID;

	private Context context;

	/**
	 * Guard shared by the download threads; the id fields and this flag are written before or by
	 * the thread that reads them.
	 */
	private boolean running = false;

	/**
	 * Per-user image folder with no separator between id and suffix, e.g. userId "42" gives
	 * ".../xueyihzteachers/42article_image/".
	 */
	private String filePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_article);
		context = this;
		findViewsAndSetListener();
		loadData();
	}

	private void findViewsAndSetListener() {
		((LinearLayout) findViewById(R.id.llyt_index_head_left)).setOnClickListener(this);
		((TextView) findViewById(R.id.lbl_index_title)).setText(getString(R.string.information_view));

		lblArticleTitle = (TextView) findViewById(R.id.text_ArtTitle);
		lblArticleType = (TextView) findViewById(R.id.text_Arttype);
		lblArticleTime = (TextView) findViewById(R.id.text_Arttime);
		wvArticle = (WebView) findViewById(R.id.wv_content);

		WebSettings webSettings = wvArticle.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired and goes to the
		// network only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		wvArticle.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load URLs containing either host itself;
				// returning true for every other URL means the WebView does not load it.
				return !(url.contains("portal.example") || url.contains("mirror.example"));
			}
		});
	}

	private void loadData() {
		String userID = PreferenceHelper.getString("xueyiteacher_userId");
		article = new ArticleInfo();
		mArticleID = getIntent().getExtras().getString("sid");
		mClassID = getIntent().getExtras().getString("classid");
		mChannelID = getIntent().getExtras().getString("channelID");

		// File.mkdir creates only one level, so the parent folder must exist before the per-user
		// folder below is made.
		File filemain = new File(ServerUrls.PathConfig.externalStorageRoot + "/xueyihzteachers");
		if (!filemain.exists()) {
			filemain.mkdir();
		}
		filePath = ServerUrls.PathConfig.externalStorageRoot + "/xueyihzteachers/" + userID + "article_image/";
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdir();
		}
		// Without a network no thread starts, so the screen keeps its empty labels and only a
		// toast appears.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, context.getString(R.string.no_network_available), Toast.LENGTH_SHORT);
			return;
		}
		new ShowArticleThread(0).start();
	}

	/**
	 * Each instance is one download attempt; "times" counts earlier attempts, and a socket failure
	 * starts a fresh thread with times+1.
	 */
	protected class ShowArticleThread extends Thread {

		int times = 0;

		public ShowArticleThread(int i) {
			times = i;
		}

		@Override
		public void run() {

			// A second thread that starts while another attempt runs exits at once.
			if (running) {
				return;
			}
			running = true;
			Message msg = new Message();
			msg.getData().putInt("type", 1);
			handler_showarticle.sendMessage(msg);
			// The cutoff allows three requests: times 0, 1 and 2 download, and the thread started
			// with times 3 returns before building a URL.
			if (times == 3) {
				running = false;
				return;
			}
			String url = ServerUrls.ApiUrls.articleUrl + "?ArticleID=" + mArticleID;
			LogUtils.log("url", url);
			HttpGet qg = new HttpGet(url);
			try {
				HttpResponse qhr = new DefaultHttpClient().execute(qg);
				// A false result means the parser has already posted a type 4 error dialog, so
				// nothing more is sent here.
				if (!AddResultByXML(qhr.getEntity().getContent())) {
					running = false;
					return;
				}

			} catch (SocketException e) {
				e.printStackTrace();
				if (!NetworkUtils.isNetworkAvailable(context)) {
					Message errorMsg = new Message();
					errorMsg.getData().putInt("type", 12);
					handler_showarticle.sendMessage(errorMsg);
					return;
				}
				running = false;

				new ShowArticleThread(times + 1).start();
				return;
			} catch (Exception e1) {
				e1.printStackTrace();
				running = false;
				return;
			}
			msg = new Message();
			msg.getData().putInt("type", 2);
			handler_showarticle.sendMessage(msg);
			running = false;
			super.run();
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so messages are
	 * handled on the main thread, where views may be changed.
	 */
	private Handler handler_showarticle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int type = msg.getData().getInt("type");
			switch (type) {
			case 1:
				break;
			case 2:
				break;
			// The dialog's only button closes the activity, so a parse or connection error ends
			// the screen.
			case 4:
				String error = msg.getData().getString("error");
				new AlertDialog.Builder(context)
						.setIcon(ResourceUtil.getIdentifier(ViewArticle.this, "ic_launcher"))
						.setTitle(getString(R.string.system_tip)).setMessage(error)
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								ViewArticle.this.finish();
							}
						}).show();
				break;
			case 12:
				ToastUtils.showToast(context, context.getString(R.string.no_network_available), Toast.LENGTH_SHORT);
				break;
			case 5:
				String html = msg.getData().getString("html");

				// A null base URL means relative links in the body have no base to resolve
				// against.
				wvArticle.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

				break;
			case 3:
				lblArticleTitle.setText(msg.getData().getString("title"));
				lblArticleType.setText(msg.getData().getString("classname"));
				lblArticleTime.setText(msg.getData().getString("time"));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Filled by the parser on the worker thread and read by none of the code shown here.
	 */
	private ArticleInfo article;

	/**
	 * Returns true after posting the type 3 header message and the type 5 body message; each
	 * checked parser or I/O exception posts a type 4 error and returns false.
	 */
	private boolean AddResultByXML(InputStream is) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not expand entity references from the downloaded document
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder;
		try {

			builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			Element rootElement = doc.getDocumentElement();
			Message msg = new Message();
			msg.getData().putInt("type", 3);
			// The first text child of the first "t", "n" and "a" elements become title, category
			// and time; a missing element throws a NullPointerException that this method does not
			// catch.
			msg.getData().putString("title",
					rootElement.getElementsByTagName("t").item(0).getFirstChild().getNodeValue());
			msg.getData().putString("classname",
					rootElement.getElementsByTagName("n").item(0).getFirstChild().getNodeValue());
			msg.getData().putString("time",
					rootElement.getElementsByTagName("a").item(0).getFirstChild().getNodeValue());
			handler_showarticle.sendMessage(msg);

			StringBuilder html = new StringBuilder();
			StringBuilder html2 = new StringBuilder();
			html.append("<div>");
			html2.append("<div>");

			List<String> urls = new ArrayList<String>();
			List<String> filenames = new ArrayList<String>();

			// Page-break markers become line breaks and the image-directory marker becomes the
			// image host before the loop below.
			String content = rootElement.getElementsByTagName("c").item(0).getFirstChild().getNodeValue()
					.replace("[NextPage]", "<br/>").replace("{%upimagedir%}", "http://img1.portal.example/");

			String content2 = content;
			String s1;
			String[] s2;
			// For each remaining marker, s1 is the text from the marker's end (14 characters, the
			// marker's length) to the next quote, and s2[1] is its second path segment, used as
			// the local file name.
			while (content.indexOf("{%upimagedir%}") != -1) {
				s1 = content.substring(content.indexOf("{%upimagedir%}") + 14,
						content.indexOf("\"", content.indexOf("{%upimagedir%}")));
				s2 = s1.split("/");
				LogUtils.log("s2[0]-->" + s2[0]);
				LogUtils.log("s2[1]-->" + s2[1]);

				// The first img tag mentioning the marker is replaced in both copies: content2
				// points at the local file, while content points at the remote URL and adds a link
				// to the full image.
				content2 = content2.replaceFirst("(?i)<img.+?%upimagedir%.+?>",
						"<div style=\"text-align:center\"><img border=\"0\" src=\"file://" + filePath + s2[1]
								+ "\"><br/><br/><a>查看原图</a></div>");
				content = content.replaceFirst("(?i)<img.+?%upimagedir%.+?>",
						"<div style=\"text-align:center\"><img border=\"0\" src=\"http://img1.portal.example/?" + s1
								+ "\"><br/><br/><a href=\"http://img1.portal.example/" + s1
								+ "\">查看原图</a></div>");

				urls.add("http://img1.portal.example/?" + s1);
				filenames.add(s2[1]);

			}
			html.append(content);
			html2.append(content2);
			html.append("</div>");
			html2.append("</div>");
			LogUtils.log(getString(R.string.html_code) + html.toString());
			Message msg2 = new Message();
			msg2.getData().putInt("type", 5);
			msg2.getData().putString("html", html.toString());
			handler_showarticle.sendMessage(msg2);

			// The intro is the text after the last "<br />" (or else the last "<p>") up to the
			// closing div; "<br/>" from page breaks does not match.
			String html_1 = "";

			if (html.toString().lastIndexOf("<br />") != -1) {
				html_1 = html.toString().substring(html.lastIndexOf("<br />"), html.lastIndexOf("</div>"));
			} else if (html.toString().lastIndexOf("<p>") != -1) {
				html_1 = html.toString().substring(html.lastIndexOf("<p>"), html.lastIndexOf("</div>"));
			}
			// String.trim returns a new string, so html_1 itself is unchanged by this line.
			html_1.trim();
			String regEx_html = "\\s*"; // 定义所有空白字符的正则表达式
			Pattern p_whitespace = Pattern.compile(regEx_html); // 获取Pattern对象
			Matcher m_whitespace = p_whitespace.matcher(html_1); // 获取给定字符串的Matcher对象
			html_1 = m_whitespace.replaceAll(""); // 执行替换

			String regEx = "<.+?>"; // 定义标签的正则表达式
			Pattern p_html = Pattern.compile(regEx, Pattern.DOTALL); // 获取Pattern对象
			Matcher m_html = p_html.matcher(html_1); // 获取给定字符串的Matcher对象
			// Example: "<br />Hello world</p>" loses all whitespace, becoming
			// "<br/>Helloworld</p>", then its tags, leaving "Helloworld".
			html_1 = m_html.replaceAll(""); // 执行替换

			article.setChannelid(mChannelID);
			article.setClassid(mClassID);
			article.setArticleid(mArticleID);
			article.setTitle(rootElement.getElementsByTagName("t").item(0).getFirstChild().getNodeValue());
			article.setSort(rootElement.getElementsByTagName("n").item(0).getFirstChild().getNodeValue());
			article.setAddtime(rootElement.getElementsByTagName("a").item(0).getFirstChild().getNodeValue());
			// The stored content is the local-file version, while the WebView was given the remote
			// version.
			article.setContent(html2.toString());
			article.setIntro(html_1);

			return true;

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.getData().putInt("type", 4);
			errorMsg.getData().putString("error", getString(R.string.failed_connect_server));
			handler_showarticle.sendMessage(errorMsg);
			return false;
		} catch (SAXException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.getData().putInt("type", 4);
			errorMsg.getData().putString("error", getString(R.string.data_error));
			handler_showarticle.sendMessage(errorMsg);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.getData().putInt("type", 4);
			errorMsg.getData().putString("error", getString(R.string.failed_connect_server));
			handler_showarticle.sendMessage(errorMsg);
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the page before the superclass tears the activity down.
		wvArticle.clearView();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_index_head_left:
			ViewArticle.this.finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one given to onPageStart in onResume, so each start is closed
		// by an end.
		StatisticsHelper.onPageEnd("ViewArticle");
		StatisticsHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart("ViewArticle");
		StatisticsHelper.onResume(this);
	}
}
