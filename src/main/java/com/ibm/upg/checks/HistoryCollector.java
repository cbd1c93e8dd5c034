package com.ibm.upg.checks;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * History collectors.
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public abstract class HistoryCollector extends PRUVTask
{
  private String recommendations;

  /**
   * Constructor.
   * 
   * @param session System session.
   * @param type Run type of the data collection task.
   * @param description Description of the data collection task.
   * @param details Details of the data collection task.
   * @param recommendations Precollection recommendations.
   */
  public HistoryCollector(SystemSession session, PRUVTaskRunType type, String description, String details, String recommendations)
  {
    super(session, type, description, details);
    this.recommendations = recommendations;
  }

  /**
   * Collect data.
   * 
   * @return result.
   */
  public final HistoryCollectorResult collectData()
  {
    HistoryCollectorResult result = new HistoryCollectorResult(this);
    SystemSession session = this.getSession();
    boolean demonstration = this.isDemonstration();
    try
    {
      if (demonstration)
      {
        this.collectDemonstration(session, result);
      }
      else
      {
        this.collectDataInternal(session, result);
      }
    }
    catch (Exception e)
    {
      Utilities.handleException(result, e);
    }
    return result;
  }

  /**
   * Collect data.
   * 
   * @param session Session.
   * @param result History collector result.
   * @return Result message
   * @throws Exception Thrown if any errors occur.
   */
  public abstract ResultMessage collectDataInternal(SystemSession session, HistoryCollectorResult result) throws Exception;

  /**
   * Collect demonstration data.
   * 
   * @param session Session.
   * @param result History collector result.
   * @throws Exception Thrown if any errors occur.
   */
  public abstract void collectDemonstration(SystemSession session, HistoryCollectorResult result) throws Exception;

  /**
   * Get the recommendations.
   * 
   * @return Recommendations to be displayed to the user prior to running the data collection.
   */
  public final String getRecommendations()
  {
    return this.recommendations;
  }

  /**
   * Get unsupported releases.
   * 
   * @return Unsupported releases. Null means the collector is always supported.
   */
  public IBMiVersion[] getUnsupportedReleases()
  {
    return null;
  }

  /**
   * Does the data collector support the specified release.
   * 
   * @param version Release to check.
   * @return Whether the release is supported or not.
   */
  public final boolean isSupported(IBMiVersion version)
  {
    if (version == null)
    {
      return true;
    }
    IBMiVersion[] unsupportedReleases = this.getUnsupportedReleases();
    if (unsupportedReleases == null)
    {
      return true;
    }
    for (IBMiVersion release : unsupportedReleases)
    {
      if (release == version)
      {
        return false;
      }
    }
    return true;
  }
}
