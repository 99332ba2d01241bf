/*
 * Binds printer entries to list rows the same way as the Bluetooth variant, but reads the address
 * stored on the bean instead of a BluetoothDevice. Each row gets a label from the address tail, a
 * progress bar or connection text driven by the loading flag and the static
 * PrinterManager.connectedName, and a divider hidden on the last row.
 */
package app.photosearch.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.res.string.ResourceIds;
import app.photosearch.upload.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;
import com.callalio.hzhomework.photosearch.bean.PrintInfoBean;

import java.util.List;

public class PrinterListAdapter extends BaseQuickAdapter<PrintInfoBean, BaseViewHolder> {
    public PrinterListAdapter(int layoutResId, @Nullable List<PrintInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintInfoBean deviceBean) {
        // Position and last index are concatenated with no separator, so position 1 of three items
        // logs as "12".
        LogUtils.printTagged("adapter", deviceBean+"   "+helper.getLayoutPosition()+(getData().size()-1));
        // "11:22:33:44:55:66" yields "55:66" and then "5566". The stored address must have at
        // least five characters.
        String mac = deviceBean.getDeviceAddress().substring(deviceBean.getDeviceAddress().length()-5, deviceBean.getDeviceAddress().length()).replace(":", "");
        helper.setText(ResourceIds.tv_printername, "错题小印_" + mac);
        //加载中显示进度条，否则显示连接状态
        if(deviceBean.isLoadingState()){
            helper.setGone(ResourceIds.tv_printerstate, false);
            helper.setGone(ResourceIds.progress_bar, true);
        }else{
            helper.setGone(ResourceIds.tv_printerstate, true);
            helper.setGone(ResourceIds.progress_bar, false);
            // Matches the stored address against connectedName, so a null connectedName shows
            // every row as not connected.
            if (TextUtils.equals(PrinterManager.connectedName, deviceBean.getDeviceAddress())) {
                helper.setText(ResourceIds.tv_printerstate, "已连接");
            } else {
                helper.setText(ResourceIds.tv_printerstate, "未连接");
            }
        }
        //最后一项不显示分割线
        if(helper.getLayoutPosition() == getData().size()-1){
            helper.setGone(ResourceIds.view_divider, false);
        }else{
            helper.setGone(ResourceIds.view_divider, true);
        }

    }
}
