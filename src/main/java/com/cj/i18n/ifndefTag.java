/*
 * Renders its body only when key does not resolve in the ResourceBundle held under id in the
 * chosen scope; this is the inverse of ifdefTag. The bundle itself must exist: an absent attribute
 * throws rather than counting as undefined. Fields reset after each use.
 */
package com.cj.i18n;

import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class ifndefTag extends TagSupport {
  private String key   = null;
  private String id    = null;
  private String scope = "SESSION";

  //constructor
  public ifndefTag () {
    super();
  }

  public int doStartTag () throws JspException {
    ResourceBundle bundle = null;
    String result = null;

    Object b = getObject(this.id,this.scope);
    if (b == null) {
      throw new JspException("Could not get bundle " + this.id);
    }

    bundle = (ResourceBundle) b;
    // A lookup that throws, such as one for an unknown key, leaves result null and so includes the
    // body.
    try {
      result = bundle.getString(key);
    } catch (Exception e) {
         result = null;
    }

    // Only the presence of the string matters: an empty string still counts as defined and skips
    // the body.
    if (result != null) {
         return TagSupport.SKIP_BODY;
    } else {
         return TagSupport.EVAL_BODY_INCLUDE;
    }
  }

  public int doEndTag () throws JspException {
    dropData();
    return TagSupport.EVAL_PAGE;
  }

  public void release() {
    dropData();
  }

  public void setId (String id) {
    this.id = id;
  }

  public String getId () {
    return this.id;
  }

  public void setKey (String key) {
    this.key = key;
  }

  public String getKey () {
    return this.key;
  }

  public void setScope (String scope) {
    this.scope = scope.toUpperCase();
  }

  public String getScope () {
    return this.scope;
  }

  private void dropData() {
    key   = null;
    id    = null;
    scope = "SESSION";
  }

  /**
   * Returns null for any scope outside the four names, and doStartTag reports that as a missing
   * bundle.
   */
  private Object getObject(String name,String scope) {
    if (scope.equals("PAGE")) {
      return pageContext.getAttribute(name,PageContext.PAGE_SCOPE);
    } else if (scope.equals("SESSION")) {
      return pageContext.getAttribute(name,PageContext.SESSION_SCOPE);
    } else if(scope.equals("APPLICATION")) {
      return pageContext.getAttribute(name,PageContext.APPLICATION_SCOPE);
    } else if(scope.equals("REQUEST")) {
      return pageContext.getAttribute(name,PageContext.REQUEST_SCOPE);
    }       
    return null;
  }
}
