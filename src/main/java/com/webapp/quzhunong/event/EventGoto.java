/*
 * Event that carries a target code, handed to BaseEvent, plus up to one of three optional
 * payloads: a single value, a list of values, or a plain string. Each constructor fills at most
 * one payload and leaves the rest null, and the setters can fill any of them later.
 */
package com.webapp.quzhunong.event;

import java.util.List;

/**
 * 携带跳转指令与不同类型的数据 单参数，单一javebean，列表数据
 */
public class EventGoto<T> extends BaseEvent {
    //携带单一数据
    private T bean;
    //携带列表信息
    private List<T> list;
    //携带普通字符串数据
    private String volue;

    public EventGoto(int gotoWho) {
        super(gotoWho);
    }
    public EventGoto(int gotoWho,String volue){
        super(gotoWho);
        this.volue = volue;
    }
    public EventGoto(int gotoWho, T bean) {
        super(gotoWho);
        this.bean = bean;
    }
    public EventGoto(int gotoWho, List<T> list) {
        super(gotoWho);
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getVolue() {
        return volue;
    }

    public void setVolue(String volue) {
        this.volue = volue;
    }

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

}
