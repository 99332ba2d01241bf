/*
 * Single-choice paper type picker shown as a drop-down. The constructor loads types from the id
 * and name arrays, marks the one matching the initial type and builds a grid. Tapping a cell moves
 * the check mark and updates selectedType. The confirm button passes selectedType to the
 * PaperTypeListener and closes the popup. toggle sizes the popup before showing it, so that it
 * reaches down to the bottom of a given container.
 */
package com.callalio.hzhomework.teachers.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.PaperTypeBean;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class PaperTypePopup extends PopupWindow implements View.OnClickListener {
    private PaperTypeListener listener;
    private Context context;
    private PaperTypeAdapter adapter;
    private List<PaperTypeBean> paperTypes = new ArrayList<>();
    /**
     * Holds the initial id until a cell is tapped, and is sent unchanged if the user confirms
     * without choosing.
     */
    private int selectedType;

    public PaperTypePopup(Context context, int selectedType) {
        this.context = context;
        this.selectedType = selectedType;
        View contentView = ((LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_paper_type, null);
        // Types must be loaded before markSelected sets their flags and before initViews hands the
        // list to the adapter.
        initPaperTypes();
        markSelected();
        initViews(contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void markSelected() {
        for (PaperTypeBean bean : paperTypes) {
            bean.setChecked(bean.getPaperTypeId() == selectedType);
        }
    }

    @Override
    public void onClick(View v) {
        // Passes selectedType to the listener and then dismisses; with no listener set, a confirm
        // tap leaves the popup open.
        int id = v.getId();
        if (id == R.id.btn_condition_popup_sure) {
            if (listener != null) {
                listener.onPaperTypeSelected(selectedType);
                dismiss();
            }
        }
    }

    public PaperTypePopup setListener(PaperTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public PaperTypePopup setDismissListener(OnDismissListener onDismissListener) {
        setOnDismissListener(onDismissListener);
        return this;
    }

    private void initPaperTypes() {
        // Ids and names are paired by index, so the names array must be at least as long as the
        // ids array.
        int[] ids = context.getResources().getIntArray(R.array.paper_type_ids);
        String[] names = context.getResources().getStringArray(R.array.paper_type_names);
        for (int i = 0; i < ids.length; i++) {
            PaperTypeBean bean = new PaperTypeBean(ids[i], names[i]);
            paperTypes.add(bean);
        }
    }

    private void initViews(View contentView) {
        MyGridView gvPaperType = contentView.findViewById(R.id.paper_type_grid);
        // The handler reads adapter only when a cell is tapped, which happens after the assignment
        // below, so the order works.
        gvPaperType.setOnItemClickListener((adapterView, view, i, l) -> {
            PaperTypeBean bean = paperTypes.get(i);
            for (PaperTypeBean paperType : paperTypes) {
                paperType.setChecked(false);
            }
            bean.setChecked(true);
            selectedType = bean.getPaperTypeId();
            adapter.notifyDataSetChanged();
        });
        adapter = new PaperTypeAdapter(paperTypes);
        gvPaperType.setAdapter(adapter);
        Button sure = contentView.findViewById(R.id.btn_condition_popup_sure);
        sure.setOnClickListener(this);
    }

    public void toggle(View anchor, View container) {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            int[] loca1 = new int[2];
            anchor.getLocationInWindow(loca1);
            int[] loca2 = new int[2];
            container.getLocationInWindow(loca2);
            // Height runs from the anchor's top to the container's bottom in window coordinates,
            // minus 2: an anchor top of 150, container top of 100 and container height of 900 give
            // 100 + 900 - 150 - 2 = 848.
            this.setHeight(loca2[1] + container.getHeight() - loca1[1] - 2);
            this.showAsDropDown(anchor, 0, 2);
        }
    }

    public interface PaperTypeListener {
        /**
         * @param paperType 选中的试卷类型id
         */
        void onPaperTypeSelected(int paperType);
    }

    /**
     * Recycles rows through a tagged holder; checked types get white text on the checked drawable.
     */
    private class PaperTypeAdapter extends BaseAdapter {
        private List<PaperTypeBean> items;

        public PaperTypeAdapter(List<PaperTypeBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PaperTypeHolder holder;
            if (view == null) {
                holder = new PaperTypeHolder();
                view = View.inflate(context, R.layout.filter_item_normal, null);
                holder.label = view.findViewById(R.id.paper_type_label);
                view.setTag(holder);
            } else {
                holder = (PaperTypeHolder) view.getTag();
            }
            PaperTypeBean bean = items.get(i);
            holder.label.setText(bean.getPaperTypeName());
            holder.label.setTextColor(bean.isChecked() ? context.getResources().getColor(R.color.white)
                    : context.getResources().getColor(R.color.explain_text_color));
            holder.label.setBackgroundResource(bean.isChecked() ? R.drawable.filter_label_checked
                    : R.drawable.filter_label_normal);
            return view;
        }

        class PaperTypeHolder {
            private TextView label;
        }
    }
}
