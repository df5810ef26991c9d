<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a document that references portlets (portlet elements with an id, NEW.-prefixed for new
     ones) into an XMLAccess request that locates each portlet with its servlet, and each web
     module and portlet application once. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:f="xalan://com.ibm.rcp.aaf.util.XsltFunctions" exclude-result-prefixes="f">
  <xsl:output method="xml" indent="yes"/>

  <xsl:template match="/">
    <!-- clearUp() forgets the web modules and portlet applications of the last run -->
    <xsl:if test="f:clearUp()">
      <request type="update">
        <portal action="locate">
          <xsl:for-each select="//portlet[@id]">
            <xsl:variable name="webApp" select="f:getWebAppID(string(@id))"/>
            <xsl:variable name="portletApp" select="f:getPortletAppID(string(@id))"/>
            <xsl:if test="f:isNewWebApp($webApp)">
              <web-app action="locate" objectid="{$webApp}"/>
            </xsl:if>
            <xsl:if test="f:isNewPortletApp($portletApp)">
              <portlet-app action="locate" objectid="{$portletApp}"/>
            </xsl:if>
            <servlet action="locate" objectid="{f:getServletID(string(@id))}"/>
            <portlet action="locate" objectid="{@id}"/>
            <xsl:value-of select="f:setChanged()"/>
          </xsl:for-each>
        </portal>
      </request>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
