<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:com.cj.i18n" prefix="i18n" %>
<i18n:setBundle id="msg" baseName="messages"/>
<h1><i18n:getMessage id="msg" key="greeting"/></h1>
<p><i18n:getMessage id="msg" key="missing">No text for this key.</i18n:getMessage></p>
<i18n:ifdef id="msg" key="greeting"><p>greeting is defined</p></i18n:ifdef>
<i18n:ifdef id="msg" key="missing"><p>missing is defined</p></i18n:ifdef>
<i18n:ifndef id="msg" key="greeting"><p>greeting is undefined</p></i18n:ifndef>
<i18n:ifndef id="msg" key="missing"><p>missing is undefined</p></i18n:ifndef>
