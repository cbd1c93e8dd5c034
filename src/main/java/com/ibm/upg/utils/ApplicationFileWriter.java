package com.ibm.upg.utils;

import com.ibm.upg.checks.SystemCheck;
import com.ibm.upg.checks.SystemCheckResult;
import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.framework.SystemCheckEngineListener;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;

//
//This class writes the output files of the application under the output
//directory (set once the user has chosen it on the tasks panel):
//
//  <output>/pruvresults.html                   main results file
//  <output>/pruv.css                           style sheet of the main file
//  <output>/images/*.gif                       result images of the HTML files
//  <output>/<SYSTEM>/QPRUVCONTENTS.html        objects of the QPRUV library
//  <output>/<SYSTEM>/<PRE-|POST-|CLOUD-...>/CHECKnnn.json
//                                              one file per finished check
//
//The tree is read back by OutputDirectorySingleSystem and
//OutputDirectorySystemTask to build the main results file, so results of
//earlier runs and of other systems are part of it.
//
//As a listener of the system check engine, an object of this class
//writes the result of every check as soon as the check has finished.
//

@Copyright(Copyright.COPYRIGHT)
public class ApplicationFileWriter implements SystemCheckEngineListener
{
    private static final String CONTENTS_FILE="QPRUVCONTENTS.html";
    private static final String CSS_FILE="pruv.css";
    private static final String IMAGES_DIRECTORY="images";
    private static final String JSON_EXTENSION=".json";
    private static final String MAIN_FILE="pruvresults.html";
    private static final String RESOURCE_PATH="com/ibm/upg/resource/";

    private static File OUTPUTDIRECTORY=new File(Utilities.getHomeDirectoryOutputPath());

    public ApplicationFileWriter()
    {
    }

    //
    //This function sets the output directory and creates it when it does
    //not exist yet.
    //

    public static synchronized void setOutputDirectory(String path) throws Exception
    {
	File directory=new File(path).getAbsoluteFile();

	if (!directory.isDirectory()&&!directory.mkdirs()&&!directory.isDirectory())
	{
	    ApplicationLogger.staticError(ApplicationFileWriter.class,"unable to create %s",directory.getPath());
	    Utilities.exceptionMRI(true,"EXCEPTION_PRUV_DIR_CREATE");
	}

	OUTPUTDIRECTORY=directory;
	ApplicationLogger.staticInformation(ApplicationFileWriter.class,"output directory %s",directory.getPath());
    }

    private static synchronized File getOutputDirectory()
    {
	return OUTPUTDIRECTORY;
    }

    //
    //This function returns the directory of a system: the upper case system
    //name under the output directory (null when the name is not known).
    //

    private static File getSystemDirectory(SystemSession session)
    {
	String name=(session!=null) ? session.getSystemName() : null;

	if ((name==null)||name.trim().isEmpty())
	    return null;

	return new File(getOutputDirectory(),name.trim().toUpperCase());
    }

    //
    //This function writes the text to the file in UTF-8, creating the parent
    //directories.  The file is returned, or null when it could not be
    //written.
    //

    public static File writeFile(File file,String text)
    {
	if ((file==null)||(text==null))
	    return null;

	try
	{
	    File parent=file.getAbsoluteFile().getParentFile();
	    if ((parent!=null)&&!parent.isDirectory())
		parent.mkdirs();

	    Files.write(file.toPath(),text.getBytes(StandardCharsets.UTF_8));
	    return file;
	}
	catch (Exception e)
	{
	    ApplicationLogger.staticError(ApplicationFileWriter.class,"unable to write %s",file.getPath());
	    ApplicationLogger.exception(e);
	    return null;
	}
    }

    //
    //This function writes the list of the objects of the QPRUV library of
    //the system to <output>/<SYSTEM>/QPRUVCONTENTS.html.
    //

