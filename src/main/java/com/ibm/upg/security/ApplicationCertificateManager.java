package com.ibm.upg.security;

import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.Utilities;

import java.io.File;
import java.nio.file.Paths;
import java.security.Provider;
import java.security.Security;

/**
 * Prepares a secure (TLS) sign-on to an IBM i system.
 * <p>
 * Before a secure connection is made, the PRUV security directory (<code>pruv/security</code> under the user's home directory) must
 * exist, and the PRUV Proxy Security Provider is registered with the Java security framework, once per JVM.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public final class ApplicationCertificateManager
{
  private static final String PROVIDER_VERSION = "1.0";
  private static final String SECURITY_DIRECTORY = "security";

  private ApplicationCertificateManager()
  {
  }

  /**
   * Checks that a secure connection to the host can be prepared: creates the PRUV security directory when needed and registers the
   * PRUV security provider.
   *
   * @param host The IBM i system that is about to be signed on to.
   * @throws Exception The PRUV security directory cannot be created.
   */
  public static synchronized void checkCertificates(String host) throws Exception
  {
    File directory = getSecurityDirectory();
    if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory())
    {
      ApplicationLogger.staticError(ApplicationCertificateManager.class, "unable to create %s", directory.getPath());
      Utilities.exceptionMRI(true, "EXCEPTION_PRUV_SECUREDIR_CREATE");
    }

    String name = MRI.get("TLS_PROVIDER_NAME");
    if (Security.getProvider(name) == null)
    {
      Security.addProvider(new ProxyProvider(name));
      ApplicationLogger.staticInformation(ApplicationCertificateManager.class, "registered security provider %s", name);
    }

    ApplicationLogger.staticInformation(ApplicationCertificateManager.class, "secure sign-on to %s, security directory %s", host, directory.getPath());
  }

  /**
   * Returns the PRUV security directory, <code>&lt;user home&gt;/pruv/security</code>.
   *
   * @return The directory.
   */
  private static File getSecurityDirectory()
  {
    return Paths.get(Utilities.getHomeDirectory(), "pruv", SECURITY_DIRECTORY).toFile();
  }

  /**
   * The PRUV Proxy Security Provider.
   */
  private static final class ProxyProvider extends Provider
  {
    private static final long serialVersionUID = 1L;

    private ProxyProvider(String name)
    {
      super(name, PROVIDER_VERSION, MRI.get("TLS_PROVIDER_INFORMATION"));
    }
  }
}
