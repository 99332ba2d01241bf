/*
 * Report screen for one homework, whose name, id and kind it reads from the prefs; it switches
 * among three fragments that share one container and are each made on first use. onCreate takes
 * back any fragments the manager restored, using their index tags, then shows index 0. A radio
 * change either opens the homework's question screen and re-checks the shown button, or maps the
 * button to an index and calls show. show hides every part made so far and adds the chosen one
 * only once. The parts array and shownId are the shared state that keeps the checked button and
 * the visible fragment in step.
 */
package com.callalio.hzhomework.teachers.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.fragment.HomeWorkTabFragment;
import com.callalio.hzhomework.teachers.fragment.HomeworkTabFragment;
import com.callalio.hzhomework.teachers.fragment.StatisticsFragment;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.view.HomeworkDetailParseFragAty;
import com.callalio.hzhomework.teachers.view.SelfQuesBodyParseActivity;

/**
 * The report of one homework, chosen in a class tab: the homework that HomeWorkListFragment saved
 * in the prefs. Its radio buttons show the students and wrong questions (HomeworkTabFragment), the
 * rank and transcript (HomeWorkTabFragment) and the question statistics; the paper-structure
 * button opens the homework's questions as its row in the class tab does.
 */
public class MainFragActivity extends BaseFragActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index 0, 1 and 2 hold the performance, report and statistics parts; an entry stays null
     * until first shown, and its index, as a string, is also its fragment tag.
     */
    private final Fragment[] parts = new Fragment[3];
    /**
     * The radio id whose part is on screen; it starts at the performance button to match the
     * show(0) call in onCreate.
     */
    private int shownId = R.id.performance_RB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_frag);
        findViewById(R.id.back_ll).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(PreferenceHelper.getString("xueyiteacher_homeworkName"));
        ((RadioGroup) findViewById(R.id.rg_main_frag)).setOnCheckedChangeListener(this);
        // A recreated screen takes back the parts that its fragment manager restored.
        for (int i = 0; i < parts.length; i++) {
            parts[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        }
        // Shows the performance part first; a restored one is only un-hidden, not added a second
        // time.
        show(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.paper_structure_RB) {
            // Integer.parseInt throws NumberFormatException unless the saved id is a decimal
            // integer, so this branch needs a homework saved in the prefs.
            int homeworkId = Integer.parseInt(PreferenceHelper.getString("xueyiteacher_homeworkId"));
            Intent intent;
            // A pFlag of 2 opens the self-made homework screen keyed by HOMEWORK_ID; any other
            // value opens the parse screen with FROM_WHICH 0, the id and the name.
            if (PreferenceHelper.getInt("xueyiteacher_pFlag") == 2) {
                intent = new Intent(this, SelfQuesBodyParseActivity.class);
                intent.putExtra("HOMEWORK_ID", homeworkId);
            } else {
                intent = new Intent(this, HomeworkDetailParseFragAty.class);
                intent.putExtra("FROM_WHICH", 0);
                intent.putExtra("homeworkid", homeworkId);
                intent.putExtra("homeworkname", PreferenceHelper.getString("xueyiteacher_homeworkName"));
            }
            startActivity(intent);
            // Re-checking the shown button keeps the paper button from staying selected; the
            // listener fires again with shownId, which the next branch ignores, so no part
            // changes.
            group.check(shownId);
        } else if (checkedId != shownId) {
            shownId = checkedId;
            // The performance button maps to 0 and the report button to 1; any other id maps to 2,
            // the statistics part.
            show(checkedId == R.id.performance_RB ? 0 : checkedId == R.id.school_report_RB ? 1 : 2);
        }
    }

    private void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment part : parts) {
            if (part != null) {
                transaction.hide(part);
            }
        }
        // A part is made once; after that, choosing it again only changes which parts are hidden.
        if (parts[index] == null) {
            parts[index] = index == 0 ? HomeworkTabFragment.newInstance()
                    : index == 1 ? HomeWorkTabFragment.newInstance() : StatisticsFragment.newInstance();
            // The index tag is what lets onCreate find this fragment again after the activity is
            // recreated.
            transaction.add(R.id.fl_main_frag, parts[index], String.valueOf(index));
        }
        // commit() schedules the transaction instead of running it at once, so the hides and the
        // show take effect together.
        transaction.show(parts[index]).commit();
    }
}