    public static File writeQPRUVContentsFile(SystemSession session)
    {
	try
	{
	    File directory=getSystemDirectory(session);
	    if (directory==null)
		return null;

	    return writeFile(new File(directory,CONTENTS_FILE),HTMLDocument.documentApplicationObjects(session));
	}
	catch (Exception e)
	{
	    ApplicationLogger.exception(e);
	    return null;
	}
    }

    //
    //This function writes the main results file from all the system
    //directories under the output directory, together with the style sheet
    //and the images it uses.  It returns the file, or null when there are
    //no results or the file could not be written.
    //

    public static File writeMainResultsFile()
    {
	try
	{
	    File root=getOutputDirectory();
	    File[] directories=root.listFiles(File::isDirectory);
	    if (directories==null)
		return null;

	    Arrays.sort(directories,Comparator.comparing(File::getName));

	    EnhancedList<OutputDirectorySingleSystem> systems=new EnhancedList<>();
	    for (File directory : directories)
	    {
		if (directory.getName().equalsIgnoreCase(IMAGES_DIRECTORY))
		    continue;

		OutputDirectorySingleSystem system=new OutputDirectorySingleSystem(directory);
		if (system.hasApplicationObjects()||!system.getUpgradeCheckReleases().isEmpty()
		    ||!system.getCloudCheckReleases().isEmpty()||!system.getHealthCheckReleases().isEmpty())
		    systems.add(system);
	    }

	    if (systems.isEmpty())
	    {
		ApplicationLogger.staticInformation(ApplicationFileWriter.class,"no results under %s",root.getPath());
		return null;
	    }

	    writeImages(new File(root,IMAGES_DIRECTORY));
	    writeStyleSheet(new File(root,CSS_FILE));

	    return writeFile(new File(root,MAIN_FILE),HTMLDocument.documentApplicationResults(systems));
	}
	catch (Exception e)
	{
	    ApplicationLogger.exception(e);
	    return null;
	}
    }

    //
    //These functions write the result images and the style sheet used by
    //the HTML files.
    //

    private static void writeImages(File directory)
    {
	for (ResultSeverity severity : ResultSeverity.values())
	{
	    String name=severity.getAssociatedImageName();

	    try (InputStream input=ApplicationFileWriter.class.getClassLoader().getResourceAsStream(RESOURCE_PATH+name))
	    {
		if (input==null)
		{
		    ApplicationLogger.staticError(ApplicationFileWriter.class,"image %s not found",RESOURCE_PATH+name);
		    continue;
		}

		directory.mkdirs();
		Files.copy(input,new File(directory,name).toPath(),StandardCopyOption.REPLACE_EXISTING);
	    }
	    catch (Exception e)
	    {
		ApplicationLogger.exception(e);
	    }
	}
    }

    private static void writeStyleSheet(File file)
    {
	StringBuilder css=new StringBuilder();

	HTMLCSSRule.getAllRules().forEach(rule -> css.append(rule.toHTML()).append('\n'));

	writeFile(file,css.toString());
    }

    //
    //These functions are the listener of the system check engine: the result
    //of a check is written when the check has finished.
    //

    public void systemCheckFinished(SystemCheckType checktype,SystemCheckResult result)
    {
	if (result==null)
	    return;

	try
	{
	    File directory=getSystemDirectory(result.getSession());
	    if (directory==null)
	    {
		ApplicationLogger.instanceError(this,"no system name for %s",result.getTaskDescription());
		return;
	    }

	    File taskdirectory=new File(directory,result.getSubDirectoryName());
	    File file=new File(taskdirectory,result.getCheckIdentifier().getHTMLPrefix()+JSON_EXTENSION);

	    if (writeFile(file,result.toJSON().toString())!=null)
		ApplicationLogger.instanceDebug(this,"wrote %s",file.getPath());
	}
	catch (Exception e)
	{
	    ApplicationLogger.exception(e);
	}
    }

    public void systemCheckStarting(SystemCheckType checktype,SystemCheck check)
    {
    }

    public void systemEngineStopped(SystemCheckType checktype)
    {
	ApplicationLogger.instanceDebug(this,"system checks %s stopped",checktype);
    }
}
