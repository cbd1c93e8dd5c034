/*
 * Runs two upgrade checks through SystemCheckEngine into a temporary output directory, reads the
 * written files back the way the main results file does, and compares them with the results held
 * in the session. Each result's JSON is then fed back through JSONParser and compared key by key,
 * and the main HTML file is written from the same directory. The other tests check that an output
 * directory under a plain file is refused and how MRI answers with an argument and for an unknown
 * key.
 */
package com.ibm.upg.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.checks.impl.UpgradeCheckDamagedProfile;
import com.ibm.upg.checks.impl.UpgradeCheckDuplicateFiles;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.framework.SystemCheckEngine;
import com.ibm.upg.json.JSONObject;
import com.ibm.upg.json.JSONParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Result files of a check run, the main HTML results file, and the MRI texts.
 */
class OutputTest
{
	/**
	 * JUnit injects a fresh temporary directory for each test method and deletes it afterwards.
	 */
	@TempDir
	Path out;

	@Test
	void checkResultsAndMainFile() throws Exception
	{
		// Set before the engine runs so the result files land under the temporary directory;
		// writeMainResultsFile later reads from the same place without being given it.
		ApplicationFileWriter.setOutputDirectory(out.toString());
		SystemSession session = SystemSession.createSession("localhost", "PRUVADM", "pruvpwd", false);
		// The path's target V7R5M0 names the PRE-V7R5M0 folder, and the session's current release
		// V7R4M0 is what the read-back results must report.
		session.setUpgradePath(IBMiUpgradePath.V7R4M0_TO_V7R5M0);
		EnhancedList<SystemCheck> checks = new EnhancedList<>();
		checks.add(new UpgradeCheckDamagedProfile(session));
		checks.add(new UpgradeCheckDuplicateFiles(session));
		// Only these two checks are run, so exactly two results and two JSON files are expected.
		session.setSystemChecks(SystemCheckType.UPGRADE, checks);

		// The engine runs the session's upgrade checks and writes each result through the given
		// ApplicationFileWriter.
		new SystemCheckEngine(SystemCheckType.UPGRADE, session, new ApplicationFileWriter()).run();

		EnhancedList<SystemCheckResult> results = session.getSystemCheckResults(SystemCheckType.UPGRADE);
		assertEquals(2, results.size());
		File task = out.resolve("LOCALHOST").resolve("PRE-V7R5M0").toFile();
		// On failure the message lists what the folder does contain.
		assertTrue(new File(task, "CHECK005.json").isFile(), java.util.Arrays.toString(task.list()));
		assertTrue(new File(task, "CHECK011.json").isFile());

		// Read back as the main results file does.
		OutputDirectorySingleSystem system = new OutputDirectorySingleSystem(out.resolve("LOCALHOST").toFile());
		// Only the V7R5M0 folder was written, so exactly one upgrade release is found.
		assertEquals(List.of(IBMiVersion.V7R5M0), system.getUpgradeCheckReleases());
		EnhancedList<OutputFileSystemCheckResult> read = system.getUpgradeCheckDirectory(IBMiVersion.V7R5M0).getResults();
		// Descriptions are sorted before comparing so file order does not matter; the expected
		// list must itself be in that sorted order.
		assertEquals(List.of(MRI.get("DESCRIPTION_DAMAGED_PROFILES"), MRI.get("DESCRIPTION_DUPLICATE_FILES")),
			read.stream().map(OutputFileSystemCheckResult::getDescription).sorted().collect(Collectors.toList()));
		for (OutputFileSystemCheckResult r : read)
		{
			// Matches each file to its result by description; get() throws if no result has that
			// description.
			SystemCheckResult written = results.stream()
				.filter(c -> c.getTaskDescription().equals(r.getDescription())).findFirst().get();
			assertEquals(written.getSeverity(), r.getSeverity(), r.getDescription());
			assertEquals("LOCALHOST", r.getSystem());
			assertEquals(IBMiVersion.V7R4M0, r.getCurrentRelease());
		}
		// Both checks have findings on the stand-in (QLPINSTALL damaged, QUSRSYS/QAEZD0001).
		results.forEach(c -> assertNotEquals(ResultSeverity.PASSED, c.getSeverity(), c.getTaskDescription()));

		// The JSON of a result parses back to the same keys and values.
		for (SystemCheckResult result : results)
		{
			JSONObject json = result.toJSON();
			JSONParser parser = new JSONParser();
			// Feeds the text line by line, as when reading a file, and expects exactly one object
			// back.
			json.toString().lines().forEach(parser::parseLine);
			assertEquals(1, parser.getObjects().size());
			JSONObject parsed = parser.getObjects().first();
			// The key sets must match, and the six values that the results file uses must survive
			// the round trip.
			assertEquals(json.getKeys(), parsed.getKeys());
			for (String key : List.of("title", "system", "severity", "currentvrm", "targetvrm", "purpose"))
			{
				assertEquals(json.getValueAsString(key), parsed.getValueAsString(key), key);
			}
		}

		// Built from the files under the temporary directory, so it must name the system and both
		// check descriptions.
		File main = ApplicationFileWriter.writeMainResultsFile();
		assertNotNull(main);
		assertEquals(out.resolve("pruvresults.html").toFile().getAbsoluteFile(), main.getAbsoluteFile());
		String html = Files.readString(main.toPath(), StandardCharsets.UTF_8);
		assertTrue(html.contains("LOCALHOST"));
		assertTrue(html.contains(MRI.get("DESCRIPTION_DAMAGED_PROFILES")));
		assertTrue(html.contains(MRI.get("DESCRIPTION_DUPLICATE_FILES")));
		assertTrue(out.resolve("pruv.css").toFile().isFile());
		session.closeAllConnections();
	}

	@Test
	void outputDirectoryThatCannotBeCreated() throws Exception
	{
		// A plain file cannot hold a subdirectory, so creating plain.txt/sub must fail.
		File file = Files.writeString(out.resolve("plain.txt"), "x").toFile();
		Exception e = assertThrows(ApplicationException.class,
			() -> ApplicationFileWriter.setOutputDirectory(new File(file, "sub").getPath()));
		assertEquals(MRI.get("EXCEPTION_PRUV_DIR_CREATE"), e.getMessage());
		// Besides matching the MRI entry, the English text itself is pinned.
		assertEquals("Unable to create PRUV directory.", e.getMessage());
	}

	@Test
	void mri()
	{
		// Raw text: the apostrophes stay.
		assertTrue(MRI.get("DETAILS_DUPLICATE_FILES").contains("'duplicate' files"), MRI.get("DETAILS_DUPLICATE_FILES"));
		// The argument fills the message's placeholder, giving "...API: ABC*".
		assertEquals("Unexpected name in count objects API: ABC*", MRI.get("EXCEPTION_UNEXPECTED_NAME_API", "ABC*"));
		// An unknown key comes back as the key text itself.
		assertEquals("NO_SUCH_MRI_KEY", MRI.get("NO_SUCH_MRI_KEY"));
	}
}
