/*
 * Runs a repeating check on a daemon Timer and calls the subclass hooks on each tick until the
 * count runs out or exit is called. start cancels any earlier run through exit and resets the
 * counter, so each instance has at most one active timer.
 */
package com.galtenia.tapp.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时检查：start(次数, 间隔毫秒) 后每个间隔调用一次 doTimerCheckWork，满次数后调用 doTimeOutWork。
 * 回调在计时线程上执行。
 */
public abstract class TimerCheckUtil {

    private int mCount = 0;
    private int mTimeOutCount = 1;
    private int mSleepTime = 1000;
    private boolean mExitFlag = false;
    private Timer mTimer;

    public abstract void doTimerCheckWork();

    public abstract void doTimeOutWork();

    public synchronized void start(int timeOutCount, int sleepTime) {
        exit();
        mTimeOutCount = timeOutCount;
        mSleepTime = sleepTime;
        mCount = 0;
        mExitFlag = false;
        mTimer = new Timer(true);
        // First tick after sleepTime, then every sleepTime. With timeOutCount 3, ticks 1 and 2
        // call doTimerCheckWork and tick 3 calls doTimeOutWork; a timeOutCount of 1 or less times
        // out on the first tick.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Set after a timeout or by exit; the next tick cancels the task instead of
                // calling a hook.
                if (mExitFlag) {
                    cancel();
                    return;
                }
                mCount++;
                if (mCount < mTimeOutCount) {
                    doTimerCheckWork();
                } else {
                    mExitFlag = true;
                    doTimeOutWork();
                }
            }
        }, mSleepTime, mSleepTime);
    }

    public synchronized void exit() {
        mExitFlag = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
