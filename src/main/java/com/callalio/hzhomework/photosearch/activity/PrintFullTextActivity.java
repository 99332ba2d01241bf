/*
 * Shows one QuesDetailFragment tab for each question in the static
 * SearchResultActivity.searchQuestions list, plus a final tab built from the EDIT_QUES_BODY and
 * EDIT_QUES_PARSE extras. Tab titles are numbered from 1 for the searched questions, and the last
 * tab carries the edit label. The MagicIndicator and the ViewPager are bound both ways, so tapping
 * a tab and swiping stay in step. Every page shows the same section type.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.photosearch.R;
import app.photosearch.print.QuesDetailFragment;
import ui.indicator.TabIndicatorBuilder;

import com.callalio.hzhomework.photosearch.base.BaseFragActivity;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * The full text of the print screen's questions, one tab each: the searched questions and last the
 * edited one; it opens at the question of QUES_INDEX, at the part asked for (QUES_SECTION_TYPE).
 */
public class PrintFullTextActivity extends BaseFragActivity {

    Context context;
    private final List<SearchQuestionData.DataBean.ListBean> questions = new ArrayList<>();
    /**
     * Read once from QUES_SECTION_TYPE and passed to every page.
     */
    private int sectionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosearch_activity_print_full_text);
        context = this;
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        sectionType = getIntent().getIntExtra("QUES_SECTION_TYPE", 0);
        // The searched list is copied, so later changes to the static list do not alter these
        // tabs; with no list, only the edited tab is shown.
        if (SearchResultActivity.searchQuestions != null) {
            questions.addAll(SearchResultActivity.searchQuestions);
        }
        SearchQuestionData.DataBean.ListBean edited = new SearchQuestionData.DataBean.ListBean();
        edited.setContent(getIntent().getStringExtra("EDIT_QUES_BODY"));
        edited.setAnalysis(getIntent().getStringExtra("EDIT_QUES_PARSE"));
        // Added last, so its index equals the number of searched questions.
        questions.add(edited);
        List<String> titles = new ArrayList<>();
        // Starts at 1 and stops one short of the size. With 3 searched questions the list holds 4,
        // so this adds titles 1, 2 and 3, and the fourth title is the edit label.
        for (int i = 1; i < questions.size(); i++) {
            titles.add(String.valueOf(i));
        }
        titles.add(getString(R.string.photosearch_edit_text));

        ViewPager pager = findViewById(R.id.vp_search_ques);
        pager.setAdapter(new FullTextPagerAdapter(getSupportFragmentManager()));
        MagicIndicator indicator = findViewById(R.id.mi_ques_indicator);
        TabIndicatorBuilder navigator = new TabIndicatorBuilder(context).setTitles(titles).setOnTabClickListener(pager::setCurrentItem).build();
        indicator.setNavigator(navigator);
        navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The space between tabs comes from this divider, which is drawn only between titles.
        navigator.getTitleContainer().setDividerDrawable(new FixedWidthDrawable(this));
        ViewPagerHelper.bind(indicator, pager);
        // ViewPager clamps an index past the last tab to the last tab.
        pager.setCurrentItem(getIntent().getIntExtra("QUES_INDEX", 0));
    }

    private class FullTextPagerAdapter extends FragmentPagerAdapter {

        FullTextPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only the first time a position is needed, and keeps
            // the fragment afterwards.
            return QuesDetailFragment.newSectionInstance(questions.get(position), sectionType);
        }
    }
}
