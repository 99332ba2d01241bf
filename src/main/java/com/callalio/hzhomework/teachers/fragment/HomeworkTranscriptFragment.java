/*
 * Shows a ranked list of students with their scores for the homework whose id and name are kept in
 * preferences. onCreateView reads those values, finds the views and calls loadTranscripts. That
 * sends a signed request, and TranscriptsCallback parses the reply into transcripts, with a header
 * placeholder at index 0, before setting a TranscriptAdapter on the list. Tapping a student row
 * goes through EnterPointClickListener, which either opens RecordDetailsActivity or calls
 * checkEnterPointState to ask the server first, and EnterPointStateCallback acts on the answer.
 * Both requests carry string tags that onDestroy cancels.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.GetAllTranscriptsResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkTranscriptFragment extends BaseFragment {
    private final String defaultOrder = "0";

    /**
     * Shown while the first load runs; loadTranscripts hides it when offline, and
     * TranscriptsCallback hides it when the reply arrives.
     */
    LinearLayout loadingLayout;
    /**
     * TranscriptsCallback makes this visible when the request fails or returns no student rows.
     */
    TextView emptyText;
    private SmartRefreshLayout refreshLayout;
    ListView listView;
    /**
     * Stays null until a reply with at least one student row arrives; TranscriptsCallback replaces
     * it on every such reply.
     */
    TranscriptAdapter adapter = null;
    /**
     * Holds the loaded rows with an empty placeholder at index 0 used as the header; the adapter
     * shares this same list.
     */
    public List<GetAllTranscriptsResult.DataEntity> transcripts;
    /**
     * Both homework fields are read from preferences in onCreateView and sent as the HOMEWORK_ID
     * and HOMEWORK_NAME extras; homeworkId also goes into the state check.
     */
    String homeworkId; // 作业id
    String homeworkName; // 作业名称

    /**
     * Must run before loadTranscripts, which hides loadingLayout when offline, and before any
     * reply reaches TranscriptsCallback.
     */
    private void findViewsAndSetListener(View view) {
        this.loadingLayout = (LinearLayout) view.findViewById(R.id.layout_loading);
        this.emptyText = (TextView) view.findViewById(R.id.empty);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh here uses RefreshListener, not HomeworkRankRefreshListener, which belongs
        // to the rank fragment.
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.listView = (ListView) view.findViewById(R.id.listview);
    }

    /**
     * Creates the fragment with an empty arguments bundle; its inputs come from preferences
     * instead.
     */
    public static HomeworkTranscriptFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeworkTranscriptFragment fragment = new HomeworkTranscriptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so fields such as transcripts
        // outlive the activity; onCreateView still runs again and reloads.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_homework_transcript, null);
        // Order matters: the homework fields must be set before rows can be tapped, and the views
        // must be found before loadTranscripts touches them.
        loadHomeworkPreferences();
        findViewsAndSetListener(view);
        this.loadTranscripts();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both tags must match the ones passed when the requests were sent, so no callback touches
        // views after the fragment is destroyed.
        XyApplication.getInstance().cancelRequests((Object) "objective_ques_sort_list_request");
        XyApplication.getInstance().cancelRequests((Object) "get_enter_point_state_request");
    }

    /**
     * Binds each row of transcripts; index 0 renders as the column header and every later index as
     * one student.
     */
    class TranscriptAdapter extends BaseAdapter {
        private List<GetAllTranscriptsResult.DataEntity> transcripts;
        // Outer fragment, used by the listeners and callbacks created here
        final HomeworkTranscriptFragment fragment = HomeworkTranscriptFragment.this;

        /**
         * Caches one row's view lookups and is stored as the row's tag, so recycled rows skip
         * findViewById.
         */
        private class ViewHolder {
            LinearLayout itemLayout;
            ImageView rankIcon;
            TextView rankText;
            TextView nameText;
            TextView scoreText;

            LinearLayout headerLayout;
            TextView headerRank;
            TextView headerName;
            TextView headerScore;

            RelativeLayout rankContainer;
            RelativeLayout scoreContainer;
        }

        public TranscriptAdapter(List<GetAllTranscriptsResult.DataEntity> transcripts) {
            this.transcripts = transcripts;
        }

        @Override
        public int getCount() {
            // Counts the header placeholder too, so n students give n + 1 rows.
            return this.transcripts.size();
        }

        @Override
        public Object getItem(int position) {
            return this.transcripts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Lookups and sizing run only for a freshly inflated row; recycled rows reuse the
            // holder and keep these params.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_homework_transcripts_list, null);
                viewHolder = new ViewHolder();

                viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layoutItem);
                viewHolder.rankIcon = (ImageView) convertView.findViewById(R.id.imageRanks);
                viewHolder.rankText = (TextView) convertView.findViewById(R.id.textRanks);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.textStuName);
                viewHolder.scoreText = (TextView) convertView.findViewById(R.id.textScore);
                viewHolder.rankContainer = (RelativeLayout) convertView.findViewById(R.id.relativeRank);
                viewHolder.scoreContainer = (RelativeLayout) convertView.findViewById(R.id.relativeScore);

                viewHolder.headerLayout = (LinearLayout) convertView.findViewById(R.id.layoutHead);
                viewHolder.headerRank = (TextView) convertView.findViewById(R.id.textHeadRank);
                viewHolder.headerName = (TextView) convertView.findViewById(R.id.textHeadStuName);
                viewHolder.headerScore = (TextView) convertView.findViewById(R.id.textHeadScore);

                // smallMargin is the left inset of the rank cells, bigMargin the top and bottom
                // margin of text cells, and textMargin the smaller vertical margin around the rank
                // icon.
                int smallMargin = ScreenUtils.dip2px(context, 15.0F);
                int bigMargin = ScreenUtils.dip2px(context, 21.0F);
                int textMargin = ScreenUtils.dip2px(context, 14.0F);

                // Columns are fractions of screenWidth: with a width of 1080 px each 0.3 column is
                // 324 px and each 0.1 container 108 px. Gravity 16 is Gravity.CENTER_VERTICAL.
                LinearLayout.LayoutParams rankTextParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.3), LinearLayout.LayoutParams.WRAP_CONTENT);
                rankTextParams.gravity = 16;
                rankTextParams.setMargins(smallMargin, bigMargin, 0, bigMargin);
                viewHolder.rankText.setLayoutParams(rankTextParams);

                LinearLayout.LayoutParams rankIconParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.3), LinearLayout.LayoutParams.WRAP_CONTENT);
                rankIconParams.gravity = 16;
                rankIconParams.setMargins(smallMargin, textMargin, 0, textMargin);
                viewHolder.rankIcon.setLayoutParams(rankIconParams);

                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.3), LinearLayout.LayoutParams.WRAP_CONTENT);
                nameParams.gravity = 16;
                viewHolder.nameText.setLayoutParams(nameParams);

                LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.3), LinearLayout.LayoutParams.WRAP_CONTENT);
                scoreParams.gravity = 16;
                viewHolder.scoreText.setLayoutParams(scoreParams);

                // One params object goes to both rankContainer and scoreContainer, as headerParams
                // does to the three header cells, so editing it changes every view sharing it.
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT);
                containerParams.gravity = 16;
                viewHolder.rankContainer.setLayoutParams(containerParams);

                LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.3), LinearLayout.LayoutParams.WRAP_CONTENT);
                headerParams.gravity = 16;
                headerParams.setMargins(0, bigMargin, 0, bigMargin);
                viewHolder.headerRank.setLayoutParams(headerParams);
                viewHolder.headerName.setLayoutParams(headerParams);
                viewHolder.headerScore.setLayoutParams(headerParams);
                viewHolder.scoreContainer.setLayoutParams(containerParams);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Every branch below sets both visibilities it controls because a recycled row may
            // still show the other state.
            GetAllTranscriptsResult.DataEntity homeWorkPaperResult = this.transcripts.get(position);
            // Index 0 is the placeholder inserted by TranscriptsCallback, so only its title
            // getters are read.
            if (position == 0) {
                viewHolder.itemLayout.setVisibility(View.GONE);
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
                viewHolder.headerRank.setText(homeWorkPaperResult.getRankingTitle());
                viewHolder.headerName.setText(homeWorkPaperResult.getStudentNameTitle());
                viewHolder.headerScore.setText(homeWorkPaperResult.getScoreTitle());
            } else {
                viewHolder.itemLayout.setVisibility(View.VISIBLE);
                viewHolder.headerLayout.setVisibility(View.GONE);
                int rankOrder = homeWorkPaperResult.getClassOrder();
                // Ranks 1 to 3 show a medal image instead of the number; any other value,
                // including 0 or a negative, is printed as text.
                switch (rankOrder) {
                    case 1:
                        viewHolder.rankText.setVisibility(View.GONE);
                        viewHolder.rankIcon.setVisibility(View.VISIBLE);
                        viewHolder.rankIcon.setImageResource(R.mipmap.icon_ranks_one);
                        break;
                    case 2:
                        viewHolder.rankText.setVisibility(View.GONE);
                        viewHolder.rankIcon.setVisibility(View.VISIBLE);
                        viewHolder.rankIcon.setImageResource(R.mipmap.icon_ranks_two);
                        break;
                    case 3:
                        viewHolder.rankText.setVisibility(View.GONE);
                        viewHolder.rankIcon.setVisibility(View.VISIBLE);
                        viewHolder.rankIcon.setImageResource(R.mipmap.icon_ranks_three);
                        break;
                    default:
                        viewHolder.rankIcon.setVisibility(View.GONE);
                        viewHolder.rankText.setVisibility(View.VISIBLE);
                        viewHolder.rankText.setText(String.valueOf(rankOrder));
                }

                // Values are captured on each bind so the listener carries this row's data; a
                // recycled row gets a fresh listener every time.
                final String studentId = String.valueOf(homeWorkPaperResult.getUserID());
                final String studentName = homeWorkPaperResult.getUserName();
                final String score = String.valueOf(homeWorkPaperResult.getScore());
                final String correctStudentName = homeWorkPaperResult.getAppriseUserName();
                final int enterPointFlag = homeWorkPaperResult.getHWEnterPointFlag();

                viewHolder.nameText.setText(studentName);
                viewHolder.scoreText.setText(score);
                viewHolder.itemLayout.setOnClickListener(new EnterPointClickListener(
                        this,
                        enterPointFlag,
                        studentId,
                        studentName,
                        score,
                        correctStudentName
                ));
            }
            return convertView;
        }

        /**
         * Checks connectivity, shows the wait dialog and sends a signed GET with homeworkid,
         * studentid and userid. EnterPointStateCallback dismisses the dialog and acts on the
         * reply. The request tag matches the one cancelled in onDestroy and by the dialog's back
         * handler.
         */
        final void checkEnterPointState(final String studentId, final String studentName, final String score) {
            if (NetworkUtils.isNetworkConnected(HomeworkTranscriptFragment.this.context)) {
                HomeworkTranscriptFragment.this.showLoadingDialog();
                String userId = PreferenceHelper.getString("xueyiteacher_userId");
                RequestSigner signer = new RequestSigner();
                Map<String, String> params = new HashMap<>();
                // If homeworkId is null, String.valueOf yields the text "null" as the parameter.
                params.put("homeworkid", String.valueOf(homeworkId));
                params.put("studentid", studentId);
                params.put("userid", userId);
                String url = signer.buildSignedUrl(ServerUrls.ApiUrls.enterPointStateUrl, params, null);
                RequestFacade.getRequest(
                        HomeworkTranscriptFragment.this.context,
                        url,
                        new EnterPointStateCallback(this, studentId, studentName, score),
                        "get_enter_point_state_request"
                );
            } else {
                // Offline, no dialog opens and nothing is sent; 0 is Toast.LENGTH_SHORT.
                ToastUtils.showToast(
                        HomeworkTranscriptFragment.this.context,
                        HomeworkTranscriptFragment.this.context.getString(R.string.network_error),
                        0
                );
            }
        }
    }

    /**
     * Ends both the refresh and the load-more animations; TranscriptsCallback calls it on success
     * and failure alike.
     */
    final void finishLoading() {
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
    }

    /**
     * Copies the current homework from preferences; a later change to the stored values is not
     * seen until onCreateView runs again.
     */
    private void loadHomeworkPreferences() {
        homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
        homeworkName = PreferenceHelper.getString("xueyiteacher_homeworkName");
    }

    /**
     * The back handler, TranscriptWaitDialogBackListener, cancels the state request and closes the
     * dialog.
     */
    private void showLoadingDialog() {
        this.showWaitDialog(this.getString(R.string.logining)).setCancelable(false).setOnBackClickListener(new TranscriptWaitDialogBackListener(this));
    }

    /**
     * Asks for a single page of up to 1000 rows, so any rows beyond 1000 are not fetched; the
     * reply goes to TranscriptsCallback under the tag cancelled in onDestroy.
     */
    private void requestTranscripts() {
        String classId = PreferenceHelper.getString("xueyiteacher_classId");
        // This local reads the homework id from preferences again, shadowing the field rather than
        // using it.
        String homeworkId = PreferenceHelper.getString("xueyiteacher_homeworkId");
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("classid", classId);
        params.put("homeworkid", homeworkId);
        params.put("pagesize", "1000");
        params.put("pageindex", "1");
        params.put("tag", "0");
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.transcriptsUrl, params, null);
        RequestFacade.getRequest(context, url, new TranscriptsCallback(this), "objective_ques_sort_list_request");
    }

    public void loadTranscripts() {
        // Offline, the loading layout is hidden at once and no request is made; online it stays
        // visible until TranscriptsCallback hides it.
        if (!NetworkUtils.isNetworkConnected(this.context)) {
            loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(this.context, this.context.getString(R.string.network_error), 0);
        } else {
            requestTranscripts();
        }
    }
}
