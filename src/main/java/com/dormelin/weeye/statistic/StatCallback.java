/*
 * Receives the result of a statistics report: success, or failure with an error code.
 */
package com.dormelin.weeye.statistic;

/**
 * Outcome of StatInterface.reportData.
 */
public interface StatCallback {

    void onSuccess();

    void onFailed(int errcode);
}
