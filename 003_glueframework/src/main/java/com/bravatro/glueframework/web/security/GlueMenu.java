/*
 * Describes one node of a user's menu tree: its name, URL, service, page ID, free-form info map,
 * child menus and set of permitted events. It also checks whether an action is permitted and
 * returns the menu matching a page path.
 */
package com.bravatro.glueframework.web.security;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public interface GlueMenu
{
    public String getName();

    public void setName(String name);

    public HashSet<?> getPermitEvent();

    public void setPermitEvent(HashSet<?> permitAction);

    public List<GlueMenu> getSubMenus();

    public void setSubMenus(List<GlueMenu> subMenus);

    public String getUrl();

    public void setUrl(String url);

    public String getService();

    public void setService(String service);

    public boolean isPermitAction(String actionId);

    public GlueMenu isPermitPage(String pagePathId);

    public Map<?, ?> getInfo();

    public void setInfo(Map<?, ?> map);

    public boolean isLeafMenu();

    public String getPageID();

    public void setPageID(String pageID);

    public void clearCurPage(); // 현재 페이지 정보 해제
}
