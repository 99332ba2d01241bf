/*
 * Raises one knowledge point's chosen question count by one on a tap, bounded by two limits
 * checked in order. The first is the fragment-wide total, then the point's own question count.
 * Hitting either limit shows its own toast and changes nothing.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetClassKPointListResult;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class IncreaseClickListener implements View.OnClickListener
{
    final KPointListFragment.KPointAdapter adapter;
    final GetClassKPointListResult.DataBean kPoint;

    IncreaseClickListener(KPointListFragment.KPointAdapter adapter, GetClassKPointListResult.DataBean kPoint)
    {
        this.adapter = adapter;
        this.kPoint = kPoint;
    }

    @Override
    public void onClick(View view)
    {
        KPointListFragment fragment = adapter.fragment;
        // upper limit of selected questions
        if (fragment.selectedCount >= 20)
        {
            ToastUtils.showToast(fragment.context, adapter.fragment.getString(R.string.select_count_more_than_max));
            return;
        }
        // With quesCount 5, an amount of 4 becomes 5 and selectedCount grows by one; at 5 the tap
        // is refused. A total of 20 is refused earlier, even when the point still has room.
        if (kPoint.getQuesAmount() < kPoint.getQuesCount())
        {
            kPoint.setQuesAmount(kPoint.getQuesAmount() + 1);
            fragment.selectedCount++;
            fragment.notifyCountChanged();
            adapter.notifyDataSetChanged();
        }
        else
        {
            ToastUtils.showToast(adapter.fragment.context, adapter.fragment.getString(R.string.num_of_this_kpoint_not_up_to_standard));
        }
    }
}
