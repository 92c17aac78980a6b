package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import java.text.ParseException;

/**
 * Data carrier for user management details. Among others it holds the mail, division, plan and
 * related string fields, with their setters, formatted getters and column metadata accessors.
 */
public class UMCwidDetails2NDC extends ChangeableDataCarrier
   {
	String cMailAddress;
	String cMailDomain;
	String cMailPath;
	String cMailServer;
	String cMailServerUrl;
	String cMailNotesName;
	String cMsgServer;
	String cDivisionId;
	String cDivisionShort;
	String cDivisionLong;
	String cSourceCwid;
	String cFormOfAddress;
	String cComments;
	String cAdDisplayname;
	String cPlans;
	String cPlstx;
	String cPlansLast;
	String cMailAddressLast;
	String cCostCenterLast;
   	
	/* Begin MailAddress */
	public void setMailAddress(String pMailAddress)
	{
	cMailAddress = StringTool.trimmedEmptyToNull(pMailAddress);
		forgetOriginalValue("MailAddress");
		touchField("MailAddress");
	}

	public String getFormattedMailAddress()
	{
		if(hasInvalidValue("MailAddress"))
			{return(getOriginalValue("MailAddress"));}
			else
			{return(getPool().formatString(cMailAddress));}
	}

	public void setFormattedMailAddress(String pMailAddress)
			throws ParseException
	{
		setMailAddress(null);
		memorizeOriginalValue("MailAddress",pMailAddress);
		setMailAddress(getPool().parseString(pMailAddress));
	}

	public String getFormattedHTMLMailAddress()
	{return(StringTool.escapeHTML(getFormattedMailAddress()));}

	public String getMailAddressToString()
	{return(StringTool.nullToEmpty(getMailAddress()));}

	public void setMailAddressFromString(String pMailAddress)
	{setMailAddress(StringTool.emptyToNull(pMailAddress));}

	public BasicDCColumnMetaData getColumnMetaDataForMailAddress()
	{return(getBasicDCColumnMetaData("MailAddress"));}

	/* End MailAddress */

	/* Begin MailDomain */
	public String getMailDomain()
	{return(this.cMailDomain);}

	public void setMailDomain(String pMailDomain)
	{
		this.cMailDomain = StringTool.trimmedEmptyToNull(pMailDomain);
		forgetOriginalValue("MailDomain");
		touchField("MailDomain");
	}

	public String getFormattedMailDomain()
	{
		if(hasInvalidValue("MailDomain"))
			{return(getOriginalValue("MailDomain"));}
			else
			{return(getPool().formatString(this.cMailDomain));}
	}

	public void setFormattedMailDomain(String pMailDomain)
			throws ParseException
	{
		setMailDomain(null);
		memorizeOriginalValue("MailDomain",pMailDomain);
		setMailDomain(getPool().parseString(pMailDomain));
	}

	public String getFormattedHTMLMailDomain()
	{return(StringTool.escapeHTML(getFormattedMailDomain()));}

	public String getMailDomainToString()
	{return(StringTool.nullToEmpty(getMailDomain()));}

	public void setMailDomainFromString(String pMailDomain)
	{setMailDomain(StringTool.emptyToNull(pMailDomain));}

	public BasicDCColumnMetaData getColumnMetaDataForMailDomain()
	{return(getBasicDCColumnMetaData("MailDomain"));}

	/* End MailDomain */

	/* Begin MailPath */
	public String getMailPath()
	{return(this.cMailPath);}

	public void setMailPath(String pMailPath)
	{
		this.cMailPath = StringTool.trimmedEmptyToNull(pMailPath);
		forgetOriginalValue("MailPath");
		touchField("MailPath");
	}

	public String getFormattedMailPath()
	{
		if(hasInvalidValue("MailPath"))
			{return(getOriginalValue("MailPath"));}
			else
			{return(getPool().formatString(this.cMailPath));}
	}

	public void setFormattedMailPath(String pMailPath)
			throws ParseException
	{
		setMailPath(null);
		memorizeOriginalValue("MailPath",pMailPath);
		setMailPath(getPool().parseString(pMailPath));
	}

	public String getFormattedHTMLMailPath()
	{return(StringTool.escapeHTML(getFormattedMailPath()));}

	public String getMailPathToString()
	{return(StringTool.nullToEmpty(getMailPath()));}

	public void setMailPathFromString(String pMailPath)
	{setMailPath(StringTool.emptyToNull(pMailPath));}

	public BasicDCColumnMetaData getColumnMetaDataForMailPath()
	{return(getBasicDCColumnMetaData("MailPath"));}

	/* End MailPath */

	/* Begin MailServer */
	public String getMailServer()
	{return(this.cMailServer);}
	
	public void setMailServer(String pMailServer)
	{
		this.cMailServer = StringTool.trimmedEmptyToNull(pMailServer);
		forgetOriginalValue("MailServer");
		touchField("MailServer");
	}
	
	public String getFormattedMailServer(){
		if(hasInvalidValue("MailServer")){
			return(getOriginalValue("MailServer"));
		}else{
			return(getPool().formatString(this.cMailServer));
			}
		}
	
	public void setFormattedMailServer(String pMailServer)throws ParseException{
		setMailServer(null);
		memorizeOriginalValue("MailServer",pMailServer);
		setMailServer(getPool().parseString(pMailServer));
	}

	public String getFormattedHTMLMailServer(){
		return(StringTool.escapeHTML(getFormattedMailServer()));
	}
	
	public String getMailServerToString(){
		return(StringTool.nullToEmpty(getMailServer()));
	}
	
	public void setMailServerFromString(String pMailServer){
		setMailServer(StringTool.emptyToNull(pMailServer));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForMailServer(){
		return(getBasicDCColumnMetaData("MailServer"));
	}
	/* End MailServer */

	/* Begin MailServerUrl */
	public String getMailServerUrl()
	{return(this.cMailServerUrl);}

	public void setMailServerUrl(String pMailServerUrl)
	{
		this.cMailServerUrl = StringTool.trimmedEmptyToNull(pMailServerUrl);
		forgetOriginalValue("MailServerUrl");
		touchField("MailServerUrl");
	}

	public String getFormattedMailServerUrl()
	{
		if(hasInvalidValue("MailServerUrl"))
			{return(getOriginalValue("MailServerUrl"));}
			else
			{return(getPool().formatString(this.cMailServerUrl));}
	}

	public void setFormattedMailServerUrl(String pMailServerUrl)
			throws ParseException
	{
		setMailServerUrl(null);
		memorizeOriginalValue("MailServerUrl",pMailServerUrl);
		setMailServerUrl(getPool().parseString(pMailServerUrl));
	}

	public String getFormattedHTMLMailServerUrl()
	{return(StringTool.escapeHTML(getFormattedMailServerUrl()));}

	public String getMailServerUrlToString()
	{return(StringTool.nullToEmpty(getMailServerUrl()));}

	public void setMailServerUrlFromString(String pMailServerUrl)
	{setMailServerUrl(StringTool.emptyToNull(pMailServerUrl));}

	public BasicDCColumnMetaData getColumnMetaDataForMailServerUrl()
	{return(getBasicDCColumnMetaData("MailServerUrl"));}

	/* End MailServerUrl */

	/* Begin MailNotesName */
	public String getMailNotesName()
	{return(this.cMailNotesName);}

	public void setMailNotesName(String pMailNotesName)
	{
		this.cMailNotesName = StringTool.trimmedEmptyToNull(pMailNotesName);
		forgetOriginalValue("MailNotesName");
		touchField("MailNotesName");
	}

	public String getFormattedMailNotesName()
	{
		if(hasInvalidValue("MailNotesName"))
			{return(getOriginalValue("MailNotesName"));}
			else
			{return(getPool().formatString(this.cMailNotesName));}
	}

	public void setFormattedMailNotesName(String pMailNotesName)
			throws ParseException
	{
		setMailNotesName(null);
		memorizeOriginalValue("MailNotesName",pMailNotesName);
		setMailNotesName(getPool().parseString(pMailNotesName));
	}

	public String getFormattedHTMLMailNotesName()
	{return(StringTool.escapeHTML(getFormattedMailNotesName()));}

	public String getMailNotesNameToString()
	{return(StringTool.nullToEmpty(getMailNotesName()));}

	public void setMailNotesNameFromString(String pMailNotesName)
	{setMailNotesName(StringTool.emptyToNull(pMailNotesName));}

	public BasicDCColumnMetaData getColumnMetaDataForMailNotesName()
	{return(getBasicDCColumnMetaData("MailNotesName"));}

	/* End MailNotesName */

	/* Begin MsgServer */
	public String getMsgServer()
	{return(this.cMsgServer);}

	public void setMsgServer(String pMsgServer)
	{
		this.cMsgServer = StringTool.trimmedEmptyToNull(pMsgServer);
		forgetOriginalValue("MsgServer");
		touchField("MsgServer");
	}

	public String getFormattedMsgServer()
	{
		if(hasInvalidValue("MsgServer"))
			{return(getOriginalValue("MsgServer"));}
			else
			{return(getPool().formatString(this.cMsgServer));}
	}

	public void setFormattedMsgServer(String pMsgServer)
			throws ParseException
	{
		setMsgServer(null);
		memorizeOriginalValue("MsgServer",pMsgServer);
		setMsgServer(getPool().parseString(pMsgServer));
	}

	public String getFormattedHTMLMsgServer()
	{return(StringTool.escapeHTML(getFormattedMsgServer()));}

	public String getMsgServerToString()
	{return(StringTool.nullToEmpty(getMsgServer()));}

	public void setMsgServerFromString(String pMsgServer)
	{setMsgServer(StringTool.emptyToNull(pMsgServer));}

	public BasicDCColumnMetaData getColumnMetaDataForMsgServer()
	{return(getBasicDCColumnMetaData("MsgServer"));}

	/* End MsgServer */

	/* Begin DivisionId */
	public String getDivisionId()
	{return(this.cDivisionId);}

	public void setDivisionId(String pDivisionId)
	{
		this.cDivisionId = StringTool.trimmedEmptyToNull(pDivisionId);
		forgetOriginalValue("DivisionId");
		touchField("DivisionId");
	}

	public String getFormattedDivisionId()
	{
		if(hasInvalidValue("DivisionId"))
			{return(getOriginalValue("DivisionId"));}
			else
			{return(getPool().formatString(this.cDivisionId));}
	}

	public void setFormattedDivisionId(String pDivisionId)
			throws ParseException
	{
		setDivisionId(null);
		memorizeOriginalValue("DivisionId",pDivisionId);
		setDivisionId(getPool().parseString(pDivisionId));
	}

	public String getFormattedHTMLDivisionId()
	{return(StringTool.escapeHTML(getFormattedDivisionId()));}

	public String getDivisionIdToString()
	{return(StringTool.nullToEmpty(getDivisionId()));}

	public void setDivisionIdFromString(String pDivisionId)
	{setDivisionId(StringTool.emptyToNull(pDivisionId));}

	public BasicDCColumnMetaData getColumnMetaDataForDivisionId()
	{return(getBasicDCColumnMetaData("DivisionId"));}

	/* End DivisionId */

	/* Begin DivisionShort */
	public String getDivisionShort()
	{return(this.cDivisionShort);}

	public void setDivisionShort(String pDivisionShort)
	{
		this.cDivisionShort = StringTool.trimmedEmptyToNull(pDivisionShort);
		forgetOriginalValue("DivisionShort");
		touchField("DivisionShort");
	}

	public String getFormattedDivisionShort()
	{
		if(hasInvalidValue("DivisionShort"))
			{return(getOriginalValue("DivisionShort"));}
			else
			{return(getPool().formatString(this.cDivisionShort));}
	}

	public void setFormattedDivisionShort(String pDivisionShort)
			throws ParseException
	{
		setDivisionShort(null);
		memorizeOriginalValue("DivisionShort",pDivisionShort);
		setDivisionShort(getPool().parseString(pDivisionShort));
	}

	public String getFormattedHTMLDivisionShort()
	{return(StringTool.escapeHTML(getFormattedDivisionShort()));}

	public String getDivisionShortToString()
	{return(StringTool.nullToEmpty(getDivisionShort()));}

	public void setDivisionShortFromString(String pDivisionShort)
	{setDivisionShort(StringTool.emptyToNull(pDivisionShort));}

	public BasicDCColumnMetaData getColumnMetaDataForDivisionShort()
	{return(getBasicDCColumnMetaData("DivisionShort"));}

	/* End DivisionShort */

	/* Begin DivisionLong */
	public String getDivisionLong()
	{return(this.cDivisionLong);}

	public void setDivisionLong(String pDivisionLong)
	{
		this.cDivisionLong = StringTool.trimmedEmptyToNull(pDivisionLong);
		forgetOriginalValue("DivisionLong");
		touchField("DivisionLong");
	}

	public String getFormattedDivisionLong()
	{
		if(hasInvalidValue("DivisionLong"))
			{return(getOriginalValue("DivisionLong"));}
			else
			{return(getPool().formatString(this.cDivisionLong));}
	}

	public void setFormattedDivisionLong(String pDivisionLong)
			throws ParseException
	{
		setDivisionLong(null);
		memorizeOriginalValue("DivisionLong",pDivisionLong);
		setDivisionLong(getPool().parseString(pDivisionLong));
	}

	public String getFormattedHTMLDivisionLong()
	{return(StringTool.escapeHTML(getFormattedDivisionLong()));}

	public String getDivisionLongToString()
	{return(StringTool.nullToEmpty(getDivisionLong()));}

	public void setDivisionLongFromString(String pDivisionLong)
	{setDivisionLong(StringTool.emptyToNull(pDivisionLong));}

	public BasicDCColumnMetaData getColumnMetaDataForDivisionLong()
	{return(getBasicDCColumnMetaData("DivisionLong"));}

	/* End DivisionLong */

	/* Begin SourceCwid */
	public String getSourceCwid()
	{return(this.cSourceCwid);}

	public void setSourceCwid(String pSourceCwid)
	{
		this.cSourceCwid = StringTool.trimmedEmptyToNull(pSourceCwid);
		forgetOriginalValue("SourceCwid");
		touchField("SourceCwid");
	}

	public String getFormattedSourceCwid()
	{
		if(hasInvalidValue("SourceCwid"))
			{return(getOriginalValue("SourceCwid"));}
			else
			{return(getPool().formatString(this.cSourceCwid));}
	}

	public void setFormattedSourceCwid(String pSourceCwid)
			throws ParseException
	{
		setSourceCwid(null);
		memorizeOriginalValue("SourceCwid",pSourceCwid);
		setSourceCwid(getPool().parseString(pSourceCwid));
	}

	public String getFormattedHTMLSourceCwid()
	{return(StringTool.escapeHTML(getFormattedSourceCwid()));}

	public String getSourceCwidToString()
	{return(StringTool.nullToEmpty(getSourceCwid()));}

	public void setSourceCwidFromString(String pSourceCwid)
	{setSourceCwid(StringTool.emptyToNull(pSourceCwid));}

	public BasicDCColumnMetaData getColumnMetaDataForSourceCwid()
	{return(getBasicDCColumnMetaData("SourceCwid"));}

	/* End SourceCwid */

	/* Begin FormOfAddress */
	public String getFormOfAddress()
	{return(this.cFormOfAddress);}

	public void setFormOfAddress(String pFormOfAddress)
	{
		this.cFormOfAddress = StringTool.trimmedEmptyToNull(pFormOfAddress);
		forgetOriginalValue("FormOfAddress");
		touchField("FormOfAddress");
	}

	public String getFormattedFormOfAddress()
	{
		if(hasInvalidValue("FormOfAddress"))
			{return(getOriginalValue("FormOfAddress"));}
			else
			{return(getPool().formatString(this.cFormOfAddress));}
	}

	public void setFormattedFormOfAddress(String pFormOfAddress)
			throws ParseException
	{
		setFormOfAddress(null);
		memorizeOriginalValue("FormOfAddress",pFormOfAddress);
		setFormOfAddress(getPool().parseString(pFormOfAddress));
	}

	public String getFormattedHTMLFormOfAddress()
	{return(StringTool.escapeHTML(getFormattedFormOfAddress()));}

	public String getFormOfAddressToString()
	{return(StringTool.nullToEmpty(getFormOfAddress()));}

	public void setFormOfAddressFromString(String pFormOfAddress)
	{setFormOfAddress(StringTool.emptyToNull(pFormOfAddress));}

	public BasicDCColumnMetaData getColumnMetaDataForFormOfAddress()
	{return(getBasicDCColumnMetaData("FormOfAddress"));}

	/* End FormOfAddress */

	/* Begin Comments */
	public String getComments()
	{return(this.cComments);}

	public void setComments(String pComments)
	{
		this.cComments = StringTool.trimmedEmptyToNull(pComments);
		forgetOriginalValue("Comments");
		touchField("Comments");
	}

	public String getFormattedComments()
	{
		if(hasInvalidValue("Comments"))
			{return(getOriginalValue("Comments"));}
			else
			{return(getPool().formatString(this.cComments));}
	}

	public void setFormattedComments(String pComments)
			throws ParseException
	{
		setComments(null);
		memorizeOriginalValue("Comments",pComments);
		setComments(getPool().parseString(pComments));
	}

	public String getFormattedHTMLComments()
	{return(StringTool.escapeHTML(getFormattedComments()));}

	public String getCommentsToString()
	{return(StringTool.nullToEmpty(getComments()));}

	public void setCommentsFromString(String pComments)
	{setComments(StringTool.emptyToNull(pComments));}

	public BasicDCColumnMetaData getColumnMetaDataForComments()
	{return(getBasicDCColumnMetaData("Comments"));}

	/* End Comments */

	/* Begin AdDisplayname */
	public String getAdDisplayname()
	{return(this.cAdDisplayname);}

	public void setAdDisplayname(String pAdDisplayname)
	{
		this.cAdDisplayname = StringTool.trimmedEmptyToNull(pAdDisplayname);
		forgetOriginalValue("AdDisplayname");
		touchField("AdDisplayname");
	}

	public String getFormattedAdDisplayname()
	{
		if(hasInvalidValue("AdDisplayname"))
			{return(getOriginalValue("AdDisplayname"));}
			else
			{return(getPool().formatString(this.cAdDisplayname));}
	}

	public void setFormattedAdDisplayname(String pAdDisplayname)
			throws ParseException
	{
		setAdDisplayname(null);
		memorizeOriginalValue("AdDisplayname",pAdDisplayname);
		setAdDisplayname(getPool().parseString(pAdDisplayname));
	}

	public String getFormattedHTMLAdDisplayname()
	{return(StringTool.escapeHTML(getFormattedAdDisplayname()));}

	public String getAdDisplaynameToString()
	{return(StringTool.nullToEmpty(getAdDisplayname()));}

	public void setAdDisplaynameFromString(String pAdDisplayname)
	{setAdDisplayname(StringTool.emptyToNull(pAdDisplayname));}

	public BasicDCColumnMetaData getColumnMetaDataForAdDisplayname()
	{return(getBasicDCColumnMetaData("AdDisplayname"));}

	/* End AdDisplayname */

	/* Begin Plans */
	public String getPlans()
	{return(this.cPlans);}

	public void setPlans(String pPlans)
	{
		this.cPlans = StringTool.trimmedEmptyToNull(pPlans);
		forgetOriginalValue("Plans");
		touchField("Plans");
	}

	public String getFormattedPlans()
	{
		if(hasInvalidValue("Plans"))
			{return(getOriginalValue("Plans"));}
			else
			{return(getPool().formatString(this.cPlans));}
	}

	public void setFormattedPlans(String pPlans)
			throws ParseException
	{
		setPlans(null);
		memorizeOriginalValue("Plans",pPlans);
		setPlans(getPool().parseString(pPlans));
	}

	public String getFormattedHTMLPlans()
	{return(StringTool.escapeHTML(getFormattedPlans()));}

	public String getPlansToString()
	{return(StringTool.nullToEmpty(getPlans()));}

	public void setPlansFromString(String pPlans)
	{setPlans(StringTool.emptyToNull(pPlans));}

	public BasicDCColumnMetaData getColumnMetaDataForPlans()
	{return(getBasicDCColumnMetaData("Plans"));}

	/* End Plans */

	/* Begin Plstx */
	public String getPlstx()
	{return(this.cPlstx);}

	public void setPlstx(String pPlstx)
	{
		this.cPlstx = StringTool.trimmedEmptyToNull(pPlstx);
		forgetOriginalValue("Plstx");
		touchField("Plstx");
	}

	public String getFormattedPlstx()
	{
		if(hasInvalidValue("Plstx"))
			{return(getOriginalValue("Plstx"));}
			else
			{return(getPool().formatString(this.cPlstx));}
	}

	public void setFormattedPlstx(String pPlstx)
			throws ParseException
	{
		setPlstx(null);
		memorizeOriginalValue("Plstx",pPlstx);
		setPlstx(getPool().parseString(pPlstx));
	}

	public String getFormattedHTMLPlstx()
	{return(StringTool.escapeHTML(getFormattedPlstx()));}

	public String getPlstxToString()
	{return(StringTool.nullToEmpty(getPlstx()));}

	public void setPlstxFromString(String pPlstx)
	{setPlstx(StringTool.emptyToNull(pPlstx));}

	public BasicDCColumnMetaData getColumnMetaDataForPlstx()
	{return(getBasicDCColumnMetaData("Plstx"));}

	/* End Plstx */

	/* Begin PlansLast */
	public String getPlansLast()
	{return(this.cPlansLast);}

	public void setPlansLast(String pPlansLast)
	{
		this.cPlansLast = StringTool.trimmedEmptyToNull(pPlansLast);
		forgetOriginalValue("PlansLast");
		touchField("PlansLast");
	}

	public String getFormattedPlansLast()
	{
		if(hasInvalidValue("PlansLast"))
			{return(getOriginalValue("PlansLast"));}
			else
			{return(getPool().formatString(this.cPlansLast));}
	}

	public void setFormattedPlansLast(String pPlansLast)
			throws ParseException
	{
		setPlansLast(null);
		memorizeOriginalValue("PlansLast",pPlansLast);
		setPlansLast(getPool().parseString(pPlansLast));
	}

	public String getFormattedHTMLPlansLast()
	{return(StringTool.escapeHTML(getFormattedPlansLast()));}

	public String getPlansLastToString()
	{return(StringTool.nullToEmpty(getPlansLast()));}

	public void setPlansLastFromString(String pPlansLast)
	{setPlansLast(StringTool.emptyToNull(pPlansLast));}

	public BasicDCColumnMetaData getColumnMetaDataForPlansLast()
	{return(getBasicDCColumnMetaData("PlansLast"));}

	/* End PlansLast */

	/* Begin MailAddressLast */
	public String getMailAddressLast()
	{return(this.cMailAddressLast);}

	public void setMailAddressLast(String pMailAddressLast)
	{
		this.cMailAddressLast = StringTool.trimmedEmptyToNull(pMailAddressLast);
		forgetOriginalValue("MailAddressLast");
		touchField("MailAddressLast");
	}

	public String getFormattedMailAddressLast()
	{
		if(hasInvalidValue("MailAddressLast"))
			{return(getOriginalValue("MailAddressLast"));}
			else
			{return(getPool().formatString(this.cMailAddressLast));}
	}

	public void setFormattedMailAddressLast(String pMailAddressLast)
			throws ParseException
	{
		setMailAddressLast(null);
		memorizeOriginalValue("MailAddressLast",pMailAddressLast);
		setMailAddressLast(getPool().parseString(pMailAddressLast));
	}

	public String getFormattedHTMLMailAddressLast()
	{return(StringTool.escapeHTML(getFormattedMailAddressLast()));}

	public String getMailAddressLastToString()
	{return(StringTool.nullToEmpty(getMailAddressLast()));}

	public void setMailAddressLastFromString(String pMailAddressLast)
	{setMailAddressLast(StringTool.emptyToNull(pMailAddressLast));}

	public BasicDCColumnMetaData getColumnMetaDataForMailAddressLast()
	{return(getBasicDCColumnMetaData("MailAddressLast"));}

	/* End MailAddressLast */

	/* Begin CostCenterLast */
	public String getCostCenterLast()
	{return(this.cCostCenterLast);}

	public void setCostCenterLast(String pCostCenterLast)
	{
		this.cCostCenterLast = StringTool.trimmedEmptyToNull(pCostCenterLast);
		forgetOriginalValue("CostCenterLast");
		touchField("CostCenterLast");
	}

	public String getFormattedCostCenterLast()
	{
		if(hasInvalidValue("CostCenterLast"))
			{return(getOriginalValue("CostCenterLast"));}
			else
			{return(getPool().formatString(this.cCostCenterLast));}
	}

	public void setFormattedCostCenterLast(String pCostCenterLast)
			throws ParseException
	{
		setCostCenterLast(null);
		memorizeOriginalValue("CostCenterLast",pCostCenterLast);
		setCostCenterLast(getPool().parseString(pCostCenterLast));
	}

	public String getFormattedHTMLCostCenterLast()
	{return(StringTool.escapeHTML(getFormattedCostCenterLast()));}

	/* End CostCenterLast */

   }
