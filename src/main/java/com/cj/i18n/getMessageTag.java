/*
 * Writes a localized message from a ResourceBundle that another tag stored as a page-context
 * attribute, found by the id and scope attributes. doStartTag fetches the bundle, resolves key and
 * writes the text to the page output. When the key cannot be resolved, the tag body is rendered
 * instead as fallback content. Fields return to their defaults at end of tag and on release.
 */
package com.cj.i18n;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class getMessageTag extends TagSupport {
  private String key   = null;
  private String id    = null;
  private String scope = "SESSION";

  public getMessageTag() {
    super();
  }

  public int doStartTag() throws JspException {
    ResourceBundle bundle = null;
    String result = null;

    // An unrecognised scope name such as "GLOBAL" makes getObject return null, so it fails here
    // exactly like an absent attribute.
    Object b = getObject(this.id, scope);
    if (b == null) {
      throw new JspException("Could not get bundle " + this.id);
    }

    bundle = (ResourceBundle)b;
    try {
      result = bundle.getString(key);
    } catch (Exception e) {
         result = null;
    }

    if (result != null) {
         try {
              pageContext.getOut().write(result);
         } catch (IOException ex) {
              throw new JspTagException(ex.getMessage());
         }
      return TagSupport.SKIP_BODY;
    } else {
      return TagSupport.EVAL_BODY_INCLUDE;
    }
  }

  public int doEndTag() throws JspException {
    dropData();
    return TagSupport.EVAL_PAGE;
  }

  public void release() {
    dropData();
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public void setScope(String scope) {
    // Upper-casing lets "page" or "Request" match getObject's exact comparisons; a null scope
    // throws here.
    this.scope = scope.toUpperCase();
  }

  public String getScope() {
    return scope;
  }

  private void dropData() {
    key   = null;
    id    = null;
    scope = "SESSION";
  }

  private Object getObject(String name, String scope) {
    if (scope.equals("PAGE")) {
      return pageContext.getAttribute(name, PageContext.PAGE_SCOPE);
    } else if (scope.equals("SESSION")) {
      return pageContext.getAttribute(name, PageContext.SESSION_SCOPE);
    } else if (scope.equals("APPLICATION")) {
      return pageContext.getAttribute(name, PageContext.APPLICATION_SCOPE);
    } else if (scope.equals("REQUEST")) {
      return pageContext.getAttribute(name, PageContext.REQUEST_SCOPE);
    }
    return null;
  }
}
