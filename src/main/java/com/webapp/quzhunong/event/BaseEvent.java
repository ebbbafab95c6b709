/*
 * Holds one int flag, set at construction and never changed afterwards.
 */
package com.webapp.quzhunong.event;

/**
 * 事件基类, flag 表示跳转指令
 */
public class BaseEvent {

    private int flag;

    public BaseEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
