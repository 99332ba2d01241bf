/*
 * Ends a printer connection attempt on PrinterListActivity. Both outcomes clear the loading flag
 * on every entry of otherPrinters and on the chosen myPrinters entry, then refresh the adapters.
 * Success records the chosen value as connectingAddress, and failure opens the activity's failure
 * dialog instead. The callback reads the activity's lists only when it fires, so position must
 * still index myPrinters at that moment.
 */
package com.callalio.hzhomework.photosearch.activity;

import com.callalio.hzhomework.photosearch.activity.printer.ConnectCallback;

class PrintCallback implements ConnectCallback {
    final PrinterListActivity activity;
    final int position;
    final String selectedValue;

    PrintCallback(PrinterListActivity activity, int position, String selectedValue) {
        this.activity = activity;
        this.position = position;
        this.selectedValue = selectedValue;
    }

    @Override
    public void onSuccess() {
        if (activity.otherPrinters.size() > 0) {
            for (int j = 0; j < activity.otherPrinters.size(); j++) {
                activity.otherPrinters.get(j).setLoadingState(false);
            }
            activity.otherPrintersAdapter.notifyDataSetChanged();
        }
        // position is used as given; if myPrinters has shrunk below it since the attempt began,
        // get throws IndexOutOfBoundsException.
        activity.myPrinters.get(position).setLoadingState(false);
        activity.myPrintersAdapter.notifyDataSetChanged();
        activity.myPrintersAdapter.notifyDataSetChanged();
        activity.connectingAddress = selectedValue;
    }

    @Override
    public void onFailure() {
        if (activity.otherPrinters.size() > 0) {
            for (int j = 0; j < activity.otherPrinters.size(); j++) {
                activity.otherPrinters.get(j).setLoadingState(false);
            }
            activity.otherPrintersAdapter.notifyDataSetChanged();
        }
        activity.myPrinters.get(position).setLoadingState(false);
        activity.myPrintersAdapter.notifyDataSetChanged();

        activity.showFailDialog();
    }
}
