/*
 * Signs on once for the whole class to the host at localhost as PRUVADM and reuses that session
 * for release detection, system values, products, object lookup and commands, closing it after all
 * tests. Sign-on failures use their own sessions: a wrong password, an unknown host, and the
 * authority rule under which PRUVUSER is refused while PRUVOPER is accepted through its group.
 * runCommand reports a failing command as false and keeps the messages on the session, while
 * runCommandSQL throws an SQLException.
 */
package com.ibm.upg.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiVersion;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Sign-on and host access through SystemSession, on the stand-in IBM i.
 */
class SystemSessionTest
{
	/**
	 * Shared by all tests, so libraries created by one test stay on the host for the others.
	 */
	private static SystemSession session;

	@BeforeAll
	static void signOn() throws Exception
	{
		session = SystemSession.createSession("localhost", "PRUVADM", "pruvpwd", false);
	}

	@AfterAll
	static void signOff()
	{
		session.closeAllConnections();
	}

	@Test
	void signOnReadsTheRelease()
	{
		// The system name comes back upper-cased, and both the OS and the SLIC release read
		// V7R4M0.
		assertEquals("LOCALHOST", session.getSystemName());
		assertEquals(IBMiVersion.V7R4M0, session.getOSRelease());
		assertEquals(IBMiVersion.V7R4M0, session.getSLICRelease());
	}

	@Test
	void signOnRefusals()
	{
		// AS400.validateSignon throws a plain Exception whose text starts "Password is not correct
		// for user profile", which is why only Exception and a substring are checked.
		Exception wrong = assertThrows(Exception.class,
			() -> SystemSession.createSession("localhost", "PRUVADM", "badpwd", false));
		assertTrue(wrong.getMessage().contains("Password is not correct"), wrong.getMessage());

		Exception host = assertThrows(ApplicationException.class,
			() -> SystemSession.createSession("no-such-host.invalid", "PRUVADM", "pruvpwd", false));
		assertEquals(MRI.get("EXCEPTION_UNKNOWN_HOST"), host.getMessage());
	}

	@Test
	void allObjectAuthorityIsRequired() throws Exception
	{
		Exception user = assertThrows(ApplicationException.class,
			() -> SystemSession.createSession("localhost", "PRUVUSER", "pruvpwd", false));
		assertEquals(MRI.get("EXCEPTION_INSUFFICIENT_AUTH"), user.getMessage());

		// *ALLOBJ through the supplemental group PRUVGRP.
		SystemSession oper = SystemSession.createSession("localhost", "PRUVOPER", "pruvpwd", false);
		// getUserId returns the name AS400 was built with, trimmed and upper-cased.
		assertEquals("PRUVOPER", oper.getSystem().getUserId());
	}

	@Test
	void systemValuesProductsAndObjects() throws Exception
	{
		// One system value is read three ways: as a string, as a list of libraries in order, and
		// as a double.
		assertEquals("4", session.getSystemValueAsString("QVFYOBJRST"));
		assertEquals(List.of("QSYS", "QSYS2", "QHLPSYS", "QUSRSYS"), session.getSystemValueAsList("QSYSLIBL"));
		assertEquals(5.0, session.getSystemValueAsDouble("QSTGLOWLMT"));

		// A product's release level is that of the product, not of the OS (V7R1M0 here on a V7R4M0
		// system).
		assertEquals("V7R1M0", session.getProduct("5770XW1").getReleaseLevel());
		assertFalse(session.getProduct("5770SS1", "43").isInstalled());
		List<String> installed = session.getInstalledProducts().stream()
			.map(p -> p.getProductID() + "/" + p.getProductOption()).collect(Collectors.toList());
		// Installed products are listed as ID/option with a four-digit option, so option 43 of
		// 5770SS1 must not appear.
		assertTrue(installed.contains("5770JV1/0019"), installed.toString());
		assertFalse(installed.contains("5770SS1/0043"), installed.toString());

		assertTrue(session.isObjectPresent("QSYS", "DSPFMWSTS", IBMiObjectType.CMD));
	}

	@Test
	void runCommand() throws Exception
	{
		// TESTLIB1 must be absent at the start, so this test relies on a host where it has not
		// been created yet.
		assertFalse(session.isObjectPresent("QSYS", "TESTLIB1", IBMiObjectType.LIB));
		assertTrue(session.runCommand("CRTLIB LIB(TESTLIB1) TEXT('PRUV test')"));
		assertTrue(session.isObjectPresent("QSYS", "TESTLIB1", IBMiObjectType.LIB));

		// A failing command returns false instead of throwing, and its messages stay on the
		// session with CPD0030 first.
		assertFalse(session.runCommand("NOSUCHCMD PARM(1)"));
		assertFalse(session.getSystemMessages().isEmpty());
		assertEquals("CPD0030", session.getSystemMessages().get(0).getID());
	}

	@Test
	void runCommandSQL() throws Exception
	{
		// getFirmware runs DSPFMWSTS into an outfile through runCommandSQL and reads it back.
		IBMiSystemFirmware firmware = session.getFirmware();
		assertTrue(firmware.isInformationAvailable());
		assertEquals("VL940_050", firmware.getActiveLevel());
		assertEquals("VL940_041", firmware.getPermanentLevel());
		assertTrue(firmware.isOSManaged());

		// A failing command comes back as an SQLException naming the escape message.
		Connection jdbc = session.getJDBCConnection();
		// Unlike runCommand, the SQL route throws, and the exception text carries the escape
		// message ID CPF2105.
		SQLException e = assertThrows(SQLException.class,
			() -> session.runCommandSQL(jdbc, "DLTF FILE(QGPL/NOSUCHFILE)"));
		assertTrue(e.getMessage().contains("CPF2105"), e.getMessage());

		// A quote in the command is doubled for QCMDEXC and reaches the command intact.
		session.runCommandSQL(jdbc, "CRTLIB LIB(TESTLIB2) TEXT('Test''s library')");
		// The library exists afterwards, so the command ran with its quoted text intact.
		assertTrue(session.isObjectPresent("QSYS", "TESTLIB2", IBMiObjectType.LIB));
	}
}
