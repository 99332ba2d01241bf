/*
 * Shows one subject's paged list of search records and lets the user check and delete them.
 * onCreateView wires the views and subscribes to the SearchViewModel's record and status data,
 * then requests a page. Page 1 replaces the list that the adapter shares, and later pages add to
 * it. SettingsState events on EventBus turn edit mode on and off, and in edit mode a tap toggles a
 * record's check. The delete button asks for confirmation and then sends the checked photo ids; a
 * successful delete drops the checked rows locally and posts a SizeHolder.
 */
package app.photosearch.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;
import app.res.string.StringIds;
import app.photosearch.adapter.SearchRecordAdapter;
import app.config.ServerUrls.UserConfig;
import app.model.SettingsState;
import app.model.SizeHolder;
import app.network.callback.SignUtil;
import app.photosearch.upload.LogUtils;
import app.photosearch.upload.ToastUtils;
import photo.search.SearchViewModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.callalio.hzhomework.photosearch.activity.SearchResultActivity;
import com.callalio.hzhomework.photosearch.activity.TeacherSearchResultActivity;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchRecordBean;
import com.callalio.hzhomework.photosearch.view.ConfirmDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 搜题记录
 */
public class SearchRecordFragment extends Fragment implements View.OnClickListener {

  /**
   * Read from the arguments and sent as the subject parameter; compared with SettingsState levels
   * so only the matching fragment reacts to edit toggles.
   */
  private int subjectId = 0;

  private Context context;

  private LinearLayout loadingLayout;
  private SmartRefreshLayout refreshLayout;
  /**
   * Page to request, counted from 1; it is reset to 1 in readArguments, in observeViewModel and on
   * a zero-size SizeHolder.
   */
  int pageIndex = 1;

  private int checkedCount = 0;//多选的条目数
  /**
   * The adapter holds this same list instance, so it is only changed in place (clear, addAll,
   * remove) and each change is followed by a notify call.
   */
  private List<SearchRecordBean.DataBean.ListBean> records = new ArrayList<>();//搜题记录
  private SearchRecordAdapter adapter;

  private LinearLayout operateLayout; //编辑界面控制
  private Button deleteButton;  //删除按钮

  private SearchViewModel viewModel;

  /**
   * Holds the last enabled flag from any SettingsState, even one for another subject; newly loaded
   * rows take it as their edited flag.
   */
  private boolean editMode = false;

  /**
   * Uses context, so it must run after onAttach, and it must run before loadRecords because
   * observeViewModel creates the viewModel that loadRecords calls.
   */
  private void findViewsAndSetListener(View contentView) {

    //显示加载界面
    loadingLayout = (LinearLayout) contentView.findViewById(ResourceIds.ll_loading);

    //列表项刷新控件
    refreshLayout = (SmartRefreshLayout) contentView.findViewById(ResourceIds.refresh_layout);
    refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener(this));

    //删除按钮操作层
    operateLayout = (LinearLayout) contentView.findViewById(ResourceIds.operateLayout);

    //全选按钮
    contentView.findViewById(ResourceIds.chooseAllBtn).setOnClickListener(this);

    //删除按钮
    deleteButton = (Button) contentView.findViewById(ResourceIds.okBtn);
    deleteButton.setOnClickListener(this);

