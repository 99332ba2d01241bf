/*
 * Supplies a ViewPager with one fragment per position from a caller-owned list, titled from a
 * parallel subject list. The page count comes from the fragment list alone, so the subject list
 * needs at least as many entries.
 */
package app.photosearch.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchSubjectBean;

import java.util.List;

/**
 * description ：页面和标签的适配器
 */

public class SubjectPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are held by reference, and index i of each describes the same page.
     */
    private List<Fragment> mFragments;
    private List<SearchSubjectBean.DataBean> subjects;


    public SubjectPagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<SearchSubjectBean.DataBean> subjects) {
        super(fm);
        
        this.mFragments = mFragments;
        this.subjects = subjects;
    }

    @Override
    public Fragment getItem(int position) {
        
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        
        // getPageTitle indexes the subject list with the same position, so five fragments need at
        // least five subjects.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        
        return subjects.get(position).getSubjectName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the ViewPager on each notifyDataSetChanged that no existing page
        // keeps its position. It then removes and re-instantiates the current pages.
        return POSITION_NONE;
    }
}
