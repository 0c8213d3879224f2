<%@ taglib uri="urn:com.cj.i18n" prefix="i18n" %>
<i18n:setBundle id="m" baseName="${param.base}" scope="${param.set}"/>
<i18n:getMessage id="${param.id}" key="greeting" scope="${param.get}"/>
