/*
 * Shows a drop-down popup with four single-choice grids (year, paper type, area, school type) and
 * passes the chosen ids to a callback when the confirm button is tapped. The constructor fills the
 * four bean lists, checks the beans that match the ids it was given, binds one adapter per grid,
 * and then sets up the window. Each adapter's item click unchecks every bean in its list, checks
 * the tapped one, and writes its id into the outer selected field. Confirm sends those four fields
 * and dismisses the popup; other ways of dismissing report nothing to the callback.
 */
package com.callalio.hzhomework.teachers.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.bean.AreaBean;
import com.callalio.hzhomewok.basemodule.query.AreaQuery;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.PaperTypeBean;
import com.callalio.hzhomework.teachers.bean.SchoolTypeBean;
import com.callalio.hzhomework.teachers.bean.YearBean;
import com.callalio.hzhomework.teachers.viewhelper.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PaperFilterPopup extends PopupWindow
		implements OnClickListener
{

	private final Context context;

	private YearAdapter yearAdapter;

	private AreaAdapter areaAdapter;

	private PaperTypeAdapter paperTypeAdapter;

	private SchoolTypeAdapter schoolTypeAdapter;

	private final List<YearBean> years = new ArrayList<YearBean>();

	private final List<PaperTypeBean> paperTypes = new ArrayList<PaperTypeBean>();

	private List<AreaBean> areas = new ArrayList<AreaBean>();

	private final List<SchoolTypeBean> schoolTypes = new ArrayList<SchoolTypeBean>();

	/**
	 * Year filter id: 0 is the "all" entry, a positive value is a calendar year, and a negative
	 * value is the "earlier" entry.
	 */
	private int selectedYear;

	private int selectedPaperType;

	private int selectedArea;

	private int selectedSchoolType;

	/**
	 * Chooses which paper-type resource arrays loadPaperTypes reads; fixed for the life of the
	 * popup.
	 */
	private final int stage;

	private FilterCallback confirmListener;

	public interface FilterCallback
	{
		/**
		 * Called only from the confirm button, with the four ids current at that moment.
		 */
		void onConfirm(int selectedYear,
				int selectedPaperType,
				int selectedArea,
				int selectedSchoolType);
	}

	public PaperFilterPopup(Context context,
			int selectedYear,
			int selectedPaperType,
			int selectedArea,
			int selectedSchoolType,
			int stage)
	{
		this.context = context;
		this.selectedYear = selectedYear;
		this.selectedPaperType = selectedPaperType;
		this.selectedArea = selectedArea;
		this.selectedSchoolType = selectedSchoolType;
		this.stage = stage;
		View conentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.popup_paper_filter, null);
		// The order matters: syncSelection needs the filled lists, and bindGrids must come after
		// loadAreas because that method replaces the areas list the area adapter is given.
		initData();
		syncSelection();
		bindGrids(conentView);
		setContentView(conentView);

		setupPopup();
	}

	private void initData()
	{

		loadYears();
		loadPaperTypes();
		loadAreas();
		loadSchoolTypes();

	}

	/**
	 * Marks the bean whose id equals each starting selection. If no bean matches, that grid shows
	 * nothing checked, but the field keeps its value and confirm still reports it.
	 */
	private void syncSelection()
	{

		for (YearBean bean : years)
		{
			bean.setChecked(bean.getYear() == selectedYear);
		}
		for (PaperTypeBean bean : paperTypes)
		{
			bean.setChecked(bean.getPaperTypeId() == selectedPaperType);
		}
		for (AreaBean bean : areas)
		{
			bean.setChoosed(bean.getId() == selectedArea);
		}
		for (SchoolTypeBean bean : schoolTypes)
		{
			bean.setChoice(bean.getTypeId() == selectedSchoolType);
		}

	}

	@Override
	public void onClick(View v)
	{
		// Only the confirm button is registered with this listener, in bindGrids.
		switch (v.getId())
		{
			case R.id.confirm:
				if (confirmListener != null)
				{
					confirmListener.onConfirm(selectedYear,
							selectedPaperType,
							selectedArea,
							selectedSchoolType);
				}
				// The callback runs before dismiss, so any dismiss listener fires after onConfirm.
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoffInPixels, int yoffInPixels)
	{
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
		{
			// On API 24 the popup is placed by hand just below the anchor
			int[] location = new int[2];
			anchor.getLocationInWindow(location);

			// The offsets passed in are ignored here: x is always 0, and y is the anchor's bottom
			// in window coordinates plus 1 pixel. The context must be an Activity or the cast
			// throws.
			this.showAtLocation(((Activity) context).getWindow().getDecorView(),
					Gravity.NO_GRAVITY,
					0,
					location[1] + anchor.getHeight() + 1);
		}
		else
		{
			super.showAsDropDown(anchor, xoffInPixels, yoffInPixels);
		}
	}

	private void setupPopup()
	{
		// A non-null background, together with outside touch and focus, lets a tap outside or the
		// back key close the popup.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
	}

	private void loadPaperTypes()
	{
		int[] paperId;
		String[] paperName;
		// Thresholds: stage 10 and up loads high, 7–9 loads middle, 1–6 loads primary, and 0 or
		// below loads all. For example, stage 8 falls past the first test and takes the middle
		// arrays.
		if (stage >= 10)
		{
			paperId = context.getResources().getIntArray(R.array.high_type_id);
			paperName = context.getResources().getStringArray(R.array.high_type);
		}
		else if (stage >= 7)
		{
			paperId = context.getResources()
					.getIntArray(R.array.middle_type_id);
			paperName = context.getResources()
					.getStringArray(R.array.middle_type);
		}
		else if (stage > 0)
		{
			paperId = context.getResources()
					.getIntArray(R.array.primary_type_id);
			paperName = context.getResources()
					.getStringArray(R.array.primary_type);
		}
		else
		{
			paperId = context.getResources().getIntArray(R.array.all_type_id);
			paperName = context.getResources()
					.getStringArray(R.array.all_type);
		}
		// The id and name arrays are paired by index, so the name array must be at least as long
		// as the id array or this loop throws.
		for (int i = 0; i < paperId.length; i++)
		{
			PaperTypeBean paper = new PaperTypeBean(paperId[i], paperName[i]);
			paperTypes.add(paper);
		}

	}

	private void loadYears()
	{

		years.clear();
		YearBean allYear = new YearBean(0, context.getString(R.string.all));
		years.add(allYear);
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		// With the current year Y, i running from -1 to 3 adds Y+1, Y, Y-1, Y-2, Y-3 after the
		// "all" entry at index 0.
		for (int i = -1; i < 4; i++)
		{
			YearBean yearBean = new YearBean(nowYear - i,
					String.valueOf(nowYear - i));
			years.add(yearBean);
		}
		// a negative year marks the "earlier" entry
		int olderYear = -(nowYear - 4);
		YearBean yearBean = new YearBean(olderYear, context.getString(R.string.earlier));
		years.add(yearBean);

	}

	private void loadSchoolTypes()
	{
		// Fixed entries, with id 0 first as the "all" choice, matching the 0 entries the other
		// lists begin with.
		schoolTypes.add(new SchoolTypeBean(0, "全部"));
		schoolTypes.add(new SchoolTypeBean(1, "百强校"));
		schoolTypes.add(new SchoolTypeBean(2, "省重点"));

	}

	/**
	 * Returns this so the setters can be chained after the constructor.
	 */
	public PaperFilterPopup setConfirmListener(FilterCallback confirmListener)
	{
		this.confirmListener = confirmListener;
		return this;
	}

	public PaperFilterPopup setDismissCallback(
			OnDismissListener dismissListener)
	{
		this.setOnDismissListener(dismissListener);
		return this;
	}

	private void loadAreas()
	{
		// Replaces the field rather than filling it, so the list instance changes here.
		areas = new AreaQuery(context).loadAreas();
		// Drops the query's first entry; the query must return at least one area or remove(0)
		// throws.
		areas.remove(0);
		AreaBean area = new AreaBean(0, context.getString(R.string.all_area));
		// Puts an id-0 entry at the front, matching the 0 "all" entries in the other lists.
		areas.add(0, area);

	}

	/**
	 * Holds the same list instance as the outer years field, so bean changes made here are what
	 * syncSelection and the grid both see.
	 */
	class YearAdapter extends BaseAdapter
	{

		private List<YearBean> mData;

		public YearAdapter(List<YearBean> data)
		{
			mData = data;
		}

		@Override
		public int getCount()
		{
			return mData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			YearHolder holder;
			// Recycles views: a new row is inflated only when there is none to reuse, and its
			// TextView is cached in the tag.
			if (convertView == null)
			{
				holder = new YearHolder();
				convertView = View.inflate(context,
						R.layout.grid_item_year,
						null);
				holder.label = (TextView) convertView
						.findViewById(R.id.paper_year);
				convertView.setTag(holder);
			}
			else
			{
				holder = (YearHolder) convertView.getTag();
			}
			YearBean data = mData.get(position);
			// A final copy so the click listener, rebuilt on every bind, refers to this position's
			// bean even when the view is recycled.
			final YearBean yearBean = data;
			holder.label.setText(String.valueOf(data.getName()));
			holder.label.setTextColor(data.isChecked()
					? context.getResources().getColor(R.color.color_white)
					: context.getResources().getColor(R.color.color_4d4d4d));
			holder.label.setBackgroundResource(data.isChecked()
					? R.drawable.selected_background
					: R.drawable.unselected_background);
			holder.label.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Keeps exactly one bean checked: clear all, then check the tapped one.
					for (YearBean year : mData)
					{
						year.setChecked(false);
					}
					yearBean.setChecked(true);
					selectedYear = yearBean.getYear();
					// Redraws the grid so the colours and backgrounds follow the new checked
					// flags.
					yearAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class YearHolder
		{
			private TextView label;
		}

	}

	/**
	 * Same single-choice pattern as YearAdapter, driven by the paperTypes list and
	 * selectedPaperType.
	 */
	class PaperTypeAdapter extends BaseAdapter
	{

		private List<PaperTypeBean> mData;

		public PaperTypeAdapter(List<PaperTypeBean> data)
		{
			mData = data;
		}

		@Override
		public int getCount()
		{
			return mData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			PaperTypeHolder holder;
			if (convertView == null)
			{
				holder = new PaperTypeHolder();
				convertView = View.inflate(context,
						R.layout.grid_item_paper_type,
						null);
				holder.label = (TextView) convertView
						.findViewById(R.id.paper_type);
				convertView.setTag(holder);
			}
			else
			{
				holder = (PaperTypeHolder) convertView.getTag();
			}
			PaperTypeBean data = mData.get(position);
			final PaperTypeBean paperType = data;
			holder.label.setText(data.getPaperTypeName());
			holder.label.setTextColor(data.isChecked()
					? context.getResources().getColor(R.color.color_white)
					: context.getResources().getColor(R.color.color_4d4d4d));
			holder.label.setBackgroundResource(data.isChecked()
					? R.drawable.selected_background
					: R.drawable.unselected_background);
			holder.label.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					for (PaperTypeBean type : mData)
					{
						type.setChecked(false);
					}
					paperType.setChecked(true);
					selectedPaperType = paperType.getPaperTypeId();
					// Rebinds every cell so the old choice loses its selected background.
					paperTypeAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class PaperTypeHolder
		{
			private TextView label;
		}

	}

	/**
	 * Same single-choice pattern, over the areas list as it stood after loadAreas; cells show each
	 * area's short name.
	 */
	class AreaAdapter extends BaseAdapter
	{

		private List<AreaBean> mData;

		public AreaAdapter(List<AreaBean> data)
		{
			mData = data;
		}

		@Override
		public int getCount()
		{
			return mData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			AreaHolder holder;
			if (convertView == null)
			{
				holder = new AreaHolder();
				convertView = View.inflate(context,
						R.layout.grid_item_area,
						null);
				holder.label = (TextView) convertView
						.findViewById(R.id.area_name);
				convertView.setTag(holder);
			}
			else
			{
				holder = (AreaHolder) convertView.getTag();
			}
			AreaBean data = mData.get(position);
			final AreaBean area = data;
			holder.label.setText(data.getShortName());
			holder.label.setTextColor(data.isChoosed()
					? context.getResources().getColor(R.color.color_white)
					: context.getResources().getColor(R.color.color_4d4d4d));
			holder.label.setBackgroundResource(data.isChoosed()
					? R.drawable.selected_background
					: R.drawable.unselected_background);
			holder.label.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					for (AreaBean ar : mData)
					{
						ar.setChoosed(false);
					}
					// Stores the area's id, so the id-0 entry inserted in loadAreas stands for all
					// areas.
					area.setChoosed(true);
					selectedArea = area.getId();
					areaAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class AreaHolder
		{
			private TextView label;
		}

	}

	/**
	 * Same single-choice pattern, over the fixed schoolTypes list and selectedSchoolType.
	 */
	class SchoolTypeAdapter extends BaseAdapter
	{

		private List<SchoolTypeBean> mData;

		public SchoolTypeAdapter(List<SchoolTypeBean> data)
		{
			mData = data;
		}

		@Override
		public int getCount()
		{
			return mData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			SchoolTypeHolder holder;
			if (convertView == null)
			{
				holder = new SchoolTypeHolder();
				convertView = View.inflate(context,
						R.layout.grid_item_school_type,
						null);
				holder.label = (TextView) convertView
						.findViewById(R.id.school_type);
				convertView.setTag(holder);
			}
			else
			{
				holder = (SchoolTypeHolder) convertView.getTag();
			}
			SchoolTypeBean data = mData.get(position);
			final SchoolTypeBean schoolType = data;
			holder.label.setText(data.getTypeName());
			holder.label.setTextColor(data.isChoice()
					? context.getResources().getColor(R.color.color_white)
					: context.getResources().getColor(R.color.color_4d4d4d));
			holder.label.setBackgroundResource(data.isChoice()
					? R.drawable.selected_background
					: R.drawable.unselected_background);
			holder.label.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					for (SchoolTypeBean type : mData)
					{
						type.setChoice(false);
					}
					schoolType.setChoice(true);
					// Writes the tapped id into the outer field that confirm reports.
					selectedSchoolType = schoolType.getTypeId();
					schoolTypeAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class SchoolTypeHolder
		{
			private TextView label;
		}

	}

	/**
	 * Shows the popup when it is hidden and dismisses it when it is showing, so repeated calls
	 * alternate.
	 */
	public void toggle(View anchorView)
	{
		if (!isShowing())
		{
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// The x offset of screen width minus 200 pixels and the y offset of 1 are used only
			// off API 24, where the override above passes them to the platform.
			showAsDropDown(anchorView, width - 200, 1);
		}
		else
		{
			dismiss();
		}

	}

	/**
	 * Wires the confirm button to onClick and gives each grid an adapter over its list; the
	 * adapters keep those list instances.
	 */
	private void bindGrids(View contentView)
	{
		((Button) contentView.findViewById(R.id.confirm))
				.setOnClickListener(this);
		MyGridView gvYear = (MyGridView) contentView
				.findViewById(R.id.gridView_year);
		yearAdapter = new YearAdapter(years);
		gvYear.setAdapter(yearAdapter);
		MyGridView gvPaperType = (MyGridView) contentView
				.findViewById(R.id.gridView_paper_type);
		paperTypeAdapter = new PaperTypeAdapter(paperTypes);
		gvPaperType.setAdapter(paperTypeAdapter);
		MyGridView gvArea = (MyGridView) contentView
				.findViewById(R.id.gridView_area);
		areaAdapter = new AreaAdapter(areas);
		gvArea.setAdapter(areaAdapter);
		MyGridView gvSchoolType = (MyGridView) contentView
				.findViewById(R.id.gridView_school_type);
		schoolTypeAdapter = new SchoolTypeAdapter(schoolTypes);
		gvSchoolType.setAdapter(schoolTypeAdapter);
	}

}