    //历史列表
    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(ResourceIds.rv_multi_paper_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));

    adapter = new SearchRecordAdapter(context, records, new ReloadHandler(this));

    // In edit mode a tap flips the checked flag and recounts. Otherwise the teacher flag picks
    // which result screen opens for the record's first photo. A record with no photos throws on
    // get(0), the catch absorbs it, and the tap does nothing.
    adapter.setOnItemClickListener(((adapter, view, position) -> {
      try {
        SearchRecordBean.DataBean.ListBean bean = records.get(position);
        if (bean.isEdited()) {
          bean.setChecked(!bean.isChecked());
          adapter.notifyItemChanged(position);
          updateCheckedCount();
        } else {
          //最近搜题记录跳转
          if (UserConfig.teacherUser) {
            TeacherSearchResultActivity.startForResult(context, this, bean.getRecId(), bean.getPhotos().get(0).getImgPath(), bean.getPhotos().get(0).getId(), true);
          } else {
            SearchResultActivity.startForResult(context, this, bean.getRecId(), bean.getPhotos().get(0).getImgPath(), bean.getPhotos().get(0).getId(), true);
          }
        }
      } catch (Exception e) {
      }
    }));

    recyclerView.setAdapter(adapter);

    observeViewModel();
  }

  /**
   * 计算已选记录个数并更新删除按钮
   */
  final void updateCheckedCount() {
    checkedCount = 0;
    Iterator<SearchRecordBean.DataBean.ListBean> it = records.iterator();
    SearchRecordBean.DataBean.ListBean quesBody;
    while (it.hasNext()) {
      quesBody = it.next();
      if (quesBody.isChecked()) {
        checkedCount++;
      }
    }
    // The label is plain at zero and capped above 99: 3 checked gives 删除(3), and 120 gives
    // 删除(99+).
    if (checkedCount == 0) {
      deleteButton.setText("删除");
    } else if (checkedCount > 99) {
      deleteButton.setText("删除" + "(99+)");
    } else {
      deleteButton.setText("删除" + "(" + checkedCount + ")");
    }

    LogUtils.printTagged("recordQuesList:", "：" + checkedCount);
  }


  /**
   * Runs on every record response, so both the pull-refresh and load-more indicators stop
   * whichever one started the request.
   */
  private void finishLoading() {
    loadingLayout.setVisibility(View.GONE);
    refreshLayout.setVisibility(View.VISIBLE);
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }

  /**
   * Expects arguments set by newInstance; getInt gives 0 when SUBJECT_ID is absent.
   */
  private void readArguments() {
    pageIndex = 1;
    subjectId = getArguments().getInt("SUBJECT_ID");
  }

  /**
   * The observers are tied to the view lifecycle, so each new view created by onCreateView
   * registers them again.
   */
  private void observeViewModel() {
    viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
    pageIndex = 1;

    viewModel.getRecordData().observe(getViewLifecycleOwner(), quesList -> {
      finishLoading();
      if (pageIndex == 1) {
        records.clear();
      }

      // A null or empty page leaves the list as it is, so loading past the last page adds nothing.
      if ((quesList.getData().getList() != null) && (quesList.getData().getList().size() > 0)) {
        for (SearchRecordBean.DataBean.ListBean bean : quesList.getData().getList()) {
          // Rows loaded during editing inherit edit mode, so they show as selectable at once.
          bean.setEdited(editMode);
        }
        records.addAll(quesList.getData().getList());
        adapter.notifyDataSetChanged();
      }

      // The empty view is set only when no record at all has been loaded.
      if (records.size() == 0) {
        View emptyView = LayoutInflater.from(context).inflate(LayoutRes.photosearch_layout_empty, null);
        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
      }
    });

    viewModel.getStatusData().observe(getViewLifecycleOwner(), progressBean -> {
      if (progressBean != null) {
        if (progressBean.isData()) {
          ToastUtils.showToast(context, "删除成功！");

          // Walks backwards so removals don't shift the indexes still to visit; with 5 rows and
          // rows 1 and 3 checked, row 3 goes first and row 1 keeps its index.
          for (int i = (records.size() - 1); i > -1; i--) {
            SearchRecordBean.DataBean.ListBean quesListBean = records.get(i);
            if (quesListBean.isChecked()) {
              records.remove(quesListBean);
            }
          }

          //刷新搜索界面记录
          SizeHolder holder = new SizeHolder();
          // Tells other listeners that the records changed; this fragment's own SizeHolder handler
          // reloads only when the size is 0.
          EventBus.getDefault().post(holder);

          adapter.notifyDataSetChanged();
          // All checked rows are gone, so the count label goes back to plain text.
          deleteButton.setText("删除");
        } else {
          ToastUtils.showToast(context, progressBean.getMessage());
        }
      }
    });
  }

  /**
   * 删除搜题记录
   */
  public void deleteSelected() {

    // Joins the first photo id of each checked record that has photos; ids 12 and 40 give
    // "12,40,", and the trim below turns that into "12,40".
    StringBuilder stringBuilder = new StringBuilder();
    for (SearchRecordBean.DataBean.ListBean bean : records) {
      if (bean.isChecked() && !bean.getPhotos().isEmpty()) {
        stringBuilder.append(bean.getPhotos().get(0).getId());
        stringBuilder.append(",");
      }
    }
    String deleteIds = stringBuilder.toString();
    // Checked rows with no photos add nothing, so if every checked row lacks photos the user is
    // asked to select records.
    if (deleteIds.length() > 0) {
      deleteIds = deleteIds.substring(0, deleteIds.length() - 1);
    } else {
      ToastUtils.showToast(context, "请选择需要删除的搜题记录");
      return;
    }

    HashMap<String, String> params = new HashMap<>(5);
    params.put("photoIds", deleteIds);
    params.put("questionId", "0");

    // Signs the whole map, so every parameter must be put before this call.
    SignUtil.sign(params);
    viewModel.loadStatus(params);
  }

  /**
   * 获取搜题记录数据
   */
  public void loadRecords() {
    // Asks for page pageIndex of 20 rows for subjectId; the result arrives through the record
    // observer, not as a return value.
    HashMap<String, String> params = new HashMap<>(6);
    params.put("subject", String.valueOf(subjectId));
    params.put("index", String.valueOf(pageIndex));
    params.put("pageSize", String.valueOf(pageSize));

    SignUtil.sign(params);
    viewModel.loadRecords(params);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case 0:
        // With RESULT_OK, removes the row whose recId matches the REC_ID sent back, stopping at
        // the first match.
        if (resultCode == Activity.RESULT_OK) {
          String recId = data.getStringExtra("REC_ID");
          Iterator<SearchRecordBean.DataBean.ListBean> it = records.iterator();
          SearchRecordBean.DataBean.ListBean bean;
          while (it.hasNext()) {
            bean = it.next();
            if (bean.getRecId().equals(recId)) {
              records.remove(bean);
              break;
            }
          }
          adapter.notifyDataSetChanged();
        }
        break;
    }
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for inflating views, building the adapter and showing toasts.
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == ResourceIds.chooseAllBtn) { //全选
      for (SearchRecordBean.DataBean.ListBean bean : records) {
        bean.setChecked(true);
      }
      adapter.notifyDataSetChanged();
    } else if (id == ResourceIds.okBtn) {
      // Builds the same id list as deleteSelected only to decide whether to open the dialog;
      // deletion runs in deleteSelected when the confirm button fires.
      StringBuilder stringBuilder = new StringBuilder();
      for (SearchRecordBean.DataBean.ListBean bean : records) {
        if (bean.isChecked() && !bean.getPhotos().isEmpty()) {
          stringBuilder.append(bean.getPhotos().get(0).getId());
          stringBuilder.append(",");
        }
      }
      String deleteIds = stringBuilder.toString();
      if (deleteIds.length() > 0) {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        confirmDialogFragment.setSureText(getResources().getString(StringIds.photosearch_search_record_sure));
        confirmDialogFragment.setCancelText(getResources().getString(StringIds.photosearch_search_record_cancel));
        confirmDialogFragment.setMessageText(getResources().getString(StringIds.photosearch_search_record_deletetip));
        confirmDialogFragment.setSureListener(() -> {
          deleteSelected();
        });
        confirmDialogFragment.show(getFragmentManager().beginTransaction(), null);
      } else {
        ToastUtils.showToast(context, "请选择需要删除的搜题记录");
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the fragment's whole lifetime, not just its view, and released in onDestroy.
    EventBus.getDefault().register(this);
    readArguments();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(LayoutRes.photosearch_fragment_ques_list, null);
    findViewsAndSetListener(contentView);
    // Must follow findViewsAndSetListener, which creates the viewModel this call uses.
    loadRecords();
    return contentView;
  }


  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }


  public void onEvent(SettingsState settingsState) {
    // Stored before the subject check, so every fragment keeps the latest toggle, but only the one
    // whose subjectId equals the level changes its rows and layout.
    editMode = settingsState.isEnabled();

    if (settingsState.getLevel() != subjectId) {
      return;
    }

    // Entering edit mode unchecks every row, so the count below comes out 0 and the button reads
    // 删除.
    if (settingsState.isEnabled()) {
      operateLayout.setVisibility(View.VISIBLE);
      for (SearchRecordBean.DataBean.ListBean bean : records) {
        bean.setEdited(true);
        bean.setChecked(false);
      }
      checkedCount = 0;
      for (SearchRecordBean.DataBean.ListBean bean : records) {
        if (bean.isChecked()) {
          checkedCount++;
        }
      }
      if (checkedCount == 0) {
        deleteButton.setText("删除");
      } else if (checkedCount > 99) {
        deleteButton.setText("删除" + "(99+)");
      } else {
        deleteButton.setText("删除" + "(" + checkedCount + ")");
      }
    } else {
      // Leaving edit mode hides the delete bar and clears both the edited and checked flags.
      operateLayout.setVisibility(View.GONE);
      for (SearchRecordBean.DataBean.ListBean bean : records) {
        bean.setEdited(false);
        bean.setChecked(false);
      }
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * Rows per page, sent as pageSize with each records request.
   */
  private final int pageSize = 20;

  /**
   * Stores subjectId under SUBJECT_ID, the key that readArguments reads.
   */
  public static SearchRecordFragment newInstance(int subjectId) {
    final SearchRecordFragment searchRecordFragment = new SearchRecordFragment();
    Bundle args = new Bundle();
    args.putInt("SUBJECT_ID", subjectId);
    searchRecordFragment.setArguments(args);
    return searchRecordFragment;
  }


  //接收刷新记录通知
  public void onEvent(SizeHolder holder) {
    // Only a size of 0 restarts from page 1; any other size is ignored.
    if (0 == holder.getSize()) {
      pageIndex = 1;
      loadRecords();
    }
  }

}
