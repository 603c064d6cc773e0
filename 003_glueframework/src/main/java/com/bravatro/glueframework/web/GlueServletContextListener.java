package com.bravatro.glueframework.web;

import com.bravatro.glueframework.context.GlueStaticContext;

import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

/**
 * <p>
 * Web Application 시작시 BeanFactory를 생성하고 종료시 애플리케이션 컨텍스트를 제거하는 Listener Class
 * 기능 정의
 * 1. contextInitialized() : BeanFactory 생성
 * 2. contextDestroyed() : 애플리케이션 컨텍스트 제거
 */
public class GlueServletContextListener implements ServletContextListener {

  /**
   * Bean Factory 인스턴스 생성
   */
  @Override
  public void contextInitialized(ServletContextEvent event) {
    System.out.println("##### GlueServletContextListener.contextInitialized() #####");
    GlueStaticContext.getBeanFactory();
  }

  /**
   * contextDestroyed메서드
   */
  @Override
  public void contextDestroyed(ServletContextEvent event) {
    System.out.println("### GlueServletContextListener.contextDestroyed() #####");
    GlueStaticContext.destroyApplictionContext();
  }
}
