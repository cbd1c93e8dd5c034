/*
 * Checks that each licensed program listed in PRODUCTS is installed and not in a load error, and
 * reports the failures as HTML list messages. runCheckInternal looks up each product through the
 * session and sorts it into one of three outcomes: not installed, in error, or no problem. It logs
 * each outcome and records it in a details list, then builds at most one message per failure kind.
 * runDemonstration makes no product queries and marks every listed product as failing, so both
 * message forms can be shown.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.access.Product;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.CloudMigrationCheck;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.Pair;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

/**
 * Check for required cloud licensed products.
 *
 * <p><b>Summary:</b>
 *
 * <p>Check that the licensed programs 5770-SS1 *BASE and options 30 and 33 and 5770-DG1 *BASE are installed
 * and not in error.
 *
 * <p><b>Category:</b>
 *
 * <ul>
 *
 * <li>Check to verify that licensed programs 5770-SS1 *BASE and options 30 and 33 and 5770-DG1 *BASE are installed</li>
 *
 * </ul>
 */
@Copyright()
public class CloudCheckLicensedProducts extends CloudMigrationCheck
{
    /*---------------------------------------------------------------------------
    *
    *   Data members
    *
    *--------------------------------------------------------------------------*/

   private static final EnhancedList<Pair<String,String>> PRODUCTS = new EnhancedList<Pair<String,String>>()

                                                .addReturn(new Pair<String, String>("5770SS1", "30"))
                                                .addReturn(new Pair<String, String>("5770SS1", "33"))
                                                .addReturn(new Pair<String, String>("5770DG1", "*BASE"))
                                                .addReturn(new Pair<String, String>("5770SS1", "*BASE"));




   /*---------------------------------------------------------------------------
    *
    *   Constructors
    *
    *--------------------------------------------------------------------------*/

   /**
    * Creates a new <code>CloudCheckLicensedProducts</code> object.
    *
    * @param session The <code>SystemSession</code> for the check.
    */
   public CloudCheckLicensedProducts(SystemSession session)
   {
       // Passes the FASTRUNNING run type, HIGH priority and the releases from V7R2M0 to the latest
       // to the superclass, with description and details text looked up through MRI.
       super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_CLOUD_LICENSED_PGMS"), MRI.get("DETAILS_CLOUD_LICENSED_PGMS"), CheckIdentifier.CLOUD_LICENSED_PROGRAMS, CheckPriority.HIGH, IBMiVersion.V7R2M0.listToLatest()); //$NON-NLS-1$
   }

   @Override
   public ResultMessage runCheckInternal(SystemSession session) throws Exception
   {
       // A product lands in at most one of these two lists, because the load-error test is only
       // reached for an installed product.
       EnhancedList<String>  notInstalledProducts = new EnhancedList<String>();
       EnhancedList<String> inErrorProducts = new EnhancedList<String>();

       // Created before the try block so that the finally block can store it even when a lookup
       // throws partway, in which case it holds only the products checked before the failure.
       SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_PRODUCTS_CHECKED");              //$NON-NLS-1$
       try
       {
           // The order of PRODUCTS sets the order of the details rows and of the list items; for
           // example, if the second and third entries are missing, the not-installed message lists
           // them in that order.
           for(Pair<String,String> pair : PRODUCTS)
           {
               String productId = pair.getKey();
               String option = pair.getValue();
               Product product = session.getProduct(productId,  option);
               String friendlyProductName = session.getFriendlyProductName(productId, option);
               if (product.isInstalled() == false)
               {
                   information("NOT INSTALLED:    %s", friendlyProductName); //$NON-NLS-1$

                   notInstalledProducts.add(friendlyProductName);
                   details.addItem(friendlyProductName, false);
               }
               else if (product.isLoadInError() == true)
               {
                   information("PRODUCT IN ERROR: %s", friendlyProductName); //$NON-NLS-1$

                   inErrorProducts.add(friendlyProductName);
                   details.addItem(friendlyProductName, false);
               }
               else
               {
                   information("NO PROBLEM:       %s", friendlyProductName); //$NON-NLS-1$
                   details.addItem(friendlyProductName, true);
               }
           }

           // Each message is built only when its list is non-empty, so a system with no problems
           // gets no message; the value from buildMessage is discarded and the method still
           // returns null.
           if (notInstalledProducts.isEmpty() == false)

           {
               StringBuilder sb = new StringBuilder();

               // Each name becomes one "<li>…</li>" line, so two missing products give two list
               // lines in the replacement text.
               for(String productName : notInstalledProducts)
                   sb.append(String.format("<li>%s</li>\n", productName)); //$NON-NLS-1$

               ResultMessageDefinition.CLOUD_LICPGMS_NOT_INSTALLED.buildMessage(this, sb.toString());
           }

           if (inErrorProducts.isEmpty() == false)
           {
               StringBuilder sb = new StringBuilder();

               for(String productName : inErrorProducts)
                   sb.append(String.format("<li>%s</li>\n", productName)); //$NON-NLS-1$

               ResultMessageDefinition.CLOUD_LICPGMS_IN_ERROR.buildMessage(this, sb.toString());
           }
       }
       catch(Exception e)
       {
           // An exception from a product lookup or a message build is handed to
           // Utilities.handleException with this check instead of propagating from this block.
           Utilities.handleException(this, e);
       }
       finally
       {
           // Runs on success and on failure, so whatever rows were recorded are always set on the
           // check.
           setDetails(details);
       }

       return null;
   }

   /*---------------------------------------------------------------------------
    *
    *   Overridden methods from CloudMigrationCheck
    *
    *--------------------------------------------------------------------------*/

   /**
    * Shows this Upgrade Planning Aid demonstration.
    *
    * @param session The system session for the demonstration.
    */
   @Override
   public void runDemonstration(SystemSession session) throws Exception
   {
       SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_PRODUCTS_CHECKED");              //$NON-NLS-1$
       StringBuilder notInstalled = new StringBuilder();
       String friendlyProductName;

       for(Pair<String,String> pair : PRODUCTS)
       {         
           // One list string is built from every product and reused for both messages below, with
           // each product recorded as failing in the details.
           friendlyProductName = session.getFriendlyProductName(pair.getKey(), pair.getValue());
           notInstalled.append(buildListItem(friendlyProductName));

           details.addItem(friendlyProductName, false);
       }
       setDetails(details);

       ResultMessageDefinition.CLOUD_LICPGMS_NOT_INSTALLED.buildMessage(this, notInstalled.toString());
       // Both messages get the same text naming all listed products, because nothing here tells
       // missing products apart from those in error.
       ResultMessageDefinition.CLOUD_LICPGMS_IN_ERROR.buildMessage(this, notInstalled.toString());       
   }
}
