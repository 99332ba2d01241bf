/*
 * Shows a class's knowledge points for one grade, class and subject, and lets the teacher pick how
 * many questions to draw from each. The three ids arrive as arguments and are read in onCreate.
 * onCreateView binds the views and requests the first page, and KPointListCallback fills kPoints,
 * the same list the adapter shows. The increase and decrease listeners change a point's amount and
 * selectedCount together. notifyCountChanged then passes the new total to the listener given to
 * setListener. Each request carries one tag, which onStop uses to cancel it.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetClassKPointListResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KPointListFragment extends Fragment {

    /**
     * The ids go into the arguments Bundle under the same keys readArguments reads, so a fragment
     * rebuilt by the framework keeps them.
     */
    public static KPointListFragment newInstance(int gradeID, int classID, int subjectID) {
        Bundle bundle = new Bundle();
        bundle.putInt("GRADE_ID", gradeID);
        bundle.putInt("CLASS_ID", classID);
        bundle.putInt("SUBJECT_ID", subjectID);
        KPointListFragment kPointListFragment = new KPointListFragment();
        kPointListFragment.setArguments(bundle);
        return kPointListFragment;
    }

    /**
     * Receives the new total after each change, including the reset to 0 on a refresh.
     */
    public interface QuesCountListener{
        void onUpdateQuesCount(int selectedCount);
    }

    /**
     * Shows kPoints by position. The adapter holds the fragment's own kPoints list, so rows added
     * or cleared by KPointListCallback appear after notifyDataSetChanged.
     */
    class KPointAdapter extends BaseAdapter{
        // owning fragment, used by the item click listeners
        final KPointListFragment fragment = KPointListFragment.this;
        private List<GetClassKPointListResult.DataBean> kPoints;
        KPointAdapter(List<GetClassKPointListResult.DataBean> kPoints){this.kPoints = kPoints;}
        @Override
        public int getCount() {return kPoints.size();}
        @Override
        public Object getItem(int i) {
            return kPoints.get(i);
        }
        @Override
        public long getItemId(int i) {
            // Ids are positions, so a row's id changes when rows are cleared or added before it.
            return i;
        }
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the view tag, so the findViewById lookups run
            // only when a row is first inflated.
            if (view == null)
            {
                view = View.inflate(context, R.layout.item_kpoint_list, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tv_kpoint_name);
                holder.trueSumView = (TextView) view.findViewById(R.id.tv_total_right_questions);
                holder.correctRateView = (TextView) view.findViewById(R.id.tv_this_kpoint_correct_rate);
                holder.quesAmountView = (TextView) view.findViewById(R.id.tv_select_count);
                holder.increaseButton = (ImageView) view.findViewById(R.id.iv_len_sign);
                holder.decreaseButton = (ImageView) view.findViewById(R.id.iv_jan_sign);
                view.setTag(holder);
            }
            else
                holder = (ViewHolder) view.getTag();
            GetClassKPointListResult.DataBean kPoint = kPoints.get(position);
            holder.nameView.setText(kPoint.getKname());
            holder.trueSumView.setText(String.valueOf(kPoint.getTrueSum()));
            holder.correctRateView.setText(kPoint.getCorrectRate() + "%");
            holder.quesAmountView.setText(String.valueOf(kPoint.getQuesAmount()));
            // New listeners are set on every bind, so a recycled row's buttons act on the point
            // now shown there, not the one it showed before.
            holder.increaseButton.setOnClickListener(new IncreaseClickListener(this, kPoint));
            holder.decreaseButton.setOnClickListener(new DecreaseClickListener(this, kPoint));
            return view;
        }
        private class ViewHolder{
            TextView nameView, trueSumView, correctRateView, quesAmountView;
            ImageView increaseButton, decreaseButton;
        }
    }

    SmartRefreshLayout refreshLayout;
    KPointAdapter adapter;
    LinearLayout footerView;
    TextView emptyText;
    Context context;
    /**
     * Page number sent as pageindex with each request, starting at 1.
     */
    int pageIndex = 1;
    /**
     * Shared with the adapter and filled by KPointListCallback; a refresh clears it before adding.
     */
    public List<GetClassKPointListResult.DataBean> kPoints = new ArrayList<>();
    private int gradeId, classId, subjectId;
    private final int pageSize = 20, MAX_SELECTED = 20;
    /**
     * Updated by the click listeners; a refresh resets it.
     */
    public int selectedCount = 0;
    private QuesCountListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating rows, toasts and requests, so those calls need the fragment attached.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        findViewsAndSetListener(view);
        // Each view creation sends a refresh request with the current pageIndex, and its callback
        // clears the rows before adding.
        loadKPoints(true);
        return view;
    }

    @Override
    public void onStop() {
        // Cancels requests carrying the tag that loadKPoints gives them.
        XyApplication.getInstance().cancelRequests((Object) "GET_CLASS_KPOINT_LIST_REQUEST");
        super.onStop();
    }

    /**
     * 读取Extras参数
     */
    private void readArguments() {
        // Reads the arguments set by newInstance; a fragment created without them has null
        // arguments here.
        gradeId = getArguments().getInt("GRADE_ID");
        classId = getArguments().getInt("CLASS_ID");
        subjectId = getArguments().getInt("SUBJECT_ID");
    }
    private void findViewsAndSetListener(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new KPointRefreshListener(this));

        ListView listView = (ListView) view.findViewById(R.id.kpoint_list_view);
        adapter = new KPointAdapter(kPoints);
        listView.setAdapter(adapter);

        footerView = (LinearLayout) view.findViewById(R.id.list_foot_view);
        emptyText = (TextView) view.findViewById(R.id.tv_hint);
    }

    /**
     * 完成刷新和加载的动作
     */
    final void finishLoading() {
        // Both are finished, since a response may answer either a pull-to-refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    final void notifyCountChanged() {
        // With no listener set, a change is only kept in selectedCount.
        if (listener != null)
            listener.onUpdateQuesCount(selectedCount);
    }

    //读取知识点列表
    void loadKPoints(boolean refresh) {
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("grade", String.valueOf(gradeId));
        params.put("classid", String.valueOf(classId));
        params.put("subjectid", String.valueOf(subjectId));
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        // RequestSigner builds the request URL from the knowledge point list address and the five
        // parameters.
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.classKpointListUrl, params, null);
        // The refresh flag travels in the callback, so the response handler knows whether to clear
        // the rows.
        RequestFacade.getRequest(context, url, new KPointListCallback(this, refresh), "GET_CLASS_KPOINT_LIST_REQUEST");
    }

    public void setListener(QuesCountListener listener) {
        this.listener = listener;
    }
}
