package app.photosearch.upload;

import io.reactivex.functions.Consumer;

/**
 * Fires when a sent job has had no answer from the printer within the timeout: the job is reported
 * failed. A printer that answers first has reset PrintHelper, so nothing is reported then.
 */
final class PrintFailureConsumer implements Consumer<String> {

    final String printResult;

    PrintFailureConsumer(String printResult) {
        this.printResult = printResult;
    }

    @Override
    public void accept(String timeoutResult) {
        LogUtils.printTagged("printResult2==", printResult + "::" + timeoutResult);
        // onError comes before reset, while printCallback still holds this job's callback.
        if (PrintHelper.printCallback != null) {
            PrintHelper.printCallback.onError("打印出错");
            PrintHelper.reset();
        }
    }
}
