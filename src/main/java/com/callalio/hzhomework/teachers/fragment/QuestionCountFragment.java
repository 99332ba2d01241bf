/*
 * Lists knowledge points or catalog nodes, each with a question count for one difficulty level,
 * using fields A to E for levels 1 to 5. A row can be checked or unchecked, its count can be
 * stepped down or up within the row's maximum, or the count can be opened in
 * SetAutoParentQuesNumberActivity. IntTriple events received over EventBus update a row when their
 * difficulty matches this one. Every change re-renders the list and posts
 * QuestionCountChangedEvent. setData must run after onCreateView, which creates binding, and
 * before any tap or event, since the lists and adapter are null until then.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.databinding.ListContentBinding;
import com.callalio.hzhomework.teachers.event.IntTriple;
import com.callalio.hzhomework.teachers.event.QuestionCountChangedEvent;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.SetAutoParentQuesNumberActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 设置题目数量的ListView页面，用于回调到Activity
 */
public class QuestionCountFragment extends BaseFragment {


    /**
     * Only 0 selects knowledge points in the getters and setters; any other value is treated as
     * catalog mode there.
     */
    private int mode = 0; // 0 - 知识点模式, 1 - 目录模式
    /**
     * Chooses the count fields: 1 to 5 map to A to E. Other values fall back to A for current
     * counts but give a maximum of 0.
     */
    private int difficulty; // 难度值
    private ListContentBinding binding;
    private List<KnowledgePointBean> knowledgePoints;
    private List<CatalogNodeBean> catalogNodes;
    private QuestionCountFragment.QuestionCountAdapter adapter;

    public QuestionCountFragment() {
    }

