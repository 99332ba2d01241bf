/*
 * Adapts a ConditionPopup's question types for a flow layout: each item is a TextView showing the
 * type's name, and an item counts as selected when its id equals the owner's selectedQuesType.
 */
package com.callalio.hzhomework.teachers.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.bean.QuesTypeBean;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.FlowItemHolder;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagAdapter;

import java.util.List;

class QuesTypeFlowAdapter extends TagAdapter<QuesTypeBean>
{

	final ConditionPopup owner;

	final LayoutInflater inflater;

	QuesTypeFlowAdapter(ConditionPopup conditionPopup,
			List datas,
			LayoutInflater inflater)
	{
		super(datas);
		this.owner = conditionPopup;
		this.inflater = inflater;
	}

	@Override
	public View getView(FlowItemHolder holder, int position, QuesTypeBean data)
	{
		// Inflated against the owner's tag layout without attaching it, so the layout params come
		// from that parent.
		TextView tv = (TextView) inflater.inflate(R.layout.flow_item_chapter,
				owner.tagLayout,
				false);
		tv.setText(data.getName());
		return tv;
	}

	@Override
	public boolean setSelected(final int position, QuesTypeBean data)
	{
		// Reads the owner's current field on each call, so changing selectedQuesType changes what
		// is shown as selected.
		return data.getId() == owner.selectedQuesType;
	}

}
