package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.context.GlueContext;

public class GlueDefaultRouter extends GlueActivity<GlueContext> {


    /**
     * Router Activity 클래스를 위한 기본 메소드로서 별다른 액션이 없는 상태에서 항상 router를 return 한다.
     */
    @Override
    public String runActivity(GlueContext context) {
        return "router";
    }

}
