package com.bravatro.glueframework.web.security;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface GlueUser
{

    /**
     * 사용자 메뉴 리스트 반환
     */
    public List<GlueMenu> getMenu();

    /**
     * 사용자 메뉴 리스트 저장
     * 
     * @param menu
     */
    public void setMenu(List<GlueMenu> menu);

    /**
     * 사용자 SSO 정보 반환
     */
    public Object getSsoInfo();

   
    /**
     * 사용자 SSO 정보 저장
     * 
     * @param ssoInfo
     */
    public void setSsoInfo(Object ssoInfo);

    /**
     * 사용자 정보 맵 반환
     */
    public Map<?, ?> getUserInfoMap();

    /**
     * Locale정보 반환
     */
    public Locale getLocale();

    /**
     * Locale정보 저장
     * 
     * @param locale
     */
    public void setLocale(Locale locale);

    /**
     * 사용자 정보 맵 저장
     * 
     * @param infoMap
     */
    public void setUserInfoMap(Map<?, ?> infoMap);

    /**
     * key 값으로 사용자 정보를 반환한다.
     * 
     * @param key
     */
    public Object getUserInfo(Object key);

    /**
     * key 값으로 사용자 정보를 저장한다.
     * 
     * @param key
     * @param obj
     */
    public void setUserInfo(Object key, Object obj);

    public String getUserID();

    /**
     * @param userID
     */
    public void setUserID(String userID);

    public String getClientIP();

    public void setClientIP(String clientIP);

}
