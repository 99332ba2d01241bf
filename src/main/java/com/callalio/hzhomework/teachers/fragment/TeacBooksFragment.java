/*
 * Shows the teaching books for the chosen course and grade in a three-column grid, and tapping a
 * book opens JiaofuCatalogActivity with its id. Course and grade are kept both in fields and in
 * PreferenceHelper under fixed keys. loadCourse restores them when the view is made, falling back
 * to the main course from CourseQuery or to the first grade listed for the course, and each path
 * ends in loadBooks. A course change made here is announced with a StringHolder carrying this
 * class name; one from any other sender makes the fragment reread the course.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.query.CourseQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.BookAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.GetTeacBooksResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.StringHolder;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.popup.CoursePopupWindow;
import com.callalio.hzhomework.teachers.popup.GradePopupWindow;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.JiaofuCatalogActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TeacBooksFragment extends BaseFragment implements View.OnClickListener {
    Context attachedContext;

    /**
     * The list handed to BookAdapter; the click handler reads items from it by position.
     */
    List<MultiItemEntity> books = new ArrayList<>();
    private TextView courseText, gradeText;
    /**
     * 0 means not chosen; loadCourse treats only values above 0 as saved.
     */
    private int courseId = 0, gradeId = 0;
    private String courseName, gradeName;
    BookAdapter adapter;
    private RecyclerView recyclerView;

    public TeacBooksFragment() {
        // Required empty public constructor
    }

    public static TeacBooksFragment newInstance() {
        Bundle args = new Bundle();
        TeacBooksFragment fragment = new TeacBooksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_teac_books, null);
        findViewsAndSetListener(view);
        loadCourse();
        return view;
    }

    private void loadCourse() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");
        gradeId = PreferenceHelper.getInt("JIAOFU_GRADE_ID");
        gradeName = PreferenceHelper.getString("JIAOFU_GRADE_NAME");

        // There are three cases. A saved course and grade load at once. A saved course without a
        // grade takes the course's default grade, which also loads. With no saved course, the main
        // course from the local query is applied through changeCourse.
        if(courseId > 0){
            courseText.setText(courseName);
            if(gradeId > 0){
                gradeText.setText(gradeName);
                loadBooks();
            }else{
                applyGradeDefaults();
            }
        }else{
            CourseQuery query = new CourseQuery(attachedContext);
            CourseBean course = query.findMainCourse();
            courseId = course.getCoursesId();
            courseName = course.getCursesName();
            changeCourse(courseId, courseName);
        }

    }

    private void findViewsAndSetListener(View view) {
        courseText = view.findViewById(R.id.widget_course);
        courseText.setOnClickListener(this);

        gradeText = view.findViewById(R.id.widget_grade);
        gradeText.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.books_recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(attachedContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new BookAdapter(books);
        adapter.setOnItemClickListener((adapter, view1, position)-> {
            // A tap that isFastClick rejects is dropped, so repeated taps do not open the catalog
            // more than once.
            if (ClickUtils.isFastClick()){
                return;
            }
            // The adapter holds MultiItemEntity items, and each one is cast to DataBean; any other item type
            // would throw.
            GetTeacBooksResult.DataBean data= (GetTeacBooksResult.DataBean) books.get(position);
            Intent intent=new Intent(attachedContext, JiaofuCatalogActivity.class);
            intent.putExtra("JIAOFU_ID",data.getJhId());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);



    }

    /**
     * Swaps the adapter's empty view to the no-data layout, inflated against the recycler's
     * parent, and redraws; showLoading does the same with the loading layout before each request.
     */
    final void showEmpty(){

        adapter.setEmptyView(R.layout.empty_data_view, (ViewGroup) recyclerView.getParent());
        adapter.notifyDataSetChanged();
    }

    private void showLoading(){
        adapter.setEmptyView(R.layout.loading_data_view, (ViewGroup) recyclerView.getParent());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs when another sender changes the course: it rereads the course id and name from
     * preferences and resets the grade to that course's default, which saves the grade and loads
     * the books.
     */
    private void reloadCourse() {
        courseId = PreferenceHelper.getInt("xueyiteacher_courseId");
        courseName = PreferenceHelper.getString("xueyiteacher_courseName");

        courseText.setText(courseName);
        applyGradeDefaults();

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.widget_course :
                showCoursePopup(view);
                break;
            case R.id.widget_grade :
                showGradePopup(view);
                break;
            default:
                break;
        }

    }





    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Cancels any book request still pending under the tag that loadBooks uses.
        XyApplication.getInstance().cancelRequests((Object) "GET_TEAC_BOOKS_REQUEST");
        super.onDestroy();
    }

    public void onEvent(StringHolder stringHolder){
        // Events posted by this class carry its own name and are ignored, so a change made here is
        // not processed a second time; any other text triggers reloadCourse.
        if(!TeacBooksFragment.class.getName().equals(stringHolder.getText())){
            reloadCourse();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the guard avoids a second
        // registration. Unregistering happens only in onDestroy, so events still arrive while the
        // fragment is stopped.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Picks the grade id and name lists by checking whether the course name contains the Chinese,
     * math or English course string, in that order, and takes the first entry of each. Example: a
     * math course gets grades_math_ids[0] and the first name in grades_math_list. If nothing
     * matches, the arrays stay empty and the previous grade id and name are kept. The result is
     * then saved and the books reload.
     */
    private void applyGradeDefaults() {
        int[] ids = new int[0];
        String[] names = new String[0];
        if (courseName.contains(getString(R.string.course_chinese))) {
            ids = getResources().getIntArray(R.array.grades_chi_ids);
            names = getResources().getStringArray(R.array.grades_chi_list);
        } else if (courseName.contains(getString(R.string.course_math))) {
            ids = getResources().getIntArray(R.array.grades_math_ids);
            names = getResources().getStringArray(R.array.grades_math_list);
        } else if (courseName.contains(getString(R.string.course_english))) {
            ids = getResources().getIntArray(R.array.grades_eng_ids);
            names = getResources().getStringArray(R.array.grades_eng_list);
        }
        if(ids.length > 0){
            gradeId = ids[0];
        }
        if(names.length > 0){
            gradeName = names[0];
        }
        gradeText.setText(gradeName);

        saveGrade();

        loadBooks();
    }

    private void showGradePopup(View view) {
        GradePopupWindow popupWindow = new GradePopupWindow(context, courseName, gradeId);
        // A transparent background together with outside touch and focus lets a tap outside the
        // window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A chosen grade is shown, saved and loaded at once.
        popupWindow.setListener(data -> {
            gradeId = data.getGradeId();
            gradeName = data.getGradeName();
            gradeText.setText(gradeName);

            saveGrade();

            loadBooks();
        });
        popupWindow.toggleDropDown(view);
    }

    private void saveGrade(){
        PreferenceHelper.putInt("JIAOFU_GRADE_ID", gradeId);
        PreferenceHelper.putString("JIAOFU_GRADE_NAME", gradeName);
    }

    private void showCoursePopup(View view) {
        CoursePopupWindow popupWindow = new CoursePopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.markChosen(courseId);

        popupWindow.setCourseListener((courseId, name) -> {
            // Choosing the course already shown does nothing.
            if(this.courseId != courseId){
                changeCourse(courseId, name);
            }
        });
        popupWindow.toggleDropDown(view);
    }

    /**
     * saveCourse must run before applyGradeDefaults, which reads the new courseName to pick the
     * grade lists. The event is posted last, after the new course is already stored in
     * preferences.
     */
    private void changeCourse(int courseId, String courseName){
        courseText.setText(courseName);
        saveCourse(courseId, courseName);
        applyGradeDefaults();
        loadBooks();
        EventBus.getDefault().post(new StringHolder(TeacBooksFragment.class.getName()));
    }

    private void saveCourse(int courseId, String courseName){
        // The fields are updated together with the stored values, so the fragment's state and the
        // preferences agree.
        this.courseId = courseId;
        this.courseName = courseName;
        PreferenceHelper.putInt("xueyiteacher_courseId", courseId);
        PreferenceHelper.putString("xueyiteacher_courseName", courseName);
    }

    /**
     * The request carries a millisecond timestamp and is signed over all parameters; its tag lets
     * onDestroy cancel it.
     */
    public void loadBooks(){

        // When offline only a toast appears, and the list and empty view stay as they were.
        if(!NetworkUtils.isNetworkAvailable(attachedContext)){
            ToastUtils.showToast(attachedContext, attachedContext.getString(R.string.network_diconnected));
            return;
        }

        showLoading();

        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();

        params.put("courseid", String.valueOf(courseId));
        params.put("gradeid", String.valueOf(gradeId));
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        String url = ServerUrls.ApiUrls.teacBooksUrl;
        url = requestSigner.buildSignedUrl(url, params, null);


        RequestFacade.getRequest(attachedContext, url, new BooksCallback(this), "GET_TEAC_BOOKS_REQUEST");
    }
}
