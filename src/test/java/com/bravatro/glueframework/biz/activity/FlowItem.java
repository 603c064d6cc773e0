package com.bravatro.glueframework.biz.activity;

/** The row type that query flow.selectBeans names as its resultType. */
public class FlowItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
