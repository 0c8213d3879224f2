<%@ taglib uri="urn:com.cj.i18n" prefix="i18n" %>
<i18n:setBundle id="m" baseName="messages" locale="<%= java.util.Locale.FRENCH %>"/>
<i18n:getMessage id="m" key="greeting"/>
