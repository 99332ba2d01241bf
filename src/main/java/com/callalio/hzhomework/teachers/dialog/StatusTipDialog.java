/*
 * Title-less badge dialog that shows an icon and title picked by a status type. The type comes
 * only from the one-argument constructor; applyStatus maps 1 and 2 to their drawable and string,
 * and any other value leaves the item_badge layout as inflated. Tapping outside dismisses it.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.databinding.ItemBadgeBinding;

public class StatusTipDialog extends DialogFragment {
    private ItemBadgeBinding binding;

    private int statusType;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    public StatusTipDialog() {
    }

    /**
     * The value lives only in a field, not in arguments, so a fragment recreated through the
     * no-argument constructor has type 0.
     */
    public StatusTipDialog(int statusType) {
        this.statusType = statusType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the root is returned so the DialogFragment installs it
        // as the dialog content.
        binding = DataBindingUtil.inflate(inflater, R.layout.item_badge, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        applyStatus();
        return binding.getRoot();
    }

    private void applyStatus() {
        switch (statusType) {
            case 1:
                binding.iconImage.setBackgroundResource(R.drawable.status_one);
                binding.titleView.setText(getString(R.string.status_one));
                break;
            case 2:
                binding.iconImage.setBackgroundResource(R.drawable.status_two);
                binding.titleView.setText(getString(R.string.status_two));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
