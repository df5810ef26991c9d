// Stand-in for the portal server (stubs/): makes applications from the catalog's templates. A
// template's points of variability are, by this stand-in's own convention, the
// <parameter name=".." type=".."/> elements of its XML.
package com.ibm.workplace.tai.instantiation.workspace;

import com.ibm.portal.ObjectID;
import com.ibm.websphere.wmm.datatype.MemberIdentifier;
import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.data.CollaborativeContext;
import com.ibm.workplace.cdo.data.Community;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegate;
import com.ibm.workplace.community.value.CommunityRoleVo;
import com.ibm.workplace.interfaces.exception.LifecycleException;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;
import com.ibm.workplace.interfaces.value.MetaDataVo;
import com.ibm.workplace.interfaces.value.TemplateIdentifierVo;
import com.ibm.workplace.interfaces.value.pov.ParameterVo;
import com.ibm.workplace.tai.catalog.data.RepositoryId;
import com.ibm.workplace.tai.catalog.exception.TaiException;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegate;
import com.ibm.workplace.tai.instantiation.data.TemplateCreateVo;
import com.ibm.wps.datastore.PortalDatastore;

import java.io.ByteArrayInputStream;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TemplateInstantiationServiceDelegate {
	private static byte[] templateXml(String category, String name) throws LifecycleException {
		try {
			return new TemplateCatalogServiceDelegate().getTemplateContent(RepositoryId.TaiRepository, category, name).getData();
		} catch (TaiException e) {
			throw new LifecycleException(e.getMessage());
		}
	}

	/**
	 * Makes an application: its title from the application.Title metadata, the metadata as its
	 * properties, a new active composition page (PAGEID), and a community whose role Owners (who
	 * can edit the application) holds the signed-in user, beside the role Members.
	 */
	public DomainObjectIdentifierVo instantiateTemplate(TemplateCreateVo create) throws LifecycleException {
		TemplateIdentifierVo template = create.getTemplateIdentifier();
		byte[] xml = templateXml(template.getTemplateType(), template.getTemplateName());
		MemberIdentifier creator;
		try {
			creator = TemplateCatalogServiceDelegate.currentMember();
		} catch (TaiException e) {
			throw new LifecycleException(e.getMessage());
		}
		String guid = UUID.randomUUID().toString();
		String title = create.getName();
		String description = "";
		for (MetaDataVo data : create.getMetaData()) {
			if ("application.Title".equals(data.getName())) {
				title = data.getValue();
			} else if ("application.Description".equals(data.getName()) && data.getValue() != null) {
				description = data.getValue();
			}
		}
		CommunityRoleVo owners = new CommunityRoleVo("Owners", true);
		owners.getMembers().add(creator);
		Community community = new Community(new DomainObjectIdentifierVo("community:" + guid),
			new CommunityRoleVo[] { owners, new CommunityRoleVo("Members", false) });
		Cdo cdo = new Cdo(guid, title, description, xml, new CollaborativeContext(community));
		for (MetaDataVo data : create.getMetaData()) {
			cdo.getProperties().put(data.getName(), data.getValue());
		}
		ObjectID page = PortalDatastore.addPage("aaf.application." + guid, true);
		cdo.getProperties().put("PAGEID", page.toString());
		CdoServiceInternalDelegate.add(cdo);
		return new DomainObjectIdentifierVo(guid);
	}

	public ParameterVo[] getParameters(String templateType, String templateName) throws LifecycleException {
		byte[] xml = templateXml(templateType, templateName);
		try {
			NodeList parameters = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml)).getElementsByTagName("parameter");
			ParameterVo[] povs = new ParameterVo[parameters.getLength()];
			for (int i = 0; i < povs.length; i++) {
				Element parameter = (Element) parameters.item(i);
				povs[i] = new ParameterVo(parameter.getAttribute("name"), parameter.getAttribute("type"));
			}
			return povs;
		} catch (Exception e) {
			throw new LifecycleException("The template can't be read: " + e.getMessage());
		}
	}
}
