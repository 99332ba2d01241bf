/*
 * Shows one article with a title bar, header fields for title, type and time, and a WebView for
 * the body. loadArticle reads the intent extras, starts an ArticleFetchThread unless
 * FROM_INFORMATION is 1, makes the local image folder and, when connected, starts an
 * ArticleDownloadThread. parseArticleXml turns the article XML into messages for messageHandler
 * (type 3 with the header texts, type 5 with the body HTML, type 4 with an error text) and fills
 * articleInfo. The three pull-parser helpers each report whether the text of one tag is exactly
 * true.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.FragmentAty;
import com.callalio.hzhomework.teachers.bean.ArticleInfo;
import com.callalio.hzhomework.teachers.constant.AppPaths;
import com.callalio.hzhomework.teachers.tools.LogUtil;
import com.callalio.hzhomework.teachers.tools.NetworkUtil;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.PrefsUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("SpellCheckingInspection")
public class ViewArticle extends FragmentAty implements View.OnClickListener {
    TextView titleView, typeView, timeView;
    Button collectButton;
    WebView webView;
    Context activityContext;

    String articleId;
    private String channelId, classId;

    ArticleInfo articleInfo;
    boolean fromInformation = false;
    boolean loaded = false;
    /**
     * Copy of the FROM_INFORMATION extra; a value of 1 sets fromInformation and skips
     * ArticleFetchThread.
     */
    int source = 0;

    /**
     * Folder for article images, ending in a slash so file names can be appended; it is set in
     * loadArticle and read by parseArticleXml for local img sources, so loadArticle must run
     * first.
     */
    private String imageDir;
    /**
     * Receives the messages parseArticleXml builds, told apart by the int stored under type.
     */
    Handler messageHandler = new ArticleHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_article);
        activityContext = ViewArticle.this;

        initViews();
        loadArticle();
    }

    private void initViews() {
        // titleText and leftTitleLayout come from the base class and are set by initTitleViews, so
        // that call must come first.
        initTitleViews();
        titleText.setText(getResources().getString(R.string.article_reading));
        leftTitleLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.lblArticleTitle);
        typeView = (TextView) findViewById(R.id.lblArticleType);
        timeView = (TextView) findViewById(R.id.lblArticleTime);
        collectButton = (Button) findViewById(R.id.lblArticleCollect);
        collectButton.setOnClickListener(collectClickListener);
        // Hidden but still taking its space in the layout until something makes it visible.
        collectButton.setVisibility(View.INVISIBLE);

        webView = (WebView) findViewById(R.id.wvArticle);
        WebSettings webSettings = webView.getSettings();
        // The WebView uses any cached copy, even an expired one, and goes to the network only when
        // none exists.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * Initialized when the object is built, before onCreate runs, so initViews can attach it even
     * though it is declared further down.
     */
    private View.OnClickListener collectClickListener = new CollectClickListener(this);

    private void loadArticle() {
        String userId = PrefsUtil.a("xueyiteacher_userId");
        int articleIdInt = 0;
        articleInfo = new ArticleInfo();

        // All three ids come from getExtras(), so the intent must carry extras or these lines
        // throw.
        articleId = getIntent().getExtras().getString("sid");
        classId = getIntent().getExtras().getString("classid");
        channelId = getIntent().getExtras().getString("channelID");

        // getInt gives 0 when the key is missing, so only an explicit 1 skips the fetch.
        source = getIntent().getExtras().getInt("FROM_INFORMATION");

        if (source == 1) {
            fromInformation = true;
        } else {
            // An id that does not parse leaves articleIdInt at 0, and the fetch thread still
            // starts with that value.
            try {
                articleIdInt = Integer.parseInt(articleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Thread thread = new ArticleFetchThread(this, articleIdInt);
            thread.start();
        }

        // 建立本地应用图片文件夹。
        // 创建进入父亲文件
        File folder = new File(AppPaths.rootPath + "/xueyihzteachers");
        // The parent folder is made first because mkdir creates only one level and the child
        // folder below lives inside it.
        if (!folder.exists())
            folder.mkdir();
        // 创建进入子女目录
        imageDir = AppPaths.rootPath + "/xueyihzteachers/" + userId + "article_image/";
        // userId is joined with no separator: a userId of 42 gives
        // xueyihzteachers/42article_image/.
        File articleImageFolder = new File(imageDir);
        if (!articleImageFolder.exists())
            articleImageFolder.mkdir();

        // The download thread runs only with a connection; without one a toast is shown, while the
        // fetch thread above was already started either way.
        if (!NetworkUtil.a(activityContext)) {
            ToastUtil.a(activityContext,
                    activityContext.getString(R.string.net_notconnect),
                    0);
        } else {
            Thread thread = new ArticleDownloadThread(this, 0);
            thread.start();
        }
    }

    // 解析信息文件内容
    final boolean parseArticleXml(InputStream inputStream) {
        // Returns false only when the builder cannot be made or the stream fails to parse or read,
        // and each of those also sends a type 4 message with a matching error string. A missing or
        // empty t, n, a or c element throws NullPointerException, which is not caught here.
        boolean result = true;
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = null;
        String title = null;
        String classname = null;
        String time = null;
        String content = null;
        String searchString = null;
        String[] s2 = null;
        String downImageUrl = null;
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        int startIndex;
        int endIndex;
        List<String> imageNames = new ArrayList<String>();
        List<String> imageUrls = new ArrayList<String>();

        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            result = false;
            Message message = new Message();
            message.getData().putInt("type", 4);
            message.getData().putString("error", getString(R.string.search_servers_data_error_io));
            messageHandler.sendMessage(message);
            return result;
        }
        Document document = null;
        Element root = null;
        try {
            document = documentBuilder.parse(inputStream);
            root = document.getDocumentElement();

            // The header message is sent before the body is processed, so title, type and time can
            // appear while the content is still being rewritten.
            Message message = new Message();
            message.getData().putInt("type", 3);
            // Only the first matching element's first child is used; if that child is an element
            // rather than text, getNodeValue gives null.
            title = root.getElementsByTagName("t").item(0).getFirstChild().getNodeValue();
            message.getData().putString("title", title);
            classname = root.getElementsByTagName("n").item(0).getFirstChild().getNodeValue();
            message.getData().putString("classname", classname);
            time = root.getElementsByTagName("a").item(0).getFirstChild().getNodeValue();
            message.getData().putString("time", time);
            messageHandler.sendMessage(message);

            stringBuilder.append("<div>");
            stringBuilder2.append("<div>");

            content = root.getElementsByTagName("c").item(0).getFirstChild().getNodeValue();
            // [NextPage] markers become line breaks, and every {%upimagedir%} placeholder is
            // replaced by the image host address.
            content = content.replace("[NextPage]", "<br/>");
            content = content.replace("{%upimagedir%}", "http://img1.content.example/");

            searchString = content;
            while (searchString.indexOf("{%upimagedir%}") != -1) {
                startIndex = searchString.indexOf("{%upimagedir%}") + "{%upimagedir%}".length();
                endIndex = searchString.indexOf("\"", searchString.indexOf("{%upimagedir%}"));
                downImageUrl = searchString.substring(startIndex, endIndex);
                s2 = downImageUrl.split("/");
                LogUtil.a("s2[0]-->" + s2[0]);
                LogUtil.a("s2[1]-->" + s2[1]);
                content = content.replaceFirst("(?i)<img.+?%upimagedir%.+?>",
                        "<div style=\"text-align:center\"><img border=\"0\" src=\"file://"
                                + imageDir + s2[1] + "\"><br/><br/><a>查看原图</a></div>");
                searchString = searchString.replaceFirst("(?i)<img.+?%upimagedir%.+?>",
                        "<div style=\"text-align:center\"><img border=\"0\" src=\""
                                + "http://img1.content.example/?" + downImageUrl
                                + "\"><br/><br/><a href=\"http://img1.content.example/"
                                + downImageUrl + "\">查看原图</a></div>");
                // The two lists pair each remote address with its local file name, in the same
                // order.
                imageUrls.add("http://img1.content.example/?" + downImageUrl);
                imageNames.add(s2[1]);
            }

            // stringBuilder wraps the remote-image version, which the type 5 message carries;
            // stringBuilder2 wraps the local-file version that goes into articleInfo.
            stringBuilder.append(searchString);
            stringBuilder2.append(content);
            stringBuilder.append("</div>");
            stringBuilder2.append("</div>");

            LogUtil.a(getString(R.string.article_content) + stringBuilder.toString());

            message = new Message();
            message.getData().putInt("type", 5);
            message.getData().putString("html", stringBuilder.toString());
            messageHandler.sendMessage(message);

            // 获取正文的摘要文字
            String regex = "";
            Pattern pattern;
            Matcher matcher;
            String intro = "";
            // The intro is the text after the last "<br />" (with the space) or, failing that, the
            // last <p>, up to the last </div>; with neither, it stays empty. All whitespace is
            // removed before tags are stripped, so "<br />Hello <b>world</b>" becomes Helloworld.
            if (stringBuilder.toString().lastIndexOf("<br />") != -1) {
                regex = stringBuilder.toString().substring(stringBuilder.lastIndexOf("<br />"),
                        stringBuilder.lastIndexOf("</div>"));
            } else if (stringBuilder.toString().lastIndexOf("<p>") != -1) {
                regex = stringBuilder.toString().substring(stringBuilder.lastIndexOf("<p>"),
                        stringBuilder.lastIndexOf("</div>"));
            }

            regex.trim();
            regex = regex.replaceAll("\\s*", "");
            pattern = Pattern.compile("<.+?>", Pattern.DOTALL);
            matcher = pattern.matcher(regex);
            intro = matcher.replaceAll("");

            // articleInfo gets the ids from the intent, the three header texts, the local-image
            // HTML and the intro.
            articleInfo.setChannelid(channelId);
            articleInfo.setClassid(classId);
            articleInfo.setArticleid(articleId);
            articleInfo.setTitle(root.getElementsByTagName("t").item(0).getFirstChild().getNodeValue());
            articleInfo.setSort(root.getElementsByTagName("n").item(0).getFirstChild().getNodeValue());
            articleInfo.setAddtime(root.getElementsByTagName("a").item(0).getFirstChild().getNodeValue());
            articleInfo.setContent(stringBuilder2.toString());
            articleInfo.setIntro(intro);
        } catch (SAXException e) {
            e.printStackTrace();
            result = false;
            Message message = new Message();
            message.getData().putInt("type", 4);
            message.getData().putString("error", getString(R.string.search_servers_data_error_sax));
            messageHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
            Message message = new Message();
            message.getData().putInt("type", 4);
            message.getData().putString("error", getString(R.string.search_servers_data_error_io));
            messageHandler.sendMessage(message);
        }

        return result;
    }

    // 判断解析INXML的success标签
    final boolean parseSuccessTag(InputStream inputStream) {
        // Scans the whole stream and keeps the text of the last success element; returns true only
        // when that text is exactly true. A null stream, a parse or read error, no success element
        // or any other text all give false.
        boolean result = false;
        if (inputStream != null) {
            String value = null;
            try {
                value = "";
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // The name is read before the switch; for START_TAG it is the element name,
                    // and nextText leaves the parser on that element's end tag, so the following
                    // next() continues after it.
                    String tagName = xmlPullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("success".equals(tagName)) {
                                value = xmlPullParser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return result;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }

            if (value.equals("true")) {
                result = true;
            } else if (value.equals("false")) {
                result = false;
            }
        }
        return result;
    }

    // 判断解析INXML的result标签
    final boolean parseResultTag(InputStream inputStream) {
        // Same scan as parseSuccessTag but for the last result element; true only when its text is
        // exactly true, false for a null stream, a parse error or anything else.
        boolean result = false;
        if (inputStream != null) {
            String value = null;
            try {
                value = "";
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tagName = xmlPullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("result".equals(tagName)) {
                                value = xmlPullParser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return result;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }

            if (value.equals("true")) {
                result = true;
            } else if (value.equals("false")) {
                result = false;
            }
        }
        return result;
    }

    // 判断解析XML的success标签
    final boolean parseSuccessFlag(InputStream is) {
        // Gives the same answer as parseSuccessTag for the same input: the last success element's
        // text must be exactly true.
        boolean flag = false;
        if (is != null) {
            String value = null;
            try {
                value = "";
                XmlPullParser pullParser = Xml.newPullParser(); // / 由android.util.Xml创建一个XmlPullParser实例
                pullParser.setInput(is, "UTF-8"); // / 设置输入流
                // 且制定编码方式 根据XML的编码格式
                int eventType = pullParser.getEventType(); // 产生第一个事件
                while (eventType != XmlPullParser.END_DOCUMENT) {// /只要不是文档结束事件
                    String tagname = pullParser.getName();// //读取当前标签名称
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT: // 判断当前事件是否为文档开始事件
                            break;
                        case XmlPullParser.START_TAG: // / 判断当前事件是否为标签元素开始事件
                            if ("success".equals(tagname)) {
                                value = pullParser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG: // / 判断当前事件是否为标签元素结束事件
                            break;
                    }
                    eventType = pullParser.next(); // / 进入下一个元素并触发相应事件
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return flag;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return flag;
            } catch (IOException e) {
                e.printStackTrace();
                return flag;
            }

            if (value.equals("true")) {
                flag = true;
            } else if (value.equals("false")) {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // The WebView's content is cleared before the base class tears the activity down.
        webView.clearView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages are tracked under the fixed name ViewArticle rather than the class name used by
        // the other screens.
        PageTracker.a("ViewArticle");
        PageTracker.a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.b("ViewArticle");
        PageTracker.b(this);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left area is handled, matched by identity with the view the base
        // class set up.
        if (view == leftTitleLayout) {
            finish();
        }
    }
}
