/*
 * Fetches a batch of alternative questions for one question from the server, shows them one per
 * page, and returns the teacher's pick to the calling screen. volleyHandle sends the ids taken
 * from the launching intent and passes the parsed reply to setQuesInfo. setQuesInfo flattens it
 * into quesList, where a standalone question is one entry and a compound question becomes one
 * entry per child that carries its parent's data. MyPagerAdapter builds a fragment per entry, and
 * page changes update a resizable header showing the parent body. The loading flag, together with
 * onStop and onStart, reruns a request that was cancelled by stopping.
 */
package com.callalio.hzhomework.teachers.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.v3.TipDialog;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.ChangeQuesResult;
import com.callalio.hzhomework.teachers.bean.QuesDataBean;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.fragment.QuesDetailFragment3;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.ViewPagerUtils;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目切换界面
 */
public class ChangeQuesActivity extends BaseFragActivity
        implements View.OnClickListener
{
    private ScrollView sView;
    private TextView noQuesTV,txtParentType;
    private Button btnReplace;

    /**
     * Flat list read by the adapter, the page listener, replaceQues and the error dialog. It is
     * cleared and refilled only when a load returns non-empty data, so a failed or empty load
     * keeps the previous batch.
     */
    private List<QuesDetail> quesList = new ArrayList<>();
    private ViewPager vpQuesDetail;
    /**
     * mHomeworkId is only handed to each page fragment, while quesid and conditionId are sent as
     * request parameters. Integer extras that are missing default to 0.
     */
    private int mHomeworkId,quesid,conditionId;
    private String quesids;
    /**
     * Its tag holds the parent id whose body is currently rendered, starting at 0 to match the
     * parent id of standalone questions. It is compared on each page change so the body is
     * re-rendered only when the parent actually changes.
     */
    private MyQuesView quesParentbodyWebv;
    private MyPagerAdapter viewPagerAdapter;
    public static final String HOMEWORK_ID = "HOMEWORK_ID";
    private Context mContext;
    private PullToRefreshViewPager mPullToRefreshViewPager;
    /**
     * Index of the last selected page, used by the error dialog. It is reset to 0 whenever a new
     * batch replaces the list.
     */
    private int mPosition;
    private RelativeLayout quesLayout;
    private LinearLayout linerSplit;
    /**
     * Counts successful non-empty loads. Its value goes into every adapter item id, so the pages
     * of a new batch get ids that differ from those of the previous batch.
     */
    private int batchNo;
    /**
     * loading is true while a request is in flight. onStop copies it into reloadOnStart so onStart
     * can repeat the interrupted request exactly once.
     */
    private boolean loading, reloadOnStart;

    private void findViewsAndSetListener()
    {
        // The back row and btn_run share one branch in onClick, and both cancel with result 202.
        LinearLayout back = (LinearLayout) findViewById(R.id.liner_back);
        back.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("换题");

        Button btnRun = (Button) findViewById(R.id.btn_run);
        btnRun.setOnClickListener(this);

        btnReplace = (Button) findViewById(R.id.btn_delete_refresh);
        btnReplace.setOnClickListener(this);

        Button btnCorrect = (Button) findViewById(R.id.btn_compment_correct);
        btnCorrect.setOnClickListener(this);

        noQuesTV = (TextView) findViewById(R.id.txt_no_replace_ques);

        ((ImageView) findViewById(R.id.min_high)).setOnTouchListener(new MoveSplit());

        mPullToRefreshViewPager = (PullToRefreshViewPager) findViewById(R.id.pull_refresh_vp);
        // Only pulling past the last page triggers a refresh. The refresh loads a new batch that
        // replaces the current list instead of adding to it.
        mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshViewPager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ViewPager>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ViewPager> refreshView)
            {
                volleyHandle();
            }
        });

        vpQuesDetail = mPullToRefreshViewPager.getRefreshableView();
        ViewPagerUtils.setPagerScrollSpeed(vpQuesDetail, 500);

        viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpQuesDetail.setAdapter(viewPagerAdapter);
        // Only selection matters here: it records the index for the error dialog and refreshes the
        // parent header for the new page.
        vpQuesDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                mPosition = position;
                setBigQuesView(position);
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });

        quesLayout =(RelativeLayout)findViewById(R.id.linearBg);

        LinearLayout mainHide = (LinearLayout) findViewById(R.id.main_hide);
        // The parent body view is created in code and added to main_hide, so onDestroy must detach
        // and tear it down itself. Tag 0 means that no parent body has been rendered yet.
        quesParentbodyWebv = new MyQuesView(getApplicationContext());
        quesParentbodyWebv.setTag(0);
        quesParentbodyWebv.setScrollBarSize(0);
        quesParentbodyWebv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mainHide.addView(quesParentbodyWebv);

        txtParentType = (TextView)findViewById(R.id.txtParentType);
        linerSplit=(LinearLayout) findViewById(R.id.linerSplit);
        sView = (ScrollView)findViewById(R.id.sView);
    }

    private void getBasicDatas()
    {
        // The condition id is fixed here and is never taken from the intent.
        conditionId = 3;
        Intent intent = getIntent();
        mHomeworkId = intent.getIntExtra(HOMEWORK_ID, 0);

        quesid = intent.getIntExtra("quesid", 0);
        quesids = intent.getStringExtra("quesids");
    }

    //换题并将结果返回给上一界面
    private void replaceQues()
    {
        // With nothing loaded the replace button does nothing, so the caller gets no result until
        // a batch has arrived.
        if (quesList.isEmpty())
        {
            return;
        }
        // Reads the pager's current item directly rather than mPosition.
        QuesDetail quesOrderInfo = quesList.get(vpQuesDetail.getCurrentItem());
        // A standalone question is returned by itself. A child question is returned together with
        // every sibling that shares its parent id, in list order. Example: with entries A (parent
        // 0), B and C (both parent 7), selecting C returns [B, C].
        if (quesOrderInfo.getParentId() == 0)
        {
            ArrayList<QuesDetail> replaceQuesList = new ArrayList<>();
            replaceQuesList.add(quesOrderInfo);
            getIntent().putExtra("quesList", replaceQuesList);
        }
        else
        {
            ArrayList<QuesDetail> replaceQuesList = new ArrayList<>();
            for (QuesDetail questDetail : quesList)
            {
                if (questDetail.getParentId() == quesOrderInfo.getParentId())
                {
                    replaceQuesList.add(questDetail);
                }
            }
            getIntent().putExtra("quesList", replaceQuesList);
        }
        // Code 201 marks a replacement. The back row and btn_run return 202 with the same intent,
        // which carries no quesList.
        setResult(201, getIntent());
        finish();
    }

    @SuppressLint("SetTextI18n")
    private void setBigQuesView(int position)
    {
        // Guards against a stale position from a replaced list.
        if (quesList.size() > position)
        {
            QuesDetail quesOrder = quesList.get(position);
            if (quesOrder.getParentId() != 0) //大题
            {
                linerSplit.setVisibility(View.VISIBLE);
                // The tag is compared as a parsed int, so paging between children of the same
                // parent re-renders nothing. Moving to a standalone question only hides the split
                // area and leaves the tag unchanged, so coming back to the same parent also skips
                // re-rendering.
                if (quesOrder.getParentId() != Integer.parseInt(quesParentbodyWebv.getTag().toString()))
                {
                    quesParentbodyWebv.setText(quesOrder.getParentQuesBody());
                    quesParentbodyWebv.setTag(quesOrder.getParentId());
                    txtParentType.setText(quesOrder.getParentQuesNumber() + "、" + quesOrder.getParentQuesType());
                }
            }
            else
            {
                linerSplit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends to quesList without clearing it, so the caller must clear the list first. k numbers
     * top-level items. A standalone item gets ++k. A compound item with children advances k once
     * and numbers its children from 1. Example: [standalone, compound with 2 children, standalone]
     * gives 1, then children with parent number 2 and numbers 1 and 2, then 3. A compound item
     * whose child list is null or empty adds nothing and does not advance k.
     */
    private void setQuesInfo(ChangeQuesResult changeQuesResult)
    {
        List<QuesDataBean> resultQuesDataBeans = changeQuesResult.getData();
        if (resultQuesDataBeans != null)
        {
            int k = 0;
            for (QuesDataBean resultQuesDataBean : resultQuesDataBeans)
            {
                if (resultQuesDataBean.getHasChildQues() == 0)
                {
                    QuesDetail quesOrderInfo = new QuesDetail();
                    quesOrderInfo.setId(resultQuesDataBean.getQuesID());
                    quesOrderInfo.setQuesType(resultQuesDataBean.getQuesType());
                    quesOrderInfo.setQuesTypeId(resultQuesDataBean.getQuesTypeID());
                    // Removes the leading marker text and turns each pair of full-width spaces
                    // into &nbsp; so the HTML rendering keeps the indentation. The answer and the
                    // analysis get the same space conversion.
                    quesOrderInfo.setQuesBody(resultQuesDataBean.getQuesBody().replace("【题文】", "")
                            .replace("　　", "&nbsp;"));
                    quesOrderInfo.setQuesAnswer(resultQuesDataBean.getQuesAnswer().replace("【答案】", "")
                            .replace("　　", "&nbsp;"));
                    quesOrderInfo.setQuesParse(resultQuesDataBean.getQuesParse().replace("　　", "&nbsp;"));
                    quesOrderInfo.setOptionA(resultQuesDataBean.getOption().getA());
                    quesOrderInfo.setOptionB(resultQuesDataBean.getOption().getB());
                    quesOrderInfo.setOptionC(resultQuesDataBean.getOption().getC());
                    quesOrderInfo.setOptionD(resultQuesDataBean.getOption().getD());
                    quesOrderInfo.setOptionE(resultQuesDataBean.getOption().getE());
                    quesOrderInfo.setOptionF(resultQuesDataBean.getOption().getF());
                    quesOrderInfo.setOptionG(resultQuesDataBean.getOption().getG());
                    quesOrderInfo.setOrderNumber(resultQuesDataBean.getOrderNumber());
                    quesOrderInfo.setPoint(resultQuesDataBean.getPoint());
                    quesOrderInfo.setScore(resultQuesDataBean.getScore());
                    quesOrderInfo.setVideoPath(resultQuesDataBean.getVideoPath());
                    quesOrderInfo.setAudioPath(resultQuesDataBean.getAudioPath());
                    quesOrderInfo.setBigQues(true);

                    quesOrderInfo.setQuesNumber(++k);

                    quesList.add(quesOrderInfo);
                }
                else
                {
                    List<QuesDataBean.ChildQuesEntity> childQuesEntities = resultQuesDataBean.getChildQues();
                    if (childQuesEntities != null)
                    {
                        if(!childQuesEntities.isEmpty())
                        {
                            k++;
                            int j = 1;
                            for (QuesDataBean.ChildQuesEntity childQuesEntity : childQuesEntities)
                            {
                                QuesDetail quesOrderInfo = new QuesDetail();
                                quesOrderInfo.setId(childQuesEntity.getQuesID());
                                quesOrderInfo.setQuesType(childQuesEntity.getQuesType());
                                quesOrderInfo.setQuesTypeId(childQuesEntity.getQuesTypeID());
                                quesOrderInfo.setQuesBody(childQuesEntity.getQuesBody().replace("【题文】", "")
                                        .replace("　　", "&nbsp;"));
                                quesOrderInfo.setQuesAnswer(childQuesEntity.getQuesAnswer().replace("【答案】", "")
                                        .replace("　　", "&nbsp;"));
                                quesOrderInfo.setQuesParse(childQuesEntity.getQuesParse().replace("　　", "&nbsp;"));
                                quesOrderInfo.setOptionA(childQuesEntity.getOption().getA());
                                quesOrderInfo.setOptionB(childQuesEntity.getOption().getB());
                                quesOrderInfo.setOptionC(childQuesEntity.getOption().getC());
                                quesOrderInfo.setOptionD(childQuesEntity.getOption().getD());
                                quesOrderInfo.setOptionE(childQuesEntity.getOption().getE());
                                quesOrderInfo.setOptionF(childQuesEntity.getOption().getF());
                                quesOrderInfo.setOptionG(childQuesEntity.getOption().getG());
                                // j is used and then incremented, so j - 1 below equals this same
                                // order number, 1 to n within each parent.
                                quesOrderInfo.setOrderNumber(j++);
                                quesOrderInfo.setPoint((float) childQuesEntity.getPoint());
                                quesOrderInfo.setScore((float) childQuesEntity.getScore());
                                quesOrderInfo.setVideoPath(childQuesEntity.getVideoPath());
                                quesOrderInfo.setAudioPath(childQuesEntity.getAudioPath());
                                quesOrderInfo.setBigQues(false);
                                quesOrderInfo.setParentId(resultQuesDataBean.getQuesID());

                                quesOrderInfo.setParentQuesType(resultQuesDataBean.getQuesType());
                                quesOrderInfo.setParentQuesTypeId(resultQuesDataBean.getQuesTypeID());
                                // The parent body is stored without the marker removal and space
                                // conversion applied to the child texts.
                                quesOrderInfo.setParentQuesBody(resultQuesDataBean.getQuesBody());
                                quesOrderInfo.setParentQuesNumber(k);

                                quesOrderInfo.setQuesNumber(j - 1);

                                quesList.add(quesOrderInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    private void showCorrectErrorDialog()
    {
        // mPosition can be past the end after a reload that shrank the list, or before any data
        // has arrived.
        if (mPosition >= quesList.size())
        {
            return;
        }
        // Reports the question on the last selected page. The other two arguments are passed
        // exactly as written.
        ErrorQuesDialog errorDialog = ErrorQuesDialog.newInstance(quesList.get(mPosition).getId(), 12, 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        errorDialog.show(ft, null);
    }

    private void showProgressDialog()
    {
        // The dialog can only be left with back. That path cancels the request by the same tag
        // volleyHandle uses and clears loading, so a later onStop does not schedule a reload.
        TipDialog waitDialog = showWaitDialog(getString(R.string.str_wait_dialog_tip_loading_la));
        waitDialog.setCancelable(false);
        waitDialog.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick()
            {
                XyApplication.getInstance().cancelRequests((Object) "get_replacemdmqueslist_request");
                loading = false;
                dismissWaitDialog();
                return false;
            }
        });
    }

    private void volleyHandle()
    {
        // When offline, the method only stops the pull spinner and leaves loading and the list as
        // they were.
        if (!NetworkUtils.isNetworkAvailable(mContext))
        {
            ToastUtils.showToast(mContext, getString(R.string.network_not_connected), 0);
            mPullToRefreshViewPager.onRefreshComplete();
            return;
        }

        RequestSigner requestSigner = new RequestSigner();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("quesid", quesid+"");
        requestMap.put("quesids",quesids);
        requestMap.put("conditionid",conditionId+"");
        // Each request asks the server for ten questions.
        requestMap.put("quescount","10");
        String requestUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.replaceMdmQuesListUrl, requestMap, null);
        loading = true;
        // The trailing tag string is the one that showProgressDialog and onStop use to cancel this
        // request.
        RequestFacade.getRequest(
                mContext,
                requestUrl,
                new RequestCallback()
                {
                    @Override
                    public void onError(String message)
                    {
                        // On error the current list and adapter stay in place; only the busy state
                        // is cleared.
                        loading = false;
                        dismissWaitDialog();
                        mPullToRefreshViewPager.onRefreshComplete();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String response)
                    {
                        loading = false;
                        dismissWaitDialog();
                        mPullToRefreshViewPager.onRefreshComplete();
                        ChangeQuesResult changeQuesResult=
                                JsonUtils.fromJson(response,ChangeQuesResult.class);
                        if (changeQuesResult!= null)
                        {
                            // An empty reply leaves the previous batch visible, shows the
                            // no-replacement text and dims and disables the replace button.
                            if(changeQuesResult.getData()==null||changeQuesResult.getData().isEmpty())
                            {
                                noQuesTV.setVisibility(View.VISIBLE);
                                btnReplace.setAlpha(0.4f);
                                btnReplace.setEnabled(false);
                            }else {
                                quesList.clear();
                                setQuesInfo(changeQuesResult);
                                // batchNo must change before the new adapter is built, because
                                // getItemId reads it and the new ids keep fragments from the
                                // previous batch from being reused.
                                batchNo++;
                                // A fresh adapter is installed instead of notifying the old one,
                                // and the pager returns to page 0.
                                viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                                vpQuesDetail.setAdapter(viewPagerAdapter);
                                vpQuesDetail.setCurrentItem(0);
                                mPosition = 0;

                                // Applies setBigQuesView's header logic to page 0 directly, so the
                                // header matches the first page right after the reset.
                                if (quesList.size() > 0) {
                                    QuesDetail quesDetail = quesList.get(0);
                                    if (quesDetail.getParentId() != 0) { //大题
                                        linerSplit.setVisibility(View.VISIBLE);
                                        if (quesDetail.getParentId() != Integer.parseInt(quesParentbodyWebv.getTag().toString())) {
                                            quesParentbodyWebv.setText(quesDetail.getParentQuesBody());
                                            quesParentbodyWebv.setTag(quesDetail.getParentId());
                                            txtParentType.setText(quesDetail.getParentQuesNumber() + "、" + quesDetail.getParentQuesType());
                                        }
                                    } else {
                                        linerSplit.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Shown when the reply cannot be parsed into a ChangeQuesResult.
                            ToastUtils.showToast(mContext, getString(R.string.data_exception));
                        }
                    }
                },"get_replacemdmqueslist_request");
    }

    /**
     * Must run before setContentView, because requestWindowFeature has to precede adding content;
     * onCreate calls it in that order.
     */
    public void hideTitleBar(Activity context){
        //这句代码代表隐藏标题栏，作用相当于title.hide();  
        context.requestWindowFeature( Window.FEATURE_NO_TITLE);
        //这句代码代表隐藏状态栏  
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_run:
            case R.id.liner_back:
                setResult(202, getIntent());
                finish();
                break;
            case R.id.btn_compment_correct:
                showCorrectErrorDialog();
                break;
            case R.id.btn_delete_refresh:
                replaceQues();
                break;
            default:
                break;
        }
    }

    /**
     * Drag handle that resizes sView and so moves the split between the parent body and the pager.
     * max is the screen height minus the handle height minus 50. min is 50 plus quesLayout's
     * bottom plus the handle height. Example: with a 1920 screen, a 40 handle and a bottom of 300,
     * drags are accepted between 390 and 1830. Touches outside that range clamp lastY and are
     * ignored.
     */
    class MoveSplit implements View.OnTouchListener
    {
        float lastY = 0;
        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            int max=ScreenUtils.getScreenHeight(mContext)-view.getHeight()-50;
            int min=50;
            try {
                min += quesLayout.getBottom() + view.getHeight();
            }catch (Exception e){
                //忽略，保留默认最小值
            }
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getRawY();
                    if(lastY>=max){
                        lastY=max;
                        return  false;
                    }else if(lastY<=min){
                        lastY=min;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(event.getRawY()>max){
                        lastY=max;
                        return false;
                    }
                    if(event.getRawY()<min){
                        lastY=min;
                        return false;
                    }
                    // The finger's raw movement since the last event is added to sView's height.
                    // Example: with lastY 600 and a raw y of 620, the height grows by 20.
                    float dy = event.getRawY()-lastY;
                    Log.v("a", String.valueOf(event.getRawY()+","+lastY));
                    if (dy > 1 || dy < 1)
                    {
                        ViewGroup.LayoutParams layoutParams = sView.getLayoutParams();
                        layoutParams.height=layoutParams.height+(int)dy;
                        sView.setLayoutParams(layoutParams);
                        // Redraws the parent body about 10 ms later, after the new layout height
                        // has been applied.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                quesParentbodyWebv.postInvalidate();
                            }
                        }, 10);

                    }
                    // Advancing lastY on every move makes each event add only its own step, not
                    // the total distance since the touch began.
                    lastY = event.getRawY();
                    break;
                default:
                    break;
            }
            Log.e("y", "" + lastY);
            // The listener returns false on every path.
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters here: the title bar is hidden before the content is set, views are
        // bound and intent data is read before the first request uses them, and the wait dialog is
        // shown before that request starts.
        super.onCreate(savedInstanceState);
        hideTitleBar(this);
        mContext = this;
        setContentView(R.layout.test_change_ques_detail_activity);
        findViewsAndSetListener();
        getBasicDatas();
        showProgressDialog();
        volleyHandle();
    }

    @Override
    protected void onDestroy()
    {
        // The view is detached from main_hide before it is torn down, because it was added in code
        // and is not freed with the layout.
        if(quesParentbodyWebv!=null) {
            ViewParent viewParent = quesParentbodyWebv.getParent();
            if(viewParent!=null)
                ((ViewGroup) viewParent).removeView(quesParentbodyWebv);
            quesParentbodyWebv.removeAllViews();
            quesParentbodyWebv.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        // The in-flight state is saved before the request is cancelled, so a request that stopping
        // interrupts is resent in onStart.
        reloadOnStart = loading;
        XyApplication.getInstance().cancelRequests((Object) "get_replacemdmqueslist_request");
        super.onStop();
    }

    @Override
    protected void onStart()
    {
        // The repeated request shows no wait dialog; it only updates the pager when it finishes.
        super.onStart();
        if (reloadOnStart)
        {
            reloadOnStart = false;
            volleyHandle();
        }
    }

    /**
     * FragmentPagerAdapter identifies fragments by getItemId, so the ids here decide whether a
     * page gets a new fragment or reuses an old one.
     */
    class MyPagerAdapter extends FragmentPagerAdapter
    {
        public MyPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each fragment receives the whole list as well as its own entry; the other arguments
            // are passed exactly as written.
            return new QuesDetailFragment3(mHomeworkId, quesList, quesList.get(position), 2);
        }

        @Override
        public int getCount()
        {
            return quesList.size();
        }

        @Override
        public long getItemId(int position)
        {
            // The batch number goes in the high 32 bits and the position in the low 32. Example:
            // batch 1, position 3 gives 4294967296 + 3 = 4294967299. The same position therefore
            // gets a different id in each batch.
            return ((long) batchNo << 32) | position;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Every entry is reported as removed, so any data change makes the pager drop and
            // recreate its pages.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object)
        {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }
    }
}
