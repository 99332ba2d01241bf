/*
 * Dialog that cannot be cancelled and shows a permission explanation passed in at creation, with
 * agree and not-agree buttons. newInstance stores the text in the arguments, onCreate reads it
 * back, and the view build puts it in the content view, so the text comes back when the fragment
 * is recreated. Each button tells the optional listener which choice was made and then dismisses.
 * onStart sets the window to 80% of the screen width with a transparent background.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.res.string.LayoutRes;
import app.res.string.ResourceIds;

public class PermissionInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 创建DialogFragment时需要传入的提示内容
     */
    private String content;
    /**
     * 同意或不同意按钮点击时的回调接口
     */
    private OnAgreeListener agreeListener;

    private TextView contentView;

    /**
     * 创建实例需要提示内容
     *
     * @param content 内容
     * @return 对话框实例
     */
    public static PermissionInfoDialog newInstance(String content) {

        Bundle bundle = new Bundle();
        // Stored under the key "content", which onCreate reads back.
        bundle.putString("content", content);
        PermissionInfoDialog dialog = new PermissionInfoDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void findViewsAndSetListener(View view) {
        contentView = (TextView) view.findViewById(ResourceIds.tv_content);
        ((TextView) view.findViewById(ResourceIds.btn_agree)).setOnClickListener(this);
        ((TextView) view.findViewById(ResourceIds.btn_not_agree)).setOnClickListener(this);
        // content was set in onCreate, which runs before the view is built, so the text is ready
        // here.
        contentView.setText(content);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.btn_agree) {
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
            dismiss();
        } else if (id == ResourceIds.btn_not_agree) {
            // Not agreeing is reported too, and the dialog closes in the same way as for agree.
            if (agreeListener != null) {
                agreeListener.onNotAgree();
            }
            dismiss();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; if the key is missing, the text is null.
        content = getArguments().getString("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.dialog_permission_info, container);
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on resume, once the dialog exists: neither a touch outside nor back closes it,
        // so the user has to pick a button.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is 80% of the screen, for example 1080 px wide gives 864 px; the height keeps
        // the window's current value.
        DisplayMetrics display = new DisplayMetrics();
        // Screen width in pixels, read from the host activity's default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        //获取dialogFragment的窗口
        Window window = getDialog().getWindow();
        //保留原先的高度
        window.setLayout((int) (display.widthPixels * 0.8), getDialog().getWindow().getAttributes().height);
        // With a transparent window background, only what the inflated layout draws is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }



    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public PermissionInfoDialog setAgreeListener(OnAgreeListener listener) {
        this.agreeListener = listener;
        return this;
    }


    public interface OnAgreeListener {
        void onAgree();

        void onNotAgree();
    }
}
