package com.ibm.as400.api.enums;

import java.util.Arrays;
import java.util.List;

import com.ibm.as400.api.Copyright;

/**
 * Defines the various object type values supported by the Retrieve Object List (ROL) APIs within the IBM i
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public enum IBMiObjectType {

	ALL("All object types"),
	ALRTBL("Alert table"),
	AUTL("Authorization list"),
	BLKSF("Block special file"),
	BNDDIR("Binding directory"),
	CFGL("Configuration list"),
	CHRSF("Character special file"),
	CHTFMT("Chart format"),
	CLD("C/400 locale description"),
	CLS("Class"),
	CMD("Command"),
	CNNL("Connection list"),
	COSD("Class-of-service description"),
	CRG("Cluster resource group"),
	CRQD("Change request description"),
	CSI("Communications side information"),
	CSPMAP("Cross-system product map"),
	CSPTBL("Cross-system product table"),
	CTLD("Controller description"),
	DDIR("Distributed file directory"),
	DEVD("Device description"),
	DIR("Directory"),
	DOC("Document"),
	DSTMF("Distributed stream file"),
	DTAARA("Data area"),
	DTADCT("Data dictionary"),
	DTAQ("Data queue"),
	EDTD("Edit description"),
	EXITRG("Exit registration"),
	FCT("Forms control table"),
	FIFO("First-in-first-out special file"),
	FILE("File"),
	FLR("Folder"),
	FNTRSC("Font resources"),
	FNTTBL("Font mapping table"),
	FORMDF("Form definition"),
	FTR("Filter"),
	GSS("Graphics symbol set"),
	IGCDCT("Double-byte character set (DBCS) conversion dictionary"),
	IGCSRT("Double-byte character set (DBCS) sort table"),
	IGCTBL("Double-byte character set (DBCS) font table"),
	IMGCLG("Image Catalog"),
	IPXD("Internetwork packet exchange description"),
	JOBD("Job description"),
	JOBQ("Job queue"),
	JOBSCD("Job schedule"),
	JRN("Journal"),
	JRNRCV("Journal receiver"),
	LIB("Library"),
	LIND("Line description"),
	LOCALE("Locale"),
	MEDDFN("Media definition"),
	MENU("Menu description"),
	MGTCOL("Management collection"),
	MODD("Mode description"),
	MODULE("Compiler unit"),
	MSGF("Message file"),
	MSGQ("Message queue"),
	M36("AS/400 Advanced 36 machine"),
	M36CFG("AS/400 Advanced 36 machine configuration"),
	NODGRP("Node group"),
	NODL("Node list"),
	NTBD("NetBIOS description"),
	NWID("Network interface description"),
	NWSCFG("Network server configuration"),
	NWSD("Network server description"),
	OUTQ("Output queue"),
	OVL("Overlay"),
	PAGDFN("Page definition"),
	PAGSEG("Page segment"),
	PDFMAP("Portable Document Format map"),		
	PDG("Print Descriptor Group"),
	PGM("Program"),
	PNLGRP("Panel group definition"),
	PRDAVL("Product availability"),
	PRDDFN("Product definition"),
	PRDLOD("Product load"),
	PSFCFG("Print Services Facility configuration"),
	QMFORM("Query management form"),
	QMQRY("Query management query"),
	QRYDFN("Query definition"),
	RCT("Reference code translate table"),
	SBSD("Subsystem description"),
	SCHIDX("Search index"),
	SOCKET("Local socket"),
	SPADCT("Spelling aid dictionary"),
	SQLPKG("Structured Query Language package"),
	SQLUDT("User-defined SQL type"),
	SQLXSR("SQL XML schema repository"),
	SRVPGM("Service program"),
	SSND("Session description"),
	STMF("Bytestream file"),
	SVRSTG("Server storage space"),
	SYMLNK("Symbolic link"),
	S36("System/36 machine description"),
	TBL("Table"),
	TIMZON("Time zone description"),
	USRIDX("User index"),
	USRPRF("User profile"),
	USRQ("User queue"),
	USRSPC("User space"),
	VLDL("Validation list"),
	WSCST("Workstation user customization object");
	
	
	
    private final String description;

    private IBMiObjectType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }
    
    /**
     * Returns the short name of the object type
     * 
     * @return The short name of the object type (e.g. PGM)
     */
    public String getShortName() { return this.name(); }
    
    /**
     * Returns the IBM i system name of the object type
     * 
     * @return The system name of the object type (e.g. *PGM)
     */
    public String getSystemName() { return String.format("*%s", this.name()); }
    
    /**
     * This method looks up the alpha object type caring about the leading '*' or not
     * 
     * @param text The object type to look up
     * @return The result of the look up. This can be null if the value isn't found.
     */
    public static IBMiObjectType lookup(String text) {
    	if (text == null) return null;
    	
    	String name = text.toUpperCase().trim();
    	if (name.startsWith("*")) name = name.substring(1);
    	
    	List<IBMiObjectType> list = Arrays.asList(values());
    	for (IBMiObjectType t: list)
    		if (t.name().equals(name)) return t;
    	return null;
    }
    
    @Override
    public String toString() {
        return getSystemName();
    }
}
