/*
 * Confirmation dialog with a sure button and a cancel button and no title bar. Sure calls the
 * listener given through setListener, if one is set, and then dismisses the dialog. Cancel only
 * dismisses it.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;

public class ExitEditDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 确定按钮回调接口
     */
    private OnSureListener listener;

    private void findViewsAndSetListener(View view) {
        ((Button) view.findViewById(ResourceIds.btn_sure)).setOnClickListener(this);
        ((Button) view.findViewById(ResourceIds.btn_cancel)).setOnClickListener(this);
    }

    public void setListener(OnSureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.btn_sure) {
            // The listener is optional; without one, sure just closes the dialog.
            if (listener != null) {
                listener.onSureBtnClick();
            }
            dismiss();
        } else if (view.getId() == ResourceIds.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // no dialog title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature above has to be requested before the content is inflated into the
        // dialog's window.
        View view = inflater.inflate(LayoutRes.photosearch_dialog_exit_edit_img, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds this dialog to the caller's transaction and commits it, returning the commit
        // identifier.
        transaction.add(this, tag);
        return transaction.commit();
    }


    /**
     * Implemented by the caller to act when the user confirms.
     */
    public interface OnSureListener {
        void onSureBtnClick();
    }
}
