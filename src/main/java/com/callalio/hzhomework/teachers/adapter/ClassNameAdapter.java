/*
 * Shows class names in a grid and, when a cell is released after a touch, opens
 * SubjectReadingListClassify for that class. getView keeps one inflated view per position in
 * viewCache instead of using convertView, so each position is inflated once and its text is set
 * again on every call. Each bind attaches a fresh touch listener that captures the item and its
 * position; on release it puts the position, the whole class list, the subject name and the
 * channel id into the Intent.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.bean.ClassNameInfo;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.view.information.SubjectReadingListClassify;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ClassNameAdapter extends BaseAdapter {
    private Context context;
    private List<ClassNameInfo> classList;
    private String subjectName;
    private String channelId;
    private LayoutInflater inflater = null;
    /**
     * Keyed by position; the shown code only adds entries, so a position keeps returning the view
     * first inflated for it even if the list changes.
     */
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    public ClassNameAdapter(Context context, List<ClassNameInfo> classList, String SubjectName, String ChannelID) {
        super();
        this.context = context;
        this.classList = classList;
        this.subjectName = SubjectName;
        this.channelId  = ChannelID;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassNameViewHolder mviewHolder = null;
        View mview = null;
        if (viewCache.get(position) == null) {
            mviewHolder = new ClassNameViewHolder();
            mview = inflater.inflate(R.layout.grid_subject_item_v2, null);
            mviewHolder.classNameText = (TextView) mview.findViewById(R.id.tv_class_name);
            mview.setTag(mviewHolder);
            viewCache.put(position, mview);
        } else {
            mview = viewCache.get(position);
            mviewHolder = (ClassNameViewHolder) mview.getTag();
        }

        ClassNameInfo classInfo = classList.get(position);
        mviewHolder.classNameText.setText(classInfo.getClassName());
        // Called on every bind, on the view returned for this position.
        mview.requestFocus();
        // Replaced on each bind so the listener always carries the item now at this position.
        mview.setOnTouchListener(new ClassItemTouchListener(classInfo, position));
        return mview;
    }

    class ClassItemTouchListener implements View.OnTouchListener {

        ClassNameInfo classInfo;
        int position;

        public ClassItemTouchListener(ClassNameInfo classInfo, int position) {
            super();
            this.classInfo = classInfo;
            this.position  = position;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A null item swallows the touch without launching anything.
            if (classInfo == null) {
                return true;
            }
            // Only the release starts the screen, so a press that never releases launches nothing.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // ClickUtils.isFastClick() returning true skips this launch.
                if (ClickUtils.isFastClick()) {
                    return true;
                }
                Intent in = new Intent();
                in.setClass(context, SubjectReadingListClassify.class);
                in.putExtra("position", position);
                // The cast needs the list's runtime class to be Serializable, such as ArrayList,
                // or it throws before the screen starts. The extra keys here must match the ones
                // the receiving screen reads.
                in.putExtra("classNameList", (Serializable) classList);
                in.putExtra("SubjectName", subjectName);
                in.putExtra("mChannelID", channelId);
                context.startActivity(in);
            }
            // Every event is consumed, including ACTION_DOWN, so no other touch or click handling
            // on the cell sees it.
            return true;
        }
    }

    public class ClassNameViewHolder {
        private TextView classNameText;
    }
}
