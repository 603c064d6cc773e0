package com.bravatro.glueframework.web;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.io.IOException;

/**
 * Encoding 셋팅 Filter 클래스
 */
public class GlueCharacterEncodingFilter implements Filter {

  /**
   * The default character encoding to set for requests that pass through this
   * filter.
   */
  protected String encoding = null;

  /**
   * The filter configuration object we are associated with. If this value is
   * null, this filter instance is not currently configured.
   */
  protected FilterConfig filterConfig = null;

  /**
   * Should a character encoding specified by the client be ignored?
   */
  protected boolean ignoreEncoding = true;

  /**
   * Take this filter out of service.
   */
  public void destroy() {
    this.encoding = null;
    this.filterConfig = null;
  }

  /**
   * Set (if specified) the character encoding to be used to interpret request
   * parameters for this request.
   * 
   * @param request The servlet request we are processing
   * @param response The servlet response we are creating
   * @param chain The filter chain we are processing
   * @exception IOException if an input/output error occurs
   * @exception ServletException if a servlet error occurs
   */
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

    // Conditionally set the character encoding to be used
    if (ignoreEncoding || (request.getCharacterEncoding() == null)) {
      if (this.encoding != null)
        request.setCharacterEncoding(this.encoding);
    }


    // Pass control on to the next filter
    chain.doFilter(request, response);

  }

  /**
   * Place this filter into service.
   * 
   * @param filterConfig The filter configuration object
   */
  public void init(FilterConfig filterConfig) throws ServletException {

    this.filterConfig = filterConfig;
    this.encoding = filterConfig.getInitParameter("encoding");
    String value = filterConfig.getInitParameter("ignore");
    if (value == null)
      this.ignoreEncoding = true;
    else if (value.equalsIgnoreCase("true"))
      this.ignoreEncoding = true;
    else if (value.equalsIgnoreCase("yes"))
      this.ignoreEncoding = true;
    else
      this.ignoreEncoding = false;

  }
}
