/*
 * Shows received notices in a list, one row per entry of the supplied list. getView inflates the
 * row layout only when no recycled view is offered, caches its four text views in a ViewHolder
 * kept as the view's tag, then fills sender, month-day date, title and brief from the entry. Read
 * entries are drawn all in dark gray, unread ones in black and lighter grays.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;

import java.util.List;

public class NoticeReceiveAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself, not a copy. getCount and getView read it on every call, so it must
     * be non-null, and later changes to it are seen by later calls.
     */
    private List<GetNoticeReceiveListBean.DataEntity> items;


    public NoticeReceiveAdapter(Context context,List<GetNoticeReceiveListBean.DataEntity> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // children are cached in a holder set as its tag. Otherwise the holder stored here earlier
        // is read back from the tag, and findViewById is skipped.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_notice_list,null);
            holder=new ViewHolder();
            holder.senderView=convertView.findViewById(R.id.senderView);
            holder.dateView=convertView.findViewById(R.id.date_view);
            holder.titleView=convertView.findViewById(R.id.title_view);
            holder.briefView=convertView.findViewById(R.id.brief_view);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        GetNoticeReceiveListBean.DataEntity item=items.get(position);
        holder.senderView.setText(item.getSenderName());
        // The raw create date and the context go to TextFormatUtils.formatMonthDay, and its result
        // is shown as the date text.
        holder.dateView.setText(TextFormatUtils.formatMonthDay(context,item.getCreateDate()));
        holder.titleView.setText(item.getTitle());
        holder.briefView.setText(item.getBrief());

        // Both branches set all four colors because a recycled row keeps the colors of the entry
        // it last showed. Dropping one setter would let an unread row keep read-gray text, or a
        // read row keep black text.
        if (item.isReaded()){
            holder.senderView.setTextColor(context.getResources().getColor(R.color.gray_dark));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.gray_dark));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_dark));
            holder.briefView.setTextColor(context.getResources().getColor(R.color.gray_dark));
        }else {
            holder.senderView.setTextColor(context.getResources().getColor(R.color.black));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.gray));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            holder.briefView.setTextColor(context.getResources().getColor(R.color.gray_light));
        }
        return convertView;
    }

    /**
     * Holds the row's four text views, so the lookups by id run only once per inflated row.
     */
    class ViewHolder{
        TextView senderView;
        TextView dateView;
        TextView titleView;
        TextView briefView;
    }
}
