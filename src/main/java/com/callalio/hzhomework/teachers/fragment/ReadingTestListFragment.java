/*
 * Shows a paged list of reading tests for one class, fetching each page as XML on a background
 * thread and passing results to a Handler as Bundle messages keyed by "type". PageLoader builds
 * the request from state.page and classId. parseResponse reads the total, the current page and
 * each row's fields, posts them, and tells the loader whether more pages remain. ListState is
 * shared by the UI thread and the loader threads: loading keeps fetches from overlapping, stopped
 * ends paging, and page moves forward only after a parsed page with more to come. A failed request
 * retries by starting a new loader with a higher count.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

@SuppressLint("ValidFragment")
public class ReadingTestListFragment extends Fragment {

    /**
     * Sent as ClassID in every page request.
     */
    int classId;
    String channelId;

    /**
     * Shared by the UI thread and every PageLoader thread; all paging progress is kept here.
     */
    ListState state = new ListState();
    /**
     * Set in onAttach and used by loader threads for connectivity checks, so a loader relies on
     * the fragment being attached.
     */
    Context context = null;
    LinearLayout footerLayout;
    ListView listView;
    Button retryButton;
    ProgressBar progressBar;
    TextView emptyText;
    ImageView emptyImage;

    class ListState {
        /**
         * Page number for the next request. It starts at 1 and rises by one only after a page is
         * parsed and more pages remain.
         */
        private int page = 1;
        /**
         * Row count from the latest response; it stays zero until a response arrives.
         */
        private int total = 0;
        /**
         * Set on the last page or after a fetch failure; reloadIfNeeded starts nothing while it is
         * true.
         */
        boolean stopped = false;
        /**
         * A PageLoader that finds this true exits without fetching, so overlapping triggers are
         * dropped rather than queued.
         */
        boolean loading = false;
        ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
        /**
         * Receives one id per parsed row, appended page after page in the same order the rows are
         * posted.
         */
        List<String> itemIds = new ArrayList<String>();
        SimpleAdapter adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_test_list, container, false);
        listView = (ListView) view.findViewById(R.id.list_view_test_reading);
        // The footer views are looked up in this separately inflated layout, not in the fragment's
        // own view.
        footerLayout = (LinearLayout) inflater.inflate(R.layout.layout_footer_of_listview, null);
        retryButton = (Button) footerLayout.findViewById(R.id.button_reload_article_list);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.progressbar_loading_footer);
        emptyText = (TextView) footerLayout.findViewById(R.id.text_view_empty_list);
        emptyImage = (ImageView) footerLayout.findViewById(R.id.img_view_empty_list);
        // When offline, a toast is shown and no view is returned, so no loader starts and no
        // listeners are set.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.appMsgNetworkNotAvailable), Toast.LENGTH_SHORT);
            return null;
        }
        // The first load uses retry count 0 and refresh true, so the loader posts type 1 before it
        // fetches.
        PageLoader pageLoader = new PageLoader(0, true);
        pageLoader.start();
        retryButton.setOnClickListener(retryClickListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        return view;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears every queued message and callback so that results posted by loader threads
            // are not handled after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void readArguments() {
        // Requires the arguments bundle built by newInstance; the keys here must match the ones it
        // writes.
        classId = getArguments().getInt("CLASS_ID");
        channelId = getArguments().getString("CHANNEL_ID");
    }

    /**
     * Created with the fragment; every loader thread and parseResponse post their results through
     * this one handler.
     */
    private Handler handler = new ArticleListHandler(this);

    final void reloadIfNeeded() {
        // Starts the next page with refresh false, so type 3 is posted, and only while the list is
        // not stopped and the retry button is invisible.
        if (!state.stopped && retryButton.getVisibility() == View.INVISIBLE) {
            new PageLoader(0, false).start();
        }
    }

    private View.OnClickListener retryClickListener = new RetryClickListener(this);

    private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ArticleItemClickListener(this);

    public static ReadingTestListFragment newInstance(int classId, String channelId) {
        Bundle args = new Bundle();
        args.putInt("CLASS_ID", classId);
        args.putString("CHANNEL_ID", channelId);
        ReadingTestListFragment fragment = new ReadingTestListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes one background fetch of state.page. A failed fetch starts a fresh loader with
     * retryCount + 1 instead of looping in place.
     */
    protected class PageLoader extends Thread {
        int retryCount = 0;
        boolean isRefresh;

        public PageLoader(int rc, Boolean isreflash) {
            retryCount = rc;
            isRefresh = isreflash;
        }

        @Override
        public void run() {
            LogUtils.log("阅读----------->");
            if (NetworkUtils.isConnected(context)) {
                if (!state.loading) {
                    state.loading = true;
                    // Only the first attempt posts the start message; retries with counts 1 to 3
                    // skip it.
                    if (retryCount == 0) {
                        Message msg = new Message();
                        if (isRefresh) {
                            msg.getData().putInt("type", 1);
                        } else {
                            msg.getData().putInt("type", 3);
                        }
                        handler.sendMessage(msg);
                    }
                    // Worked count: attempts 0, 1 and 2 fetch. The loader created after the third
                    // failure has count 3 and posts type 7 instead of fetching, so at most three
                    // requests are made.
                    if (this.retryCount == 3) {
                        Message msg = new Message();
                        msg.getData().putInt("type", 7);
                        handler.sendMessage(msg);
                        state.loading = false;
                        return;
                    } else {
                        // For example, page 2 and class 5 append &page=2&ClassID=5 to the base
                        // URL.
                        String uriAPI = ServerUrls.ApiUrls.articleClassUrl + "&page=" + String.valueOf(state.page) + "&ClassID=" + String.valueOf(classId);

                        HttpGet requestForSoap = new HttpGet(uriAPI);
                        LogUtils.log("阅读返回地址-------->" + ServerUrls.ApiUrls.articleClassUrl + "&page=" + String.valueOf(state.page) + "&ClassID=" + String.valueOf(classId));
                        try {
                            HttpClient httpClient = new DefaultHttpClient();
                            HttpResponse response = httpClient.execute(requestForSoap);
                            // parseResponse returns false for an empty list, the last page or any
                            // parse error, and the page number then stays as it is.
                            if (!parseResponse(response.getEntity().getContent())) {
                                state.loading = false;
                                return;
                            }
                        } catch (SocketException e) {

                            // stopped is set before retrying, so reloadIfNeeded will not start
                            // a second loader while the retry chain runs.
                            state.stopped = true;
                            // The flag is freed before the retry starts; otherwise the new loader
                            // would find loading true and exit.
                            state.loading = false;
                            // If the connection is gone after a socket error, type 13 is posted
                            // and no retry follows.
                            if (!NetworkUtils.isConnected(context)) {
                                Message msg = new Message();
                                msg.getData().putInt("type", 13);
                                handler.sendMessage(msg);
                            } else {
                                (new PageLoader(this.retryCount + 1, this.isRefresh)).start();
                                e.printStackTrace();
                            }
                            return;
                        } catch (Exception e) {
                            // Any other request failure retries whatever the connection state, and
                            // only exceptions from the request itself reach these handlers.
                            e.printStackTrace();
                            state.stopped = true;
                            state.loading = false;
                            (new PageLoader(this.retryCount + 1, this.isRefresh)).start();
                            return;
                        }
                        // Reached only when parseResponse returned true, meaning rows were posted
                        // and more pages remain.
                        state.page++;
                        // Thread.run does nothing here, because no Runnable was passed to the
                        // constructor.
                        super.run();
                        return;
                    }
                }
            } else if (!NetworkUtils.isConnected(context)) {
                // When offline at the start of a run, type 9 is posted and the state is left
                // untouched.
                LogUtils.log("网络不可用");
                Message msg = new Message();
                msg.getData().putInt("type", 9);
                handler.sendMessage(msg);
            }
        }
    }

    //解析返回信息
    private boolean parseResponse(InputStream is) {
        // Builds a DOM of the whole response, posts its rows to the handler, and returns true only
        // when more pages remain after this one.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // refuse DOCTYPE declarations so that no external entities are resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the platform parser does not support this feature
        }
        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            Document dt = db.parse(is);
            Element element = dt.getDocumentElement();
            // Tag "a" holds the total count and "c" the current page. With total 23 there are
            // (23-1)/10+1 = 3 pages. Pages 1–2 read 10 rows, and page 3 reads (23-1)%10+1 = 3 rows.
            int PageSize = 10;
            if (Integer.valueOf(element.getElementsByTagName("c").item(0).getFirstChild().getNodeValue()) < (Integer.valueOf(element.getElementsByTagName("a").item(0).getFirstChild().getNodeValue()) - 1) / PageSize + 1) {
                PageSize = 10;//每页显示10条
            } else {
                PageSize = (Integer.valueOf(element.getElementsByTagName("a").item(0).getFirstChild().getNodeValue()) - 1) % PageSize + 1;
            }
            //总条数
            state.total = Integer.valueOf(element.getElementsByTagName("a").item(0).getFirstChild().getNodeValue());
            // An empty list posts type 0 and returns false before any row is read.
            if (state.total == 0) {
                Message msg = new Message();
                msg.getData().putInt("type", 0);
                handler.sendMessage(msg);
                return false;
            }
            // With a nonzero total, PageSize is between 1 and 10, because it is either 10 or
            // (total-1)%10+1.
            if (PageSize != 0) {
                //当前返回的article条数
                String[] title = new String[PageSize];
                String[] author = new String[PageSize];
                String[] source = new String[PageSize];
                String[] date = new String[PageSize];
                String[] text = new String[PageSize];
                String[] isCollected = new String[PageSize];
                // Row i is built from the i-th element of every tag, so each tag needs at least
                // PageSize occurrences; a shortfall throws and ends in the generic catch as type
                // 8.
                for (int i = 0; i < PageSize; i++) {
                    state.itemIds.add(element.getElementsByTagName("i").item(i).getFirstChild().getNodeValue());
                    title[i] = element.getElementsByTagName("t").item(i).getFirstChild().getNodeValue();
                    author[i] = "" + element.getElementsByTagName("n").item(i).getFirstChild().getNodeValue();
                    source[i] = "热度：" + element.getElementsByTagName("h").item(i).getFirstChild().getNodeValue();
                    date[i] = element.getElementsByTagName("m").item(i).getFirstChild().getNodeValue();
                    // A j element with no text child gets the placeholder 暂无简介 instead of null.
                    text[i] = element.getElementsByTagName("j").item(i).getFirstChild() == null ? "暂无简介" : element.getElementsByTagName("j").item(i).getFirstChild().getNodeValue();
                }
                // Type 6 carries one array per column, each PageSize long, under the keys below.
                Message msg = new Message();
                msg.getData().putInt("type", 6);
                msg.getData().putStringArray("AListTitle", title);
                msg.getData().putStringArray("AListClassName", author);
                msg.getData().putStringArray("AListHits", source);
                msg.getData().putStringArray("AListTime", date);
                msg.getData().putStringArray("AListIntro", text);
                msg.getData().putStringArray("AListIsCollected", isCollected);
                handler.sendMessage(msg);
            }
            // Ceiling division: a total of 23 gives 3 pages and a total of 20 gives 2, the same
            // count used for PageSize above.
            int pcount = (state.total % 10 == 0) ? state.total / 10 : state.total / 10 + 1;
            // On the last page the loader is told to stop (false), stopped blocks further
            // loads, and type 11 goes to the handler.
            if (Integer.valueOf(element.getElementsByTagName("c").item(0).getFirstChild().getNodeValue()) == pcount) {
                state.stopped = true;
                Message msg = new Message();
                msg.getData().putInt("type", 11);
                handler.sendMessage(msg);
                return false;
            } else {
                LogUtils.log("阅读测试总个数--" + state.total + "当前页数-->" + Integer.valueOf(element.getElementsByTagName("c").item(0).getFirstChild().getNodeValue()));
                return true;
            }
        } catch (ParserConfigurationException e) {
            // Every parse failure posts type 8 with an error text and returns false, so parse
            // errors never reach the retry logic in PageLoader.run.
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            msg.getData().putString("error", "搜索服务器的简介数据出错");
            handler.sendMessage(msg);
            return false;
        } catch (SAXException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            msg.getData().putString("error", "搜索服务器的简介数据出错（SAX）");
            handler.sendMessage(msg);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            msg.getData().putString("error", "搜索服务器的简介数据出错（IO）");
            handler.sendMessage(msg);
            return false;
        } catch (Exception e) {
            // Runtime errors such as a missing tag or a non-numeric count end up here with the
            // generic text.
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            msg.getData().putString("error", "数据出错!");
            handler.sendMessage(msg);
            return false;
        }

    }
}
