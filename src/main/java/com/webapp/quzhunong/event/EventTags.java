package com.webapp.quzhunong.event;

/**
 * 一些通用的事件的关键词
 */

public interface EventTags {
    /**
     * 回到首页
     */
    int GO_HOME = 1;

    /**
     * 刷新完成
     */
    int REFRESH_FINISHED = 2;

    /**
     * 首次刷新
     */
    int REFRESH_INITIAL = 3;

}
