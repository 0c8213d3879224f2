/*
 * Loads a ResourceBundle and stores it as a page-context attribute named by id, so the message and
 * conditional tags can look it up later with the same id and scope. doStartTag uses the explicit
 * locale if one is set, otherwise the request's locale. It then loads baseName (default
 * "ApplicationResources") and skips any body. All fields return to their defaults at end of tag
 * and on release, so locale and baseName must be set again for each use.
 */
package com.cj.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class setBundleTag extends TagSupport {
    private String baseName = "ApplicationResources";
    private String scope    = "SESSION";
    private Locale locale   = null;
    private String id       = null;

    //constructor
    public setBundleTag() {
            super();
    }

    public void setBaseName(String baseName) {
            this.baseName = baseName;
    }

    public String getBaseName() {
            return baseName;
    }

    public void setId (String id) {
            this.id = id;
    }

    public String getId () {
            return id;
    }

    public void setScope (String scope) {
            this.scope = scope.toUpperCase();
    }

    public String getScope () {
            return this.scope;
    }

    public void setLocale(Locale locale) {
            this.locale = locale;
    }

    public Locale getLocale() {
            return locale;
    }

    public int doStartTag () throws JspException {
            // Falls back to the client's preferred locale from the request's Accept-Language
            // header; without that header, the servlet container supplies its default locale.
            Locale locale = this.locale;
            if(locale == null) {
                    locale = pageContext.getRequest().getLocale();
            }

            // If no bundle for baseName can be found, getBundle's MissingResourceException
            // propagates out of the tag.
            ResourceBundle bundle = ResourceBundle.getBundle(baseName,locale);
            pageContext.setAttribute(getId(),bundle,getArea(scope));

            return TagSupport.SKIP_BODY;
        }

    public int doEndTag () throws JspException {
            dropData();
            return TagSupport.EVAL_PAGE;
    }

    public void release() {
            dropData();
    }

    private void dropData() {
            baseName = "ApplicationResources";
            scope    = "SESSION";
                    id       = null;
            locale   = null;
    }

    /**
     * Unlike getObject in the lookup tags, an unrecognised name stores the bundle in session scope
     * rather than failing. A later lookup that uses the same unrecognised scope therefore finds
     * nothing.
     */
    private int getArea(String str) {
            if (str.equals("PAGE")) {
                    return PageContext.PAGE_SCOPE;
            } else if (str.equals("SESSION")) {
                    return PageContext.SESSION_SCOPE;
            } else if(str.equals("APPLICATION")) {
                    return PageContext.APPLICATION_SCOPE;
            } else if(str.equals("REQUEST")) {
                    return PageContext.REQUEST_SCOPE;
            }

            return PageContext.SESSION_SCOPE;
    }
}
