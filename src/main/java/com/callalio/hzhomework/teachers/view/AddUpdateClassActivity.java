/*
 * Lets a teacher pick a subject, grade and class and saves that teaching assignment, either as a
 * new one or as an edit of an entry passed in the launching intent. onCreate reads the stored user
 * and school ids and any entry to edit, wires three spinners, then fetches the school's class
 * list. The response is grouped into grades that each hold their classes and is fed to the grade
 * spinner. The spinner listeners keep subjectId, gradeId and classId in step with the visible
 * choices, and the save button sends them to the add or update endpoint. In edit mode the stored
 * ids are preselected once the list arrives: the grade first, then the class after that grade's
 * class list is in place.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.ClassAddAdapter;
import com.callalio.hzhomework.teachers.adapter.GradeAdapter;
import com.callalio.hzhomework.teachers.adapter.SubjectAdapter;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.ClassAddBean;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.GetSchoolClassListResult;
import com.callalio.hzhomework.teachers.bean.GradeAddBean;
import com.callalio.hzhomework.teachers.bean.SubjectBean;
import com.callalio.hzhomework.teachers.bean.UserClassListResult;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddUpdateClassActivity extends BaseFragActivity implements
        View.OnClickListener {
    /**
     * Set just before the grade spinner is moved to the stored grade, so the grade listener also
     * restores the stored class once it has installed that grade's class list. It is cleared after
     * that one use, so later grade changes by the user don't force a class.
     */
    private boolean isSetDefaultClass;
    private Context mContext;
    /**
     * Built from resource arrays in getBasicData; its order is the subject spinner's position
     * order.
     */
    private List<SubjectBean> subjectBeanList = new ArrayList<SubjectBean>();
    /**
     * The chosen ids sent on save. In edit mode subjectId, gradeId and classId start from the
     * passed entry and are then overwritten by whatever the spinner listeners report.
     */
    private int subjectId;
    /**
     * Holds one entry per distinct grade in the server response, each carrying its own classes. It
     * is filled in getSchoolClassList and indexed by grade spinner position.
     */
    private List<GradeAddBean> gradeAddBeenList = new ArrayList<GradeAddBean>();
    /**
     * Replaced with the selected grade's class list whenever the grade changes, so class spinner
     * positions index into it.
     */
    private List<ClassAddBean> classAddBeenList = new ArrayList<ClassAddBean>();
    private String userId;
    private Spinner spSubject;
    private Spinner spGrade;
    private Spinner spClass;
    private int schoolId;
    private int gradeId;
    private int classId;
    private LinearLayout llLoading;
    private LinearLayout llClassOption;
    /**
     * True when the intent carried an entry to edit. It chooses update over add on save and picks
     * the dialog text.
     */
    private boolean isUpdateClass;
    /**
     * Intent extra key for the serializable entry to edit; when it is absent the screen adds a new
     * entry.
     */
    public static final String USER_CLASS = "USER_CLASS";
    /**
     * Id of the entry being edited; only updateTeaching sends it.
     */
    private int teachingId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_add);
        mContext = this;
        // getBasicData must run first because it fills subjectBeanList and the edit ids that the
        // listeners and the list response rely on. The views must be found before the request so
        // that its callback can use llLoading and the spinners.
        getBasicData();
        findViewsAndSetListener();
        getSchoolClassList();
    }

    private void findViewsAndSetListener() {
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title_user_feedback);
        tvTitle.setText(getString(R.string.add_class));
        Button btnCreate = (Button) findViewById(R.id.btn_create);
        btnCreate.setVisibility(View.VISIBLE);
        btnCreate.setText(getString(R.string.save));
        btnCreate.setOnClickListener(this);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        llClassOption = (LinearLayout) findViewById(R.id.ll_class_option);
        spSubject = (Spinner) findViewById(R.id.sp_subject);
        spSubject
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // position comes from the SubjectAdapter built over subjectBeanList, so it
                        // indexes that list directly.
                        SubjectBean subjectBean = subjectBeanList.get(position);
                        subjectId = subjectBean.getSubjectId();
                        // Keeps exactly one subject checked by clearing the flag on every entry
                        // before marking the chosen one.
                        for (SubjectBean subjectBean1 : subjectBeanList) {
                            subjectBean1.setChecked(false);
                        }
                        subjectBean.setChecked(true);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        spGrade = (Spinner) findViewById(R.id.sp_grade);
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                GradeAddBean gradeAddBean = gradeAddBeenList.get(position);
                gradeId = gradeAddBean.getGradeId();
                for (GradeAddBean gradeAddBean1 : gradeAddBeenList) {
                    gradeAddBean1.setChecked(false);
                }
                gradeAddBean.setChecked(true);

                // The class spinner gets a fresh adapter for the chosen grade's classes, so its
                // positions always refer to classAddBeenList as set here.
                classAddBeenList = gradeAddBean.getClassAddBeanList();
                ClassAddAdapter classAddAdapter = new ClassAddAdapter(
                        mContext, classAddBeenList);
                spClass.setAdapter(classAddAdapter);
                // In edit mode this runs for the grade chosen by setDefaultSelection, and only at
                // this point can the stored classId be found in the new list.
                if (isSetDefaultClass) {
                    setSetDefaultClass();
                    isSetDefaultClass = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spClass = (Spinner) findViewById(R.id.sp_class);
        spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                ClassAddBean classAddBean = classAddBeenList.get(position);
                // classId follows the class list of whichever grade was selected last, so a grade
                // change followed by this callback yields a class id from the new grade.
                classId = classAddBean.getClassId();
                for (ClassAddBean classAddBean1 : classAddBeenList) {
                    classAddBean1.setChecked(false);
                }
                classAddBean.setChecked(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getBasicData() {
        // userId goes into every request, and schoolId only into the two save requests.
        userId = PreferenceHelper.getString("xueyiteacher_userId");
        schoolId = PreferenceHelper.getInt("xueyiteacher_schoolId");
        Intent intent = getIntent();
        // A null extra means add mode; otherwise the entry's ids seed the fields that
        // setDefaultSelection later looks up.
        UserClassListResult.DataEntity dataEntity = (UserClassListResult.DataEntity) intent.getSerializableExtra(USER_CLASS);
        if (dataEntity != null) {
            isUpdateClass = true;
            teachingId = dataEntity.getID();
            subjectId = dataEntity.getSubjectID();
            gradeId = dataEntity.getGradeID();
            classId = dataEntity.getClassID();
        }

        int[] subjectCodes = getResources().getIntArray(
                R.array.subject_codes);
        String[] subjectNames = getResources().getStringArray(
                R.array.subject_string);
        // Codes and names are paired by index, so the names array must be at least as long as the
        // codes array.
        for (int i = 0; i < subjectCodes.length; i++) {
            SubjectBean subjectBean = new SubjectBean(subjectCodes[i],
                    subjectNames[i]);
            subjectBeanList.add(subjectBean);
        }

    }

    private void getSchoolClassList() {
        // onDestroy cancels by this tag, so the two strings must stay identical.
        String requestGetSchoolClassListTag = "get_school_class_list_request";
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        String requestGetSchoolClassList = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.schoolClassListUrl, params, null);
        RequestFacade.getRequest(mContext, requestGetSchoolClassList, new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                // The loading view is hidden on both success and error, while the class options
                // only show when the list is non-empty.
                llLoading.setVisibility(View.GONE);
                GetSchoolClassListResult result = JsonUtils.fromJson(json, GetSchoolClassListResult.class);
                if (result != null) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        llClassOption.setVisibility(View.VISIBLE);

                        // The subject adapter is only set here, after a non-empty response, so
                        // subject selection starts together with the grade data.
                        SubjectAdapter subjectAdapter = new SubjectAdapter(mContext, subjectBeanList);
                        spSubject.setAdapter(subjectAdapter);

                        // Each response row is one class with its grade, and rows are grouped by
                        // GradeAddBean equality. For rows (grade 7, class 1), (grade 7, class 2),
                        // (grade 8, class 3), the first and third rows create grade entries and
                        // the second is appended to the grade 7 entry, giving two grades with two
                        // classes and one class.
                        for (GetSchoolClassListResult.DataEntity dataEntity : result.getData()) {
                            GradeAddBean gradeAddBean = new GradeAddBean(dataEntity.getGradeID(), dataEntity.getGradeName());
                            if (gradeAddBeenList.contains(gradeAddBean)) {
                                ClassAddBean classAddBean = new ClassAddBean(dataEntity.getClassID(), dataEntity
                                        .getClassName());
                                // The new bean only serves as a lookup key here; the class goes
                                // into the matching entry already in the list.
                                for (GradeAddBean gradeAddBean1: gradeAddBeenList) {
                                    if (gradeAddBean1.equals(gradeAddBean)) {
                                        gradeAddBean1.getClassAddBeanList().add(classAddBean);
                                    }
                                }
                            } else {
                                ClassAddBean classAddBean = new ClassAddBean(
                                        dataEntity.getClassID(), dataEntity
                                        .getClassName());
                                gradeAddBean.getClassAddBeanList().add(
                                        classAddBean);
                                gradeAddBeenList.add(gradeAddBean);
                            }
                        }
                        // Grades, and then each grade's classes, are put into their natural order
                        // before any adapter sees them, so spinner positions match the sorted
                        // lists.
                        Collections.sort(gradeAddBeenList);

                        for (GradeAddBean gradeAddBean : gradeAddBeenList){
                            Collections.sort(gradeAddBean.getClassAddBeanList());
                        }

                        GradeAdapter gradeAdapter = new GradeAdapter(mContext,
                                gradeAddBeenList);
                        spGrade.setAdapter(gradeAdapter);

                        // Preselection waits until this point because it needs the filled grade
                        // list and both adapters in place.
                        if (isUpdateClass) {
                            setDefaultSelection();
                        }
                    } else {
                        ToastUtils.showToast(mContext, getString(R.string.school_class_is_empty));
                    }
                } else {
                    ToastUtils.showToast(mContext, getString(R.string.get_schools_and_classes_failed));
                }
            }

            @Override
            public void onError(String errorMsg) {
                llLoading.setVisibility(View.GONE);
            }
        }, requestGetSchoolClassListTag);
    }

    private void setDefaultSelection() {
        // Finds the first subject whose id matches and moves the spinner there; if none matches,
        // the spinner keeps its current position.
        for (int i = 0; i < subjectBeanList.size(); i++) {
            SubjectBean subjectBean = subjectBeanList.get(i);
            if (subjectBean.getSubjectId() == subjectId) {
                spSubject.setSelection(i);
                break;
            }
        }
        // isSetDefaultClass is raised before setSelection so that the grade listener also restores
        // the class when it reacts to this selection. With no matching grade the flag stays false
        // and no class is forced.
        for (int i = 0; i < gradeAddBeenList.size(); i++) {
            GradeAddBean gradeAddBean = gradeAddBeenList.get(i);
            if (gradeAddBean.getGradeId() == gradeId) {
                isSetDefaultClass = true;
                spGrade.setSelection(i);
                break;
            }
        }
    }

    private void setSetDefaultClass() {
        // Searches the class list just installed for the selected grade; only the grade listener
        // calls this.
        for (int i = 0; i < classAddBeenList.size(); i++) {
            ClassAddBean classAddBean = classAddBeenList.get(i);
            if (classAddBean.getClassId() == classId) {
                spClass.setSelection(i);
                break;
            }
        }
    }

    private void addTeaching() {
        // The dialog opens before the request is sent, and its back handler cancels by the tag
        // used below.
        showProgressDialog();
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // All ids are sent as decimal strings and hold the values last stored by the spinner
        // listeners.
        params.put("schoolid", String.valueOf(schoolId));
        params.put("gradeid", String.valueOf(gradeId));
        params.put("classid", String.valueOf(classId));
        params.put("subjectid", String.valueOf(subjectId));
        String requestAddTeachingUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.addTeachingUrl, params, null);
        String requestAddTeachingTag = "add_teaching_request";
        RequestFacade.getRequest(mContext, requestAddTeachingUrl, new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                dismissWaitDialog();
                IntDataBean intDataBean = JsonUtils.fromJson(json, IntDataBean.class);
                if (intDataBean != null) {
                    // A data value of 0 marks success: the activity returns RESULT_OK and closes.
                    // Any other value shows the server message and keeps the screen open.
                    if (intDataBean.getData() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, intDataBean.getMessage());
                    }
                } else {
                    // A body that does not parse goes to the shared error handler with a fallback
                    // add-failed text.
                    ErrorHandler.handleError(mContext, json, getString(R.string.add_failed));
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissWaitDialog();
            }
        }, requestAddTeachingTag);
    }

    private void updateTeaching() {
        showProgressDialog();
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // Same parameters as addTeaching plus the id of the entry being edited, sent to the update
        // endpoint.
        params.put("teachingid", String.valueOf(teachingId));
        params.put("schoolid", String.valueOf(schoolId));
        params.put("gradeid", String.valueOf(gradeId));
        params.put("classid", String.valueOf(classId));
        params.put("subjectid", String.valueOf(subjectId));
        String requesUpdateTeachingUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.updateTeachingUrl, params, null);
        String requestUpdateTeachingTag = "update_teaching_request";
        RequestFacade.getRequest(mContext, requesUpdateTeachingUrl, new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                dismissWaitDialog();
                IntDataBean intDataBean = JsonUtils.fromJson(json, IntDataBean.class);
                if (intDataBean != null) {
                    // Uses the same success rule as addTeaching: 0 returns RESULT_OK and closes
                    // the screen.
                    if (intDataBean.getData() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, intDataBean.getMessage());
                    }
                } else {
                    ErrorHandler.handleError(mContext, json, getString(R.string.save_failed));
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissWaitDialog();
            }
        }, requestUpdateTeachingTag);
    }

    private void showProgressDialog() {
        // The dialog text and the tag cancelled on back both follow isUpdateClass, so they match
        // whichever of addTeaching or updateTeaching opened the dialog.
        showWaitDialog(isUpdateClass ? getString(R.string.saving) : getString(R.string.adding))
                .setCancelable(false).setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                // cancel the request that this dialog is waiting for
                XyApplication.getInstance().cancelRequests(
                        isUpdateClass ? "update_teaching_request" : "add_teaching_request");
                dismissWaitDialog();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Save picks update or add from isUpdateClass, which only getBasicData sets.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_create:
                if (isUpdateClass) {
                    updateTeaching();
                } else {
                    addTeaching();
                }
                break;
        }
    }

    /**
     * Cancels every request this screen may have started so no callback touches views after the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        // These tags must match the literal strings passed in getSchoolClassList, addTeaching and
        // updateTeaching, or those requests would not be cancelled.
        XyApplication.getInstance().cancelRequests("get_school_class_list_request");
        XyApplication.getInstance().cancelRequests("add_teaching_request");
        XyApplication.getInstance().cancelRequests("update_teaching_request");
        super.onDestroy();
    }
}
