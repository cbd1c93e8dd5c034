/*
 * Tests the IBM i API layer through one SystemSession that every test shares: it signs on once
 * before all tests and closes its connections after all of them. Each test reads from the system
 * and compares the result with the values the system is set up to return. The areas covered are
 * PTF status and supersession, the required cloud PTFs, object counting, the listing of user
 * libraries, disk units and the load source, and the system type-model.
 */
package com.ibm.as400.api;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.api.enums.IBMiObjectType;
import com.ibm.as400.api.enums.IBMiPTFLoadedStatus;
import com.ibm.upg.enums.IBMiHardwareModel;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.RequiredPTF;
import com.ibm.upg.utils.SystemSession;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The IBM i API layer (com.ibm.as400.api), called through SystemSession on the stand-in IBM i.
 */
class APISystemTest
{
	private static SystemSession session;

	@BeforeAll
	static void signOn() throws Exception
	{
		// If this sign-on throws, JUnit fails every test of the class.
		session = SystemSession.createSession("localhost", "PRUVADM", "pruvpwd", false);
	}

	@AfterAll
	static void signOff()
	{
		session.closeAllConnections();
	}

	@Test
	void ptfs() throws Exception
	{
		// A superseded PTF is still found, and it reports the ID of the PTF that replaces it;
		// trim() is used because the ID may carry padding blanks.
		IBMiPTF superseded = session.getPTF("SI74890");
		assertEquals(IBMiPTFLoadedStatus.SUPERSEDED, superseded.getLoadedStatus());
		assertEquals("SI76002", superseded.getSupersededByID().trim());
		// getPTF returns null for a PTF the system does not know, rather than throwing.
		assertNull(session.getPTF("SI80455"));

		// Installed through the superseding PTF SI76002 (permanently applied); only loaded; absent.
		assertTrue(session.isPTFInstalled("SI74890"));
		assertFalse(session.isPTFInstalled("SI77631"));
		assertFalse(session.isPTFInstalled("SI80455"));
	}

	@Test
	void checkRequiredPTF() throws Exception
	{
		// V7R4M0CLOUDBASE=SI71234;MF69512;SI80455 (MF69512 is superseded by MF70102, applied)
		EnhancedList<RequiredPTF> required = RequiredPTF.getRequiredCloudMinimumPTFs(session);
		// checkRequiredPTF sets baseinstalled on each RequiredPTF in place, and the filter below
		// reads that flag.
		for (RequiredPTF ptf : required)
		{
			session.checkRequiredPTF(ptf);
		}
		List<String> installed = required.stream().filter(p -> p.baseinstalled).map(p -> p.base)
			.collect(Collectors.toList());
		// SI80455 drops out because it is absent, while MF69512 counts through its applied
		// superseding PTF; the list keeps the order of the required list.
		assertEquals(List.of("SI71234", "MF69512"), installed);
	}

	@Test
	void countObjectsSplitsTooLargeLists() throws Exception
	{
		// Every object of QSYS: its rows of OBJECT_STATISTICS and the tables of schema QSYS without one.
		int expected;
		try (Statement statement = session.getJDBCConnection().createStatement();
			ResultSet rs = statement.executeQuery("SELECT (SELECT COUNT(*) FROM QSYS2.OBJECT_STATISTICS WHERE OBJLIB = 'QSYS')"
				+ " + (SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES T WHERE T.TABLE_SCHEMA = 'QSYS' AND NOT EXISTS"
				+ " (SELECT 1 FROM QSYS2.OBJECT_STATISTICS O WHERE O.OBJLIB = 'QSYS' AND O.OBJNAME = T.TABLE_NAME"
				+ " AND O.OBJTYPE = '*FILE'))"))
		{
			// COUNT(*) yields exactly one row, so the first next() must succeed.
			assertTrue(rs.next());
			expected = rs.getInt(1);
		}
		// More than one QUSLOBJ list holds (20 entries): CPF3CAA and subdivision.
		assertTrue(expected > 20, "QSYS objects: " + expected);
		// Asking for every name and type must agree with the independent SQL total.
		assertEquals(expected, session.countObjects(null, "QSYS", "*ALL", IBMiObjectType.ALL, null));
		// A single named library of type LIB counts exactly one.
		assertEquals(1, session.countObjects(null, "QSYS", "QSYS2", IBMiObjectType.LIB, null));
	}

	@Test
	void userLibraries() throws Exception
	{
		List<String> user = session.listUserLibraries().stream().map(IBMiObjectDescription::getObjectName)
			.collect(Collectors.toList());
		// The whole list goes into the failure message, so a missing library can be seen at once.
		assertTrue(user.containsAll(List.of("ORDERLIB", "ORDERDTA", "QMGTOOLS")), user.toString());
		// System libraries such as QSYS and QGPL must not be reported as user libraries.
		assertFalse(user.contains("QSYS"), user.toString());
		assertFalse(user.contains("QGPL"), user.toString());
	}

	@Test
	void diskUnitsAndLoadSource() throws Exception
	{
		EnhancedList<IBMiDiskUnit> units = session.getDiskUnits(null);
		// The unit numbers are sorted first, so the order the API returns them in does not matter.
		assertEquals(List.of(1, 2, 3, 4, 5, 6), units.stream().map(IBMiDiskUnit::getUnitNumber).sorted()
			.collect(Collectors.toList()));
		// get() throws if unit 1 is missing, which fails the test.
		IBMiDiskUnit first = units.stream().filter(u -> u.getUnitNumber() == 1).findFirst().get();
		assertEquals("DMP001", first.getResourceName().trim());
		assertEquals(1, first.getASPNumber());

		IBMiStorageHardwareResource loadsource = session.getLoadSourceResource(null);
		assertNotNull(loadsource);
		assertEquals("YL30K2A001", loadsource.getSerialNumber());
		assertEquals("U78D3.001.WZS0ABC-P2-D1", loadsource.getLocationCode());
	}

	@Test
	void systemTypeModel() throws Exception
	{
		// The text form and the enum form of the type-model must name the same machine.
		assertEquals("9009-42A", session.getSystemTypeModelText());
		assertEquals(IBMiHardwareModel.MODEL_9009_42A, session.getSystemTypeModel());
	}
}
