/*
 * Shows one question's detail: the question body with its lettered options, the student's answer
 * text, and either a web view of the student's answer file or a web view with the answer and
 * analysis. newInstance puts the question, a parent flag, the score widget height and the answer
 * path into the arguments. onAttach keeps the context, onCreate reads the arguments back, and
 * onCreateView inflates the layout and builds every view through findViewsAndSetListener. The
 * options button toggles the hidden options view. The analysis view's chrome client shows video
 * fullscreen over the decor view, and onDestroy tears down each web view it created.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.photosearch.view.MyQuesView;
import com.callalio.hzhomework.teachers.viewhelper.HorizontalOverScrollView;
import com.callalio.hzhomework.teachers.viewhelper.TouchAwareWebView;

//题目详情Fragment（题目选项、学生答案、答案解析）

public class QuesDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The value 2 hides the options button and, for subjective questions, hides the score view and
     * shows the student's answer file in place of the analysis.
     */
    private int flag;//父Activity标记
    private QuesDetail quesDetail;//题目对象
    private Context context;//上下文
    ScrollView scrollView;
    /**
     * Subtracted from half the screen width to size the PDF answer view.
     */
    private int scoreHeight;//评分控件的高度
    /**
     * When null or empty in the flag-2 subjective case, no answer view is added at all.
     */
    private String answerPath;//学生答案的路径

    private MyQuesView optionsView;//选项WebView
    private MyQuesView analysisView;//解析WebView
    /**
     * Only created in the flag-2 subjective branch with a non-empty path, so it stays null
     * otherwise and onDestroy checks for that.
     */
    private WebView answerWebView;//学生答案WebView

    //根据父Activity标记，绑定相应视图以及监听器
    private void findViewsAndSetListener(View parent) {

        Button button = (Button) parent.findViewById(R.id.options_btn);
        button.setOnClickListener(this);
        //flag为2时隐藏
        button.setVisibility(flag == 2 ? View.GONE : View.VISIBLE);

        //设置题目文字
        LinearLayout linearLayout = (LinearLayout) parent.findViewById(R.id.content_ti);
        // onClick needs optionsView to be non-null, and it is always created here before the
        // button can be pressed.
        optionsView = new MyQuesView(context.getApplicationContext());

        //根据选项内容填入内容
        StringBuilder httpBuilder = new StringBuilder();
        // The body comes first, followed by a break, and then each option that is present.
        httpBuilder.append(quesDetail.getQuesBody());
        httpBuilder.append("<br />");
        // An option is added only if it is non-null and not blank after trimming, for example A =
        // "x" gives "A&nbsp;&nbsp;x<br />". A blank option is skipped and the letters are fixed,
        // so a blank B makes the text go from A straight to C.
        if (quesDetail.getOptionA() != null && !quesDetail.getOptionA().trim().equals("")) {

            String optionA = quesDetail.getOptionA();
            httpBuilder.append("A");
            httpBuilder.append("&nbsp;&nbsp;");
            httpBuilder.append(optionA);
            httpBuilder.append("<br />");


        }

        if (quesDetail.getOptionB() != null && !quesDetail.getOptionB().trim().equals("")) {

            String optionB = quesDetail.getOptionB();
            httpBuilder.append("B");
            httpBuilder.append("&nbsp;&nbsp;");
            httpBuilder.append(optionB);
            httpBuilder.append("<br />");
        }

        if (quesDetail.getOptionC() != null && !quesDetail.getOptionC().trim().equals("")) {

            String optionC = quesDetail.getOptionC();
            httpBuilder.append("C");
            httpBuilder.append("&nbsp;&nbsp;");
            httpBuilder.append(optionC);
            httpBuilder.append("<br />");

        }

        if (quesDetail.getOptionD() != null && !quesDetail.getOptionD().trim().equals("")) {

            String optionD = quesDetail.getOptionD();
            httpBuilder.append("D");
            httpBuilder.append("&nbsp;&nbsp;");
            httpBuilder.append(optionD);
            httpBuilder.append("<br />");

        }

        if (quesDetail.getOptionE() != null && !quesDetail.getOptionE().trim().equals("")) {

            String optionE = quesDetail.getOptionE();
            httpBuilder.append("E");
            httpBuilder.append("&nbsp;&nbsp;");
            httpBuilder.append(optionE);
            httpBuilder.append("<br />");

        }

        if (quesDetail.getOptionF() != null && !quesDetail.getOptionF().trim().equals("")) {

            String optionF = quesDetail.getOptionF();
            httpBuilder.append("F");
            httpBuilder.append("&nbsp;&nbsp;");
            httpBuilder.append(optionF);
            httpBuilder.append("<br />");
        }

        if (quesDetail.getOptionG() != null && !quesDetail.getOptionG().trim().equals("")) {

            String optionG = quesDetail.getOptionG();
            httpBuilder.append("G");
            httpBuilder.append("&nbsp;&nbsp;");
            httpBuilder.append(optionG);
            httpBuilder.append("<br />");
        }

        // All the options go into one HTML string and are set in a single call.
        optionsView.setText(httpBuilder.toString());
        // Stays hidden until the options button toggles it through onClick.
        optionsView.setVisibility(View.GONE);//题目默认隐藏
        linearLayout.addView(optionsView);

        //设置学生答案选项
        TextView textView = (TextView) parent.findViewById(R.id.student_answer);
        // The student's answer is shown as plain text in a TextView, not in a web view.
        textView.setText(quesDetail.getStudentAnswer());

        //设置评分控件（flag为2且为主观题时隐藏）
        ((TextView) parent.findViewById(R.id.task_score))
                .setVisibility(flag == 2 &&
                        quesDetail.isSubjectiveQues() ? View.GONE : View.VISIBLE);

        //设置答案区域的WebView
        LinearLayout directLinearLayout = (LinearLayout) parent.findViewById(R.id.tiwen_answer);
        scrollView = (ScrollView) parent.findViewById(R.id.que_scrollView);

        // Both conditions must hold to show the answer file; any other combination shows the
        // answer and analysis view.
        if (flag == 2 && quesDetail.isSubjectiveQues()) {//flag为2且为主观题

            if (answerPath != null && !answerPath.equals("")) {

                // The check is a case-sensitive suffix match against the configured PDF extension.
                if (answerPath.endsWith(ServerUrls.pdfExtension)) {//后缀为PDF时，用PDF查看地址加载

                    answerWebView = new TouchAwareWebView(context.getApplicationContext());
                    // The view is half the screen width minus the score widget height, so width
                    // 1080 and scoreHeight 200 give 540 - 200 = 340 px.
                    int height = ScreenUtils.getScreenWidth(context) / 2;
                    int pdfWebviewHeight = height - scoreHeight;

                    answerWebView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            pdfWebviewHeight));
                    // The answer path is appended directly to the PDF viewer URL.
                    answerWebView.loadUrl(ServerUrls.pdfViewerUrl + answerPath);
                    // Keeps the outer scroll bars from fading while the PDF view is shown.
                    scrollView.setScrollbarFadingEnabled(false);
                } else {

                    // A path without the PDF extension is loaded directly as the URL.
                    answerWebView = new HorizontalOverScrollView(context.getApplicationContext());
                    answerWebView.loadUrl(answerPath);
                }

                directLinearLayout.addView(answerWebView);
            }

        } else {

            // The analysis view gets the fullscreen chrome client, which restores savedScrollY on
            // this scrollView after fullscreen video.
            analysisView = new MyQuesView(context.getApplicationContext());
            analysisView.setWebChromeClient(new FullscreenChromeClient());
            analysisView.setFocusable(false);
            analysisView.setVisibility(flag == 2 &&
                    quesDetail.isSubjectiveQues() ? View.GONE : View.VISIBLE);
            //答案与解析
            StringBuilder analysisBuilder = new StringBuilder();
            // The answer comes first, then a break, then the analysis text.
            analysisBuilder.append(quesDetail.getQuesAnswer());
            analysisBuilder.append("<br />");
            analysisBuilder.append(quesDetail.getQuesParse());
            analysisView.setText(analysisBuilder.toString());
            directLinearLayout.addView(analysisView);
        }
    }

    //绑定上下文
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Kept for building views; onCreateView casts it to Activity, so this fragment must be
        // attached to an Activity.
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // Each click flips the options view between GONE and VISIBLE.
        if (v.getId() == R.id.options_btn) {//显示或者隐藏题目选项

            int visibility = optionsView.getVisibility();//获取WebView当前可见性
            optionsView.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {//当横竖屏切换时，调用此方法

        super.onConfigurationChanged(newConfig);
        // Landscape swaps the window to fullscreen and portrait swaps it back. Any other
        // orientation leaves the flags alone. This pairs with the orientation requests the chrome
        // client makes.
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.
                        FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.
                        FLAG_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_PORTRAIT://竖屏

                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.
                        FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.
                        FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance. Without them, args is null, and the Integer
        // casts unbox, so a missing flag or height would throw.
        Bundle args = getArguments();
        quesDetail = (QuesDetail) args.get("QUES_DETAIL");
        flag = (Integer) args.get("P_FLAG");
        scoreHeight = (Integer) args.get("SCORE_HEIGHT");
        answerPath = (String) args.get("ANSWER_PATH");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View parentView = inflater.inflate(R.layout.ques_detail_content, container, false);
        // All child views and listeners are created here, after inflation and before the view is
        // returned.
        findViewsAndSetListener(parentView);


        return parentView;

    }


    @Override
    public void onDestroy() {

        // Each web view is removed from its parent before destroy, as WebView.destroy expects it
        // to be detached from the view system.
        if (optionsView != null) {

            ViewParent parent = optionsView.getParent();

            if (parent != null) {

                ((ViewGroup) parent).removeView(optionsView);
            }

            optionsView.removeAllViews();
            optionsView.destroy();
        }

        if (analysisView != null) {

            ViewParent parent = analysisView.getParent();

            if (parent != null) {

                ((ViewGroup) parent).removeView(analysisView);
            }

            analysisView.removeAllViews();
            analysisView.destroy();
        }

        if (answerWebView != null) {

            ViewParent parent = answerWebView.getParent();

            if (parent != null) {

                ((ViewGroup) parent).removeView(answerWebView);
            }

            answerWebView.removeAllViews();
            answerWebView.destroy();
        }

        // super runs last, after every web view is released.
        super.onDestroy();
    }

    /**
     * Fullscreen video handling for the analysis view. It overlays the video view on the activity
     * decor view, hides the system UI and forces landscape, then undoes these steps in reverse.
     */
    class FullscreenChromeClient extends WebChromeClient {
        final QuesDetailFragment fragment = QuesDetailFragment.this;

        private WebChromeClient.CustomViewCallback customViewCallback; //视频相关
        private View customView;
        /**
         * System UI flags saved before going fullscreen and put back on hide.
         */
        private int savedUiVisibility;
        /**
         * Scroll position of the outer scroll view, saved when video goes fullscreen.
         */
        int savedScrollY;//保存当前的滑动位置


        @Override
        public Bitmap getDefaultVideoPoster() {

            // No poster is given while no custom view is shown; during fullscreen a bundled
            // drawable is decoded.
            if (customView == null) {
                return null;
            }

            return BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),
                    R.drawable.void_bitmap);
        }

        /**
         * Expects an earlier onShowCustomView, since it uses the stored view and callback. The
         * steps are: remove the overlay, restore the UI flags, tell WebView the view is hidden,
         * then request portrait.
         */
        @Override
        public void onHideCustomView() {

            ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(customView);
            customView = null;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (savedScrollY > 0) {
                // Only when a nonzero offset was saved is a ScrollRunnable, built with this client
                // and so with its savedScrollY, posted to the scroll view to run after 500 ms.
                scrollView.postDelayed(new ScrollRunnable(this), 500);
            }


        }


        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            // A second show request while one is active hides the current view and ignores the new
            // view and its callback.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            customView.setBackgroundColor(Color.BLACK);
            // Saved before the immersive flags below overwrite it, so onHideCustomView can restore
            // it.
            savedUiVisibility = getActivity().getWindow().getDecorView().
                    getSystemUiVisibility();

            customViewCallback = callback;

            // Read before the overlay and the rotation change the layout.
            savedScrollY = scrollView.getScrollY();

            ((FrameLayout) getActivity().getWindow().getDecorView()).addView(
                    customView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Hides the status and navigation bars, and immersive mode keeps them hidden until the
            // user swipes.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            // If the activity gets the change through onConfigurationChanged, the landscape case
            // there also adds the fullscreen window flag.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);



        }

    }


    //封装好数据，返回Fragment
    public static QuesDetailFragment newInstance(QuesDetail quesDetail, int flag, String answerPath,
                                                 int scoreHeight) {

        // These keys must match the ones onCreate reads, or the casts there fail.
        Bundle arguments = new Bundle();
        arguments.putSerializable("QUES_DETAIL", quesDetail);
        arguments.putInt("P_FLAG", flag);
        arguments.putInt("SCORE_HEIGHT", scoreHeight);
        // A null path is stored as null, which later means no answer view is shown.
        arguments.putString("ANSWER_PATH", answerPath);
        QuesDetailFragment fragment = new QuesDetailFragment();
        fragment.setArguments(arguments);

        return fragment;
    }


}
