/*
 * Immutable trip stop whose title and address are fixed by the constructor, with no setters.
 */
package com.rennovia.zhendidriver.bean;

//行程节点
public class NodeBean {

    private String title;
    private String address;

    public NodeBean(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
