/*
 * Closes the progress dialog and shows the message that getErrorMessage returns for errorCode. An
 * empty string from it means no toast is shown at all.
 */
package com.drarodor.hrd.yzj.upload.activity;

class ErrorMessageRunnable implements Runnable {
    final PlayActivity activity;
    final int errorCode;

    ErrorMessageRunnable(PlayActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        activity.showProgress(false, "");
        String errorMessage = activity.getErrorMessage(errorCode);
        // 显示错误信息
        if (!"".equals(errorMessage)) {
            activity.showToast(errorMessage);
        }
    }
}
