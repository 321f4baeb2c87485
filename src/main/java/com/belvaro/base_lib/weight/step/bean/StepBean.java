/*
 * A mutable value for one step of sign-in progress: a state compared against the three constants
 * below, plus a reward number. StepsView changes both in place through the setters when a sign
 * animation runs.
 */
package com.belvaro.base_lib.weight.step.bean;

/**
 * 签到进度的一步：state 为 STEP_COMPLETED（已签）、STEP_CURRENT（今天待签）或
 * STEP_UNDO（未到），number 是这一步的奖励数
 */
public class StepBean {
    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private int state;
    private int number;

    public StepBean(int state, int number) {
        this.state = state;
        this.number = number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
