package com.ibm.as400.api;

import com.ibm.as400.api.enums.IBMiTLSCipher;
import com.ibm.as400.api.enums.IBMiTLSProtocol;
import com.ibm.as400.api.enums.IBMiTLSSignatureType;

import java.util.ArrayList;

/**
	Represents TLS context attributes.
**/
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiTLSAttributes
 {
	// Fields to hold information about the TLS Attributes
    private ArrayList<IBMiTLSProtocol> supportedprotocols;
	private ArrayList<IBMiTLSProtocol> eligibleprotocols;
	private ArrayList<IBMiTLSProtocol> defaultprotocols;
	private ArrayList<IBMiTLSCipher> supportedciphers;
	private ArrayList<IBMiTLSCipher> eligibleciphers;
	private ArrayList<IBMiTLSCipher> defaultciphers;
	private ArrayList<IBMiTLSSignatureType> supportedsignatures;
	private ArrayList<IBMiTLSSignatureType> defaultsignatures;
	private ArrayList<IBMiTLSSignatureType> supportedcertificates;
	private ArrayList<IBMiTLSSignatureType> defaultcertificates;
	private int flags; 
	private int handshakesSSL30;
	private int handshakesTLS10;
	private int handshakesTLS11;
	private int handshakesTLS12;
	private int handshakesTLS13;
	private int minimumRSAkey;
	private int ocspcertrevoke;
	private int renegotiatetype;

	/**
		Constructor.
		
		@param system Current system.
		@param data Raw data.
		@param offset Offset in the data.
		@param format Call format.
		@throws APIException If an error occurs.
	**/
	private IBMiTLSAttributes(APISystem system, byte[] data, int offset, String format) throws APIException
	{
		if(format == null) throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), "[null]"); //$NON-NLS-1$
		
		APIStructureReader reader = system.createStructureReader(data, offset).setTrimStrings(true);
		int numberdefined = reader.available();
		
		switch(format)
		{
		case "TLSA0100":
			// TLSA0100 needs 978 bytes: three protocol lists of 10 two-byte ids plus a 4-byte
			// count (72), three cipher lists of 64 ids plus count (396), four 32-id lists plus
			// count (272), 136 skipped bytes, 12 bytes of RSA, renegotiation and reserved, 20
			// handshake bytes, 4 for OCSP, 64 reserved and a 2-byte flags field.
			if(numberdefined < 978) APIUtilities.throwExceptionMRI("EXCEPTION_FORMAT_STRUCTURE_SIZE", "IBMiTLSAttributes", format, numberdefined); //$NON-NLS-1$
			int[] supportedprotocolslist = new int[10];
		    int[] eligibleprotocolslist = new int[10];
		    int[] defaultprotocolslist = new int[10];
			int[] supportedciphereslist = new int[64];
			int[] eligibleciphereslist = new int[64];
			int[] defaultciphereslist = new int[64];
			int[] supportedsignatureslist = new int[32];
			int[] defaultsignatureslist = new int[32];
			int[] supportedcertificateslist = new int[32];
			int[] defaultcertificateslist = new int[32];
			// The reader is sequential, so the order of these reads fixes every offset. Each block
			// of ids is followed by its count, and all slots are read even when the count is
			// smaller, so the next field starts in the right place.
			for (int i = 0; i < 10; i++) supportedprotocolslist[i] = reader.getUnsignedShort();
			int numsupportedprotocols = reader.getInteger();
			for (int i = 0; i < 10; i++) eligibleprotocolslist[i] = reader.getUnsignedShort();
			int numeligibleprotocols = reader.getInteger();
			for (int i = 0; i < 10; i++) defaultprotocolslist[i] = reader.getUnsignedShort();
			int numdefaultprotocols = reader.getInteger();
			for (int i = 0; i < 64; i++) supportedciphereslist[i] = reader.getUnsignedShort();
			int numsupportedciphers = reader.getInteger(); 
			for (int i = 0; i < 64; i++) eligibleciphereslist[i] = reader.getUnsignedShort();
			int numeligibleciphers = reader.getInteger();
			for (int i = 0; i < 64; i++) defaultciphereslist[i] = reader.getUnsignedShort();
			int numdefaultciphers = reader.getInteger();
			for (int i = 0; i < 32; i++) supportedsignatureslist[i] = reader.getUnsignedShort();
			int numsupportedsignatures = reader.getInteger();
			for (int i = 0; i < 32; i++) defaultsignatureslist[i] = reader.getUnsignedShort();
			int numdefaultsignatures= reader.getInteger();
			for (int i = 0; i < 32; i++) supportedcertificateslist[i] = reader.getUnsignedShort();
			int numsupportedcertificates = reader.getInteger();
			for (int i = 0; i < 32; i++) defaultcertificateslist[i] = reader.getUnsignedShort();
			int numdefaultcertificates= reader.getInteger();
			// Two 68-byte blocks, each the size of a 32-id list plus its count, that are passed
			// over and not kept.
			reader.skip(68);
			reader.skip(68);
			minimumRSAkey = reader.getInteger();
			renegotiatetype= reader.getInteger();
			reader.skip(4); //reserved
			handshakesSSL30= reader.getInteger();
			handshakesTLS10= reader.getInteger();
			handshakesTLS11= reader.getInteger();
			handshakesTLS12= reader.getInteger();
			handshakesTLS13= reader.getInteger();
			ocspcertrevoke= reader.getInteger();
			reader.skip(64); //reserved
			// Read as unsigned so the full 16 bits survive; toString shows them as four hex
			// digits.
			flags = reader.getUnsignedShort();
			
			// Lists are built only after every field is read; the counts read above limit how many
			// slots of each array are used.
			supportedprotocols = buildProtocolList(supportedprotocolslist, numsupportedprotocols);
			eligibleprotocols = buildProtocolList(eligibleprotocolslist, numeligibleprotocols);
			defaultprotocols = buildProtocolList(defaultprotocolslist, numdefaultprotocols);
			supportedciphers = buildCipherList(supportedciphereslist, numsupportedciphers);
			eligibleciphers = buildCipherList(eligibleciphereslist, numeligibleciphers);
			defaultciphers = buildCipherList(defaultciphereslist, numdefaultciphers);
			supportedsignatures = buildSignatureList(supportedsignatureslist, numsupportedsignatures);
			defaultsignatures = buildSignatureList(defaultsignatureslist, numdefaultsignatures);
			supportedcertificates = buildSignatureList(supportedcertificateslist, numsupportedcertificates);
			defaultcertificates = buildSignatureList(defaultcertificateslist, numdefaultcertificates);
			
			break;
		default:
			throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", getClass().getSimpleName(), format);
		}		    
	}
	
	/**
		Utility method to build cipher list from raw values
		
	    @param id      Integer ids of values.
	    @param length   Number of values valid.
	    @return A list of cipher values.
	**/
	private ArrayList<IBMiTLSCipher> buildCipherList(int[] id, int length)
	{
		ArrayList<IBMiTLSCipher> templist = new ArrayList<>();
		if (id== null) return templist;
		
		// Ensure that we don't go past the end of the array.
		if(length > id.length) length = id.length;
		for(int x=0; x<length; x++)
		{
			// Zero slots are treated as empty and skipped. Ids that lookup does not recognize are
			// dropped, so the list can be shorter than the count.
			if(id[x] != 0)
			{
				IBMiTLSCipher cipher = IBMiTLSCipher.lookup(id[x]);
				if(cipher != null) templist.add(cipher);
			}
		}
		return templist;
	}
	/**
		Utility method to build protocol list from raw values
		
	    @param id      Integer ids of values.
	    @param length   Number of values valid.
	    @return A list of protocol values.
	**/
	private ArrayList<IBMiTLSProtocol> buildProtocolList(int[] id, int length)
	{
		ArrayList<IBMiTLSProtocol> templist = new ArrayList<>();
		if (id== null) return templist;
		
		// Ensure that we don't go past the end of the array.
		if(length > id.length) length = id.length;
		for(int x=0; x<length; x++)
		{
			if(id[x] != 0)
			{
				IBMiTLSProtocol protocol = IBMiTLSProtocol.lookup(id[x]);
				if(protocol != null) templist.add(protocol);
			}
		}
		return templist;
	}
	
	/**
		Utility method to build signature type list from raw values
		
	    @param id      Integer ids of values.
	    @param length   Number of values valid.
	    @return A list of signature type values.
	**/
	private ArrayList<IBMiTLSSignatureType> buildSignatureList(int[] id, int length)
	{
		ArrayList<IBMiTLSSignatureType> templist = new ArrayList<>();
		if (id== null) return templist;
		
		// Ensure that we don't go past the end of the array.
		if(length > id.length) length = id.length;
		for(int x=0; x<length; x++)
		{
			if(id[x] != 0)
			{
				IBMiTLSSignatureType signature = IBMiTLSSignatureType.lookup(id[x]);
				if(signature != null) templist.add(signature);
			}
		}
		return templist;
	}
	
	/**
		{@inheritDoc}
	**/
	@Override
	public String toString()
	{
		APIDebugBuilder builder = new APIDebugBuilder();
		return builder.addLine("Collection Services Attributes")
		              .addLine("--------")
		              .addAttribute("Supported Protocols:", supportedprotocols)
				      .addAttribute("Eligible Protocols:", eligibleprotocols)
				      .addAttribute("Default Protocols:", defaultprotocols)
				      .addLine("--------")
				      .addAttribute("Supported Ciphers:", supportedciphers)
				      .addAttribute("Eligible Ciphers:", eligibleciphers)
				      .addAttribute("Default Ciphers:", defaultciphers)
				      .addLine("--------")
				      .addAttribute("Supported Signatures:", supportedsignatures)
				      .addAttribute("Default Signatures:", defaultsignatures)
				      .addAttribute("Supported Certificates:", supportedcertificates)
				      .addAttribute("Default Certificates:", defaultcertificates)
				      .addLine("--------")
				      .addAttribute("Default Minimum RSA Key:", minimumRSAkey)
				      .addAttribute("Renegotiation Type:", renegotiatetype)
				      .addLine("--------")
				      .addAttribute("Handshakes with SSL 3.0:", handshakesSSL30)
				      .addAttribute("Handshakes with TLS 1.0:", handshakesTLS10)
				      .addAttribute("Handshakes with TLS 1.1:", handshakesTLS11)
				      .addAttribute("Handshakes with TLS 1.2:", handshakesTLS12)
				      .addAttribute("Handshakes with TLS 1.3:", handshakesTLS13)
				      .addLine("--------")
				      .addAttribute("OCSP cert. revoke check:", ocspcertrevoke)
				      .addAttribute("Flags:", String.format("0x%04X", flags))
		              .toString();
	}
	
	/**
		Returns the TLS Attributes.
		
		@param system Current system.
		@return The TLS Attributes.
		@throws Exception If an error occurs.
	**/
	static IBMiTLSAttributes getTLSAttributes(APISystem system) throws Exception
	{
		APIProgram program = system.createAPIProgram(API.RETRIEVE_TLS_ATTRIBUTES);
		program.addFormatParameter();
		// The 2000-byte receiver is larger than the 978 bytes TLSA0100 requires, so a full reply
		// passes the size check in the constructor.
		program.addReceiverVariable(2000);
		program.addErrorParameter();

		program.runOrFail();
		// The format name comes from the API definition, so the parser checks the same format the
		// call requested; any other name throws.
		return new IBMiTLSAttributes(system, program.getOutputData(1), 0, program.getAPI().format);
	}

}
