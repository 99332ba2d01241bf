/*
 * Lowers one knowledge point's chosen question count by one on a tap, keeping the fragment's total
 * in step and redrawing the list. At zero it changes nothing and shows a toast, so a count never
 * drops below 0.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetClassKPointListResult;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class DecreaseClickListener implements View.OnClickListener
{
    final KPointListFragment.KPointAdapter adapter;
    final GetClassKPointListResult.DataBean kPoint;

    DecreaseClickListener(KPointListFragment.KPointAdapter adapter, GetClassKPointListResult.DataBean kPoint)
    {
        this.adapter = adapter;
        this.kPoint = kPoint;
    }

    @Override
    public void onClick(View view)
    {
        if (kPoint.getQuesAmount() > 0)
        {
            kPoint.setQuesAmount(kPoint.getQuesAmount() - 1);
            KPointListFragment fragment = adapter.fragment;
            // The row amount and the total fall together, so selectedCount stays equal to the sum
            // of all rows' amounts.
            fragment.selectedCount--;
            fragment.notifyCountChanged();
            adapter.notifyDataSetChanged();
        }
        else
        {
            ToastUtils.showToast(adapter.fragment.context, adapter.fragment.getString(R.string.select_count_more_than_min));
        }
    }
}
