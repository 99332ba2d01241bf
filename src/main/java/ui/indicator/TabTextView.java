package ui.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.b.a.d.c_2;

public class TabTextView extends c_2 {
    private int normalBgRes;
    private int selectedBgRes;

    public TabTextView(Context context) {
        super(context);
    }

    /**
     * Runs when the tab becomes unselected; the parent handles text colour, this adds the
     * background swap.
     */
    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        setBackgroundResource(normalBgRes);
    }

    /**
     * Runs when the tab becomes selected.
     */
    @Override
    public void b(int index, int totalCount) {
        super.b(index, totalCount);
        setBackgroundResource(selectedBgRes);
    }

    /**
     * Set before the first selection change, otherwise resource 0 is applied.
     */
    public void setNormalBgRes(int normalBgRes) {
        this.normalBgRes = normalBgRes;
    }

    public void setSelectedBgRes(int selectedBgRes) {
        this.selectedBgRes = selectedBgRes;
    }
}
