/*
 * Shows one adjustable question count per source item for a single difficulty level, reading
 * either knowledge points (sourceType 0) or catalog nodes (any other sourceType). The get, set and
 * max helpers map difficulty 1 to 5 onto the A to E fields of the chosen item, for
 * QuesCountAdapter, which receives this fragment. When a ParentQuesNumberEvent for the same
 * difficulty arrives, the count is written, the list redrawn and a RefreshEvent posted so other
 * listeners can update.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.CatalogNodeBean;
import com.callalio.hzhomework.teachers.bean.KnowledgePointBean;
import com.callalio.hzhomework.teachers.event.ParentQuesNumberEvent;
import com.callalio.hzhomework.teachers.event.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class QuesDifficultyFragment extends BaseFragment {
	@Bind(R.id.lv_easy_qeus_num) ListView lvEasyQeusNum;
	
	int difficulty;//难度
	int sourceType=0;//选择是知识点0还是目录1
	List<KnowledgePointBean> knowledgePoints;//导入的知识点数据
	List<CatalogNodeBean> catalogNodes;//导入的目录数据
	QuesCountAdapter adapter;//难度适配器
	
	/**
	 * Stores the difficulty directly; onCreateView replaces it when an arguments bundle is
	 * present.
	 */
	public QuesDifficultyFragment(int difficulty){
		this.difficulty=difficulty;
	}
	
	/**
	 * The framework recreates fragments through the public no-argument constructor, which leaves
	 * difficulty 0 until the arguments set it.
	 */
	public QuesDifficultyFragment(){
	}
	
	/**
	 * Must run after onCreateView, because it sets the adapter on the bound list; it also creates
	 * the adapter that onEvent later refreshes.
	 */
	public void setSourceData(int sourceType,List<KnowledgePointBean> knowledgePoints,List<CatalogNodeBean> catalogNodes){
		this.sourceType=sourceType;
		this.knowledgePoints=knowledgePoints;
		this.catalogNodes=catalogNodes;
		adapter=new QuesCountAdapter(this);
		lvEasyQeusNum.setAdapter(adapter);
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_quesdifficulty, null);
		Bundle data = getArguments();
		if (data!=null){
			// A bundle without QuesDiff yields 0, which the count helpers treat as difficulty 1
			// and for which getMaxCount returns 0.
			difficulty= data.getInt("QuesDiff");
		}
		// Registered here and unregistered in onDestroy; a second onCreateView for the same
		// instance keeps the existing registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		ButterKnife.bind(this, v);
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	/**
	 * Example: sourceType 0, difficulty 3 and position 2 return
	 * knowledgePoints.get(2).getCurrentCountC(); an unknown difficulty reads the A count.
	 */
	final int getCurrentCount(int position) {
		int count = 0;
		
		if (sourceType == 0) {
			switch (difficulty) {
			case 1:
				count = knowledgePoints.get(position).getCurrentCountA();
				break;
			case 2:
				count = knowledgePoints.get(position).getCurrentCountB();
				break;
			case 3:
				count = knowledgePoints.get(position).getCurrentCountC();
				break;
			case 4:
				count = knowledgePoints.get(position).getCurrentCountD();
				break;
			case 5:
				count = knowledgePoints.get(position).getCurrentCountE();
				break;
			default: 
				count = knowledgePoints.get(position).getCurrentCountA();
			}
		} else {
			switch (difficulty) {
			case 1:
				count = catalogNodes.get(position).getCurrentCountA();
				break;
			case 2:
				count = catalogNodes.get(position).getCurrentCountB();
				break;
			case 3:
				count = catalogNodes.get(position).getCurrentCountC();
				break;
			case 4:
				count = catalogNodes.get(position).getCurrentCountD();
				break;
			case 5:
				count = catalogNodes.get(position).getCurrentCountE();
				break;
			default:
				count = catalogNodes.get(position).getCurrentCountA();
			}
		}
		return count;
	}

	/**
	 * Writes into the beans of the list passed to setSourceData, so any other holder of the same
	 * list sees the change.
	 */
	final void setCurrentCount(int position, int newValue) {
		if (sourceType == 0) {
			switch (difficulty) {
			case 1:
				 knowledgePoints.get(position).setCurrentCountA(newValue);
				break;
			case 2:
				 knowledgePoints.get(position).setCurrentCountB(newValue);
				break;
			case 3:
				 knowledgePoints.get(position).setCurrentCountC(newValue);
				break;
			case 4:
				 knowledgePoints.get(position).setCurrentCountD(newValue);
				break;
			case 5:
				 knowledgePoints.get(position).setCurrentCountE(newValue);
				break;
			default: 
				 knowledgePoints.get(position).setCurrentCountA(newValue);
			}
		} else {
			switch (difficulty) {
			case 1:
				 catalogNodes.get(position).setCurrentCountA(newValue);
				break;
			case 2:
				 catalogNodes.get(position).setCurrentCountB(newValue);
				break;
			case 3:
				 catalogNodes.get(position).setCurrentCountC(newValue);
				break;
			case 4:
				 catalogNodes.get(position).setCurrentCountD(newValue);
				break;
			case 5:
				 catalogNodes.get(position).setCurrentCountE(newValue);
				break;
			default:
				 catalogNodes.get(position).setCurrentCountA(newValue);
			}
		}
	}

	/**
	 * Unlike the count helpers, an unknown difficulty has no fallback here and returns 0.
	 */
	final int getMaxCount(int position) {
		int maxCount = 0;
		if (sourceType == 0) {
			switch (difficulty) {
			case 1:
				maxCount = knowledgePoints.get(position).getMaxcountA();
				break;
			case 2:
				maxCount = knowledgePoints.get(position).getMaxcountB();
				break;
			case 3:
				maxCount = knowledgePoints.get(position).getMaxcountC();
				break;
			case 4:
				maxCount = knowledgePoints.get(position).getMaxcountD();
				break;
			case 5:
				maxCount = knowledgePoints.get(position).getMaxcountE();
				break;
			default: 
				
			}
		} else {
			switch (difficulty) {
			case 1:
				maxCount = catalogNodes.get(position).getMaxcountA();
				break;
			case 2:
				maxCount = catalogNodes.get(position).getMaxcountB();
				break;
			case 3:
				maxCount = catalogNodes.get(position).getMaxcountC();
				break;
			case 4:
				maxCount = catalogNodes.get(position).getMaxcountD();
				break;
			case 5:
				maxCount = catalogNodes.get(position).getMaxcountE();
				break;
			default:
				
			}
		}
		return maxCount;
	}
	
	
	
	/**
	 * EventBus delivers every ParentQuesNumberEvent to each registered instance; only the fragment
	 * whose difficulty matches acts, and it relies on setSourceData having created adapter.
	 */
	public void onEvent(ParentQuesNumberEvent event){
		
		//更改对应难度的值
		if (event.getDifficulty() == difficulty){
			setCurrentCount(event.getPosition(), event.getValue());
			adapter.notifyDataSetChanged();
			//更改之后通知刷新
			EventBus.getDefault().post(new RefreshEvent());
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView; onDestroyView unbinds the list view before
		// this, while the registration lasts until here.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		ButterKnife.unbind(this);
		super.onDestroyView();		
	}
	
	
}
