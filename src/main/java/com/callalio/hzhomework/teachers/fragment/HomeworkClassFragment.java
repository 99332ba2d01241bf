/*
 * Loads a class's articles page by page from the server and reports each step to a Handler as
 * Messages whose data bundle holds an int "type" code plus any payload. onCreateView reads the
 * stored class names for classId and either starts a LoadPageThread or posts a type 12 message.
 * Each LoadPageThread fetches one XML page over HTTP and passes it to parseResponse, which turns
 * it into string arrays; after a failure the thread starts a new one with a higher retry type. All
 * threads share the mutable ListState, whose isLoading flag keeps a second thread from fetching
 * while one is busy.
 */
package com.callalio.hzhomework.teachers.fragment;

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

import com.callalio.hzhomewok.basemodule.bean.ClassNameInfo;
import com.callalio.hzhomewok.basemodule.query.ClassNameQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 按班级分页加载文章列表的Fragment
 */
public class HomeworkClassFragment extends Fragment {
    String subjectName;
    int classId;
    String channelId;
    /**
     * Paging state that LoadPageThread and parseResponse read and write on background threads.
     */
    ListState state = new ListState();
    List<ClassNameInfo> classNames;
    Context context;
    ProgressBar progressBar;
    Button loadMoreButton;
    TextView footerText;
    ImageView footerImage;
    /**
     * Cleared in onDestroy; any LoadPageThread whose run starts after that does nothing.
     */
    private boolean alive = true;
    /**
     * Receives every status and result Message from the loader threads and from onCreateView;
     * messages are told apart by the int stored under "type".
     */
    private Handler handler = new NoticeListHandler(this);
    ListView listView;
    LinearLayout footerLayout;
    private View.OnClickListener clickListener = new HomeworkClassRetryClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new HomeworkClassArticleItemClickListener(this);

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, container, false);

        listView = (ListView) view.findViewById(R.id.list_view);
        footerLayout = (LinearLayout) inflater.inflate(R.layout.list_footer_load_more, null);
        loadMoreButton = (Button) footerLayout.findViewById(R.id.button_load_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.progress_bar);
        footerText = (TextView) footerLayout.findViewById(R.id.text_load_more);
        footerImage = (ImageView) footerLayout.findViewById(R.id.image_load_more);

        // Collections.sort relies on the natural ordering of ClassNameInfo.
        classNames = new ClassNameQuery(context).loadClassNames(classId);
        Collections.sort(classNames);
        // With no stored class names, the first page is fetched at once with refreshing true, so
        // type 1 is posted before the request; otherwise a type 12 message with index 0 goes to
        // the handler and no fetch starts here.
        if (classNames.size() == 0) {
            new LoadPageThread(0, true).start();
        } else {
            Message msg = new Message();
            msg.getData().putInt("index", 0);
            msg.getData().putInt("type", 12);
            handler.sendMessage(msg);
        }

        loadMoreButton.setOnClickListener(clickListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops queued messages and callbacks so nothing already posted is handled after
        // destruction; alive is cleared afterwards so threads that start later skip their work.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        alive = false;
    }

    /**
     * 读取传递过来的数据
     */
    private void readArguments() {
        // The keys match newInstance; getArguments() is dereferenced directly, so the fragment
        // needs those arguments set.
        subjectName = getArguments().getString("SUBJECT_NAME");
        classId = getArguments().getInt("CLASS_ID");
        channelId = getArguments().getString("CHANNEL_ID");
    }

    /**
     * 刷新新闻列表
     */
    final void refresh() {
        // 4 is the value of View.INVISIBLE. The load starts if everything is loaded, the footer
        // button is not invisible, or the network is up; the offline toast appears only when all
        // three fail. refreshing is false, so the thread posts type 3, not type 1.
        if (state.allLoaded || loadMoreButton.getVisibility() != 4 || NetworkUtils.isConnected(context)) {
            new LoadPageThread(0, false).start();
        } else {
            ToastUtils.showToast(context, context.getString(R.string.connection_unavailable), Toast.LENGTH_SHORT);
        }
    }


    /**
     * 获得一个该类Fragment的实例
     *
     * @param channelName 科目名称
     * @param classId     班级ID
     * @param channelId   获取数据所用的标签ID
     */
    public static HomeworkClassFragment newInstance(String channelName, int classId, String channelId) {
        Bundle args = new Bundle();
        args.putString("SUBJECT_NAME", channelName);
        args.putInt("CLASS_ID", classId);
        args.putString("CHANNEL_ID", channelId);
        HomeworkClassFragment fragment = new HomeworkClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载列表的线程
     */
    protected class LoadPageThread extends Thread {
        /**
         * Retry counter: 0 for a first attempt, raised by one on each failed fetch; at 3 the
         * thread only posts type 7.
         */
        int type = 0;
        boolean refreshing;

        public LoadPageThread(int type, Boolean refreshing) {
            super();
            this.type = type;
            this.refreshing = refreshing;
        }


        @Override
        public void run() {
            if (alive) {
                // Offline: only a type 9 message is posted; isLoading is untouched and no retry
                // follows.
                if (!NetworkUtils.isConnected(context)) {//if network is unavailable
                    LogUtils.log(getString(R.string.connection_unavailable));
                    Message msg = new Message();
                    msg.getData().putInt("type", 9);
                    handler.sendMessage(msg);
                } else if (!state.isLoading) {//if is not already loading
                    state.isLoading = true;
                    // Only a first attempt posts the start message; retries with type 1 or 2 fetch
                    // without one.
                    if (type == 0) {
                        Message m = new Message();
                        if (refreshing)//if pull to refresh is used
                            m.getData().putInt("type", 1);
                        else //if load more button is clicked
                            m.getData().putInt("type", 3);
                        handler.sendMessage(m);
                    }
                    // 重试次数达到上限后停止加载
                    if (type == 3) {
                        Message m = new Message();
                        m.getData().putInt("type", 7);
                        handler.sendMessage(m);
                        state.isLoading = false;
                    } else {
                        // page starts at 1 in ListState and grows only after a page that leaves
                        // more to load.
                        String refreshUrl = ServerUrls.ApiUrls.articleClassUrl + "&page=" + String.valueOf(state.page) + "&ClassID=" + String.valueOf(classId);
                        HttpGet request = new HttpGet(refreshUrl);
                        LogUtils.log("阅读返回地址-------->" + ServerUrls.ApiUrls.articleClassUrl + "&page=" + String.valueOf(state.page) + "&ClassID=" + String.valueOf(classId));
                        try {
                            HttpResponse r = new DefaultHttpClient().execute(request);
                            // parseResponse returns false for an empty list, the last page or a
                            // parse error; in each case page stays the same and the flag is
                            // released.
                            if (!parseResponse(r.getEntity().getContent())) {
                                state.isLoading = false;
                                return;
                            }
                        } catch (SocketException e) {
                            // A socket failure marks the list as loaded and frees isLoading before
                            // the retry, so the new thread passes the isLoading check. Example: a
                            // type 0 attempt that keeps failing while online starts type 1, then
                            // 2, then 3, which only posts type 7.
                            state.allLoaded = true;
                            state.isLoading = false;
                            // If the network has dropped, type 13 is posted and there is no retry.
                            if (!NetworkUtils.isConnected(context)) {
                                Message m = new Message();
                                m.getData().putInt("type", 13);
                                handler.sendMessage(m);
                                return;
                            } else {
                                new HomeworkClassFragment.LoadPageThread(type + 1, refreshing).start();
                            }
                            e.printStackTrace();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            state.allLoaded = true;
                            state.isLoading = false;
                            new HomeworkClassFragment.LoadPageThread(type + 1, refreshing).start();
                            return;
                        }
                        // Reached only when parseResponse returned true, so the next thread asks
                        // for the following page.
                        state.page++;
                        super.run();
                    }
                }
            }
        }
    }

    /**
     * items, titles and the adapter build up across pages, while each parsed response overwrites
     * total.
     */
    class ListState {
        SimpleAdapter adapter;
        ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
        List<String> titles = new ArrayList<String>();
        private int page = 1;
        private int total = 0;
        boolean allLoaded = false;
        boolean isLoading = false;
        boolean isRefreshing = false;
    }

    /**
     * 解析Xml的方法
     *
     * @param xml XMLstream to be parsed
     * @return true if there are more pages to load
     */
    private boolean parseResponse(InputStream xml) {
        Element e;
        int count;
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            // 禁止DOCTYPE声明，防止解析外部实体
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // 解析器不支持该特性时沿用默认配置
        }
        try {
            // Values below come from the first child text node of elements found by tag name, so a
            // missing tag or an empty element other than j throws and ends in the generic catch.
            e = builderFactory.newDocumentBuilder().parse(xml).getDocumentElement();
            // A page below the last one (ceil(a/10)) holds 10 items. The last page holds
            // (a - 1) % 10 + 1 items. For example, a = 23 gives 3 pages and 3 items on page 3.
            if (Integer.valueOf(e.getElementsByTagName("c").item(0).getFirstChild().getNodeValue()) < (Integer.valueOf(e.getElementsByTagName("a").item(0).getFirstChild().getNodeValue()) - 1) / 10 + 1) {
                count = 10;
            } else {
                // When a is a multiple of 10 this gives 10, so the full last page is sent.
                count = (Integer.valueOf(e.getElementsByTagName("a").item(0).getFirstChild().getNodeValue()) - 1) % 10 + 1;
            }
            state.total = Integer.valueOf(e.getElementsByTagName("a").item(0).getFirstChild().getNodeValue());
            // With a = 0 and c = 1, count above is (0 - 1) % 10 + 1 = 0 in Java; this branch posts
            // type 0 and returns before any item is read.
            if (state.total == 0) {
                Message m = new Message();
                m.getData().putInt("type", 0);
                handler.sendMessage(m);
                return false;
            } else if (count != 0) {
                String[] AListTitle = new String[count];
                String[] AListClassName = new String[count];
                String[] AListHits = new String[count];
                String[] AListTime = new String[count];
                String[] AListIntro = new String[count];
                String[] AListIsCollected = new String[count];
                // Reads entries 0 to count - 1 of each tag list, so the response must hold at
                // least count elements of i, t, n, h and m.
                for (int i = 0; i < count; i++) {
                    // Values of i are appended across pages and not cleared here, so titles keeps
                    // one entry per loaded item in load order.
                    state.titles.add(e.getElementsByTagName("i").item(i).getFirstChild().getNodeValue());
                    AListTitle[i] = e.getElementsByTagName("t").item(i).getFirstChild().getNodeValue();
                    AListClassName[i] = e.getElementsByTagName("n").item(i).getFirstChild().getNodeValue() + "";
                    AListHits[i] = getString(R.string.times_watched) + e.getElementsByTagName("h").item(i).getFirstChild().getNodeValue();
                    AListTime[i] = e.getElementsByTagName("m").item(i).getFirstChild().getNodeValue();
                    // An empty j element has no first child, so the no_article_brief string takes
                    // its place.
                    AListIntro[i] = e.getElementsByTagName("j").item(i).getFirstChild() == null ? getString(R.string.no_article_brief) : e.getElementsByTagName("j").item(i).getFirstChild().getNodeValue();
                }
                // The six arrays all have length count and travel in one type 6 message, keyed by
                // the array names.
                Message m = new Message();
                m.getData().putInt("type", 6);
                m.getData().putStringArray("AListTitle", AListTitle);
                m.getData().putStringArray("AListClassName", AListClassName);
                m.getData().putStringArray("AListHits", AListHits);
                m.getData().putStringArray("AListTime", AListTime);
                m.getData().putStringArray("AListIntro", AListIntro);
                m.getData().putStringArray("AListIsCollected", AListIsCollected);
                handler.sendMessage(m);
            }
            // Page count from total, rounded up: total 20 gives 2, total 23 gives 3.
            int acs = state.total % 10 == 0 ? state.total / 10 : state.total / 10 + 1;
            // When c equals the page count, allLoaded is set, type 11 is posted and false keeps
            // the caller from advancing page.
            if (Integer.valueOf(e.getElementsByTagName("c").item(0).getFirstChild().getNodeValue()) == acs) {
                state.allLoaded = true;
                Message msg = new Message();
                msg.getData().putInt("type", 11);
                handler.sendMessage(msg);
                return false;
            } else {
                LogUtils.log(getString(R.string.total) + state.total + getString(R.string.artile_page) + Integer.valueOf(e.getElementsByTagName("c").item(0).getFirstChild().getNodeValue()));
                return true;
            }
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            msg.getData().putString("error", getString(R.string.error_parser_config));
            handler.sendMessage(msg);
        } catch (SAXException ex) {
            ex.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            msg.getData().putString("error", getString(R.string.error_parse_xml));
            handler.sendMessage(msg);
        } catch (IOException ex) {
            ex.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            msg.getData().putString("error", getString(R.string.error_cannot_read));
            handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 8);
            msg.getData().putString("error", getString(R.string.error_miscellaneous));
            handler.sendMessage(msg);
        }
        return false;
    }

}
