/*
 * Binds each printer entry that carries a BluetoothDevice to a list row. The row shows a label
 * built from the tail of the device's MAC address, then either a progress bar or a
 * connection-state text. The divider is hidden on the last row. The connected state comes from the
 * static PrinterManager.connectedName, so a row only changes when it is bound again.
 */
package app.photosearch.adapter;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.res.string.ResourceIds;
import app.photosearch.upload.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;
import com.callalio.hzhomework.photosearch.bean.PrintInfoBean;

import java.util.List;

public class BluetoothPrinterAdapter extends BaseQuickAdapter<PrintInfoBean, BaseViewHolder> {
    public BluetoothPrinterAdapter(int layoutResId, @Nullable List<PrintInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintInfoBean deviceBean) {
        BluetoothDevice device = deviceBean.getBluetoothDevice();
        // Position and last index are joined with no separator, so position 2 in a five-item list
        // logs as "24".
        LogUtils.printTagged("adapter", device.getName()+"   "+helper.getLayoutPosition()+(getData().size()-1));
        // Takes the last five characters of the address and drops the colon, so
        // "AA:BB:CC:DD:EE:FF" gives "EE:FF" and then "EEFF". The address needs at least five
        // characters.
        String mac = device.getAddress().substring(device.getAddress().length()-5, device.getAddress().length()).replace(":", "");
        helper.setText(ResourceIds.tv_printername, "错题小印_" + mac);
        //加载中显示进度条，否则显示连接状态
        if(deviceBean.isLoadingState()){
            helper.setGone(ResourceIds.tv_printerstate, false);
            helper.setGone(ResourceIds.progress_bar, true);
        }else{
            helper.setGone(ResourceIds.tv_printerstate, true);
            helper.setGone(ResourceIds.progress_bar, false);
            // connectedName is compared with the device address, not its name. The row reads
            // "connected" only when the two strings match.
            if (TextUtils.equals(PrinterManager.connectedName, device.getAddress())) {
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