    /**
     * A fragment rebuilt by the framework uses the no-argument constructor, so this value survives
     * only if it is also in the arguments.
     */
    public QuestionCountFragment(int difficulty) {
        this.difficulty = difficulty;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.list_content, container, false);


        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which overrides any constructor value and
            // gives the fallback difficulty behaviour.
            difficulty = bundle.getInt("QuesDiff");
        }

        // Listen for activity event
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        // Unregistered only when the fragment is destroyed, so events still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus calls this by its name. The second value must equal this difficulty; the first is
     * the row index and the third the new count. For example, (3, 2, 5) sets row 3's count B to 5,
     * while fragments for other difficulties ignore it.
     */
    public void onEvent(IntTriple intTriple) {
        if (intTriple.getSecond() == difficulty) {
            setCurrentCount(intTriple.getFirst(), intTriple.getThird());
            adapter.notifyDataSetChanged();
            // 发送总数更新事件
            EventBus.getDefault().post(new QuestionCountChangedEvent());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Writes into the caller's bean, because the lists are held by reference.
     */
    private void setCurrentCount(int i, int num) {
        if (mode == 0) {
            switch (difficulty) {
                case 1:
                    knowledgePoints.get(i).setCurrentCountA(num);
                    break;
                case 2:
                    knowledgePoints.get(i).setCurrentCountB(num);
                    break;
                case 3:
                    knowledgePoints.get(i).setCurrentCountC(num);
                    break;
                case 4:
                    knowledgePoints.get(i).setCurrentCountD(num);
                    break;
                case 5:
                    knowledgePoints.get(i).setCurrentCountE(num);
                    break;
                default:
                    knowledgePoints.get(i).setCurrentCountA(num);
            }
        } else {
            switch (difficulty) {
                case 1:
                    catalogNodes.get(i).setCurrentCountA(num);
                    break;
                case 2:
                    catalogNodes.get(i).setCurrentCountB(num);
                    break;
                case 3:
                    catalogNodes.get(i).setCurrentCountC(num);
                    break;
                case 4:
                    catalogNodes.get(i).setCurrentCountD(num);
                    break;
                case 5:
                    catalogNodes.get(i).setCurrentCountE(num);
                    break;
                default:
                    catalogNodes.get(i).setCurrentCountA(num);
            }
        }
    }

    /**
     * Builds a new adapter on each call; binding must already exist from onCreateView.
     */
    public void setData(int mode, List<KnowledgePointBean> knowledges, List<CatalogNodeBean> catalogs) {
        this.mode = mode;
        this.knowledgePoints = knowledges;
        this.catalogNodes = catalogs;

        adapter = new QuestionCountAdapter();
        binding.listView.setAdapter(adapter);
    }


    /**
     * The value shown in each row and used as the start point for the plus and minus steps.
     */
    private int getCurrentCount(int i) {
        if (mode == 0) {
            switch (difficulty) {
                case 1:
                    return knowledgePoints.get(i).getCurrentCountA();
                case 2:
                    return knowledgePoints.get(i).getCurrentCountB();
                case 3:
                    return knowledgePoints.get(i).getCurrentCountC();
                case 4:
                    return knowledgePoints.get(i).getCurrentCountD();
                case 5:
                    return knowledgePoints.get(i).getCurrentCountE();
                default:
                    return knowledgePoints.get(i).getCurrentCountA();
            }
        } else {
            switch (difficulty) {
                case 1:
                    return catalogNodes.get(i).getCurrentCountA();
                case 2:
                    return catalogNodes.get(i).getCurrentCountB();
                case 3:
                    return catalogNodes.get(i).getCurrentCountC();
                case 4:
                    return catalogNodes.get(i).getCurrentCountD();
                case 5:
                    return catalogNodes.get(i).getCurrentCountE();
                default:
                    return catalogNodes.get(i).getCurrentCountA();
            }
        }
    }

    /**
     * Upper bound for the plus button and the editor; any difficulty outside 1 to 5 yields 0, so
     * the plus button then never increases the count.
     */
    private int getMaxCount(int i) {
        if (mode == 0) {
            if (difficulty == 1) {
                return knowledgePoints.get(i).getMaxcountA();
            } else if (difficulty == 2) {
                return knowledgePoints.get(i).getMaxcountB();
            } else if (difficulty == 3) {
                return knowledgePoints.get(i).getMaxcountC();
            } else if (difficulty == 4) {
                return knowledgePoints.get(i).getMaxcountD();
            } else if (difficulty == 5) {
                return knowledgePoints.get(i).getMaxcountE();
            }
        } else {
            if (difficulty == 1) {
                return catalogNodes.get(i).getMaxcountA();
            } else if (difficulty == 2) {
                return catalogNodes.get(i).getMaxcountB();
            } else if (difficulty == 3) {
                return catalogNodes.get(i).getMaxcountC();
            } else if (difficulty == 4) {
                return catalogNodes.get(i).getMaxcountD();
            } else if (difficulty == 5) {
                return catalogNodes.get(i).getMaxcountE();
            }
        }

        return 0;
    }


    private class QuestionCountAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The row count follows whichever list the mode selects.
            if (mode == 0) {
                return knowledgePoints.size();
            } else {
                return catalogNodes.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return knowledgePoints.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_item_homework_question_count, null);

                holder = new ItemViewHolder();
                holder.container = (RelativeLayout) convertView.findViewById(R.id.item_questionCount_container);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.item_questionCount_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_questionCount_text);
                holder.countText = (TextView) convertView.findViewById(R.id.item_questionCount_currentNum);
                holder.plusIcon = (ImageView) convertView.findViewById(R.id.item_questionCount_plusIcon);
                holder.minusIcon = (ImageView) convertView.findViewById(R.id.item_questionCount_minusIcon);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            if (mode == 0) {
                KnowledgePointBean knowledge = knowledgePoints.get(position);
                holder.nameText.setText(knowledge.getName());
                if (knowledge.isChecked()) {
                    holder.checkIcon.setBackgroundResource(R.drawable.checked);
                } else {
                    holder.checkIcon.setBackgroundResource(R.drawable.nochecked);
                }

                // Converts the int to text for the count field.
                holder.countText.setText("" + getCurrentCount(position));

                // Listeners are rebuilt on every bind so that a recycled row acts on its current
                // position.
                holder.container.setOnClickListener(new QuestionCountFragment.QuestionCountAdapter.ItemToggleListener(position));
                holder.countText.setOnClickListener(new QuestionCountFragment.QuestionCountAdapter.ItemEditListener(position));
                holder.minusIcon.setOnClickListener(new QuestionCountFragment.QuestionCountAdapter.ItemMinusListener(position));
                holder.plusIcon.setOnClickListener(new QuestionCountFragment.QuestionCountAdapter.ItemPlusListener(position));
            } else {
                CatalogNodeBean catalog = catalogNodes.get(position);
                holder.nameText.setText(catalog.getName());
                if (catalog.isChecked()) {
                    holder.checkIcon.setBackgroundResource(R.drawable.blue_checked);
                } else {
                    holder.checkIcon.setBackgroundResource(R.drawable.blue_unchecked);
                }

                holder.countText.setText("" + getCurrentCount(position));

                holder.container.setOnClickListener(new QuestionCountFragment.QuestionCountAdapter.ItemToggleListener(position));
                holder.countText.setOnClickListener(new QuestionCountFragment.QuestionCountAdapter.ItemEditListener(position));
                holder.minusIcon.setOnClickListener(new QuestionCountFragment.QuestionCountAdapter.ItemMinusListener(position));
                holder.plusIcon.setOnClickListener(new QuestionCountFragment.QuestionCountAdapter.ItemPlusListener(position));
            }


            return convertView;
        }

        private class ItemViewHolder {
            RelativeLayout container;
            ImageView checkIcon;
            TextView nameText;
            TextView countText;
            ImageView minusIcon;
            ImageView plusIcon;

        }

        /**
         * Flips the checked flag. Unlike the count methods, a mode other than 0 or 1 does nothing
         * here.
         */
        private class ItemToggleListener implements View.OnClickListener {
            private int position;

            public ItemToggleListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (mode) {
                    case 0:
                        knowledgePoints.get(position).setChecked(!knowledgePoints.get(position).isChecked());
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        catalogNodes.get(position).setChecked(!catalogNodes.get(position).isChecked());
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }

        /**
         * Opens the editor with the row position, its current count and maximum, and this
         * difficulty as extras.
         */
        private class ItemEditListener implements View.OnClickListener {
            private int position;

            public ItemEditListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(context, SetAutoParentQuesNumberActivity.class);
                intent.putExtra("position", position);
                // 当前数量，最大数量
                intent.putExtra("current", getCurrentCount(position));
                intent.putExtra("max", getMaxCount(position));
                intent.putExtra("quesDiff", difficulty);
                startActivity(intent);
            }
        }

        /**
         * Lowers the count by one, so 1 becomes 0; at 0 it shows a toast and changes nothing.
         */
        private class ItemMinusListener implements View.OnClickListener {
            private int position;

            public ItemMinusListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                int current = getCurrentCount(position);
                if (current > 0) {
                    current--;
                    setCurrentCount(position, current);
                    adapter.notifyDataSetChanged();
                    // 发送总数更新事件
                    EventBus.getDefault().post(new QuestionCountChangedEvent());
                } else {
                    ToastUtils.showToast(context, "题目数量不能为负数", Toast.LENGTH_LONG);
                }
            }
        }

        /**
         * Raises the count while it is below the maximum; with a maximum of 3, a current count of
         * 3 shows the toast instead.
         */
        private class ItemPlusListener implements View.OnClickListener {
            private int position;

            public ItemPlusListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                int current = getCurrentCount(position);
                if (current < getMaxCount(position)) {
                    current++;
                    setCurrentCount(position, current);
                    adapter.notifyDataSetChanged();
                    // 发送总数更新事件
                    EventBus.getDefault().post(new QuestionCountChangedEvent());
                } else {
                    ToastUtils.showToast(context, "对不起，题库中没有这么多题目", Toast.LENGTH_LONG);
                }

            }
        }
    }
}
