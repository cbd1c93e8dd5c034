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
import com.ibm.upg.utils.RequiredPTF;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;

/**
 * Check for required Backup Recovery and Media Services (BRMS) products.
 *
 * <p><b>Summary:</b>
 *
 * <p>Check that 5770-SS1 option 18 and the BRMS products (5770-BR1 *BASE and options 1 and 2, or 5770-BR2 *BASE)
 * are installed and not in error, and that the required BRMS PTFs for the cloud migration are applied.
 */
@Copyright()
public class CloudCheckBRMSInstallation extends CloudMigrationCheck
{
    /*---------------------------------------------------------------------------
     *
     *   Data members
     *
     *--------------------------------------------------------------------------*/

    private static final EnhancedList<Pair<String ,String>> PRODUCTS = new EnhancedList<Pair<String, String>>()

                                    .addReturn(new Pair<String,String>("5770SS1", "18"))
                                    .addReturn(new Pair<String,String>("5770BR1", "*BASE"))
                                    .addReturn(new Pair<String,String>("5770BR1", "1"))
                                    .addReturn(new Pair<String,String>("5770BR1", "2"))
                                    .addReturn(new Pair<String,String>("5770BR2", "*BASE"));

    /**
     * Each run replaces this object at its start, so this first value is never what setDetails
     * receives.
     */
    private SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_PTFS_CHECKED");

    /*---------------------------------------------------------------------------
     *
     *   Constructors
     *
     *--------------------------------------------------------------------------*/

    /**
     * Creates a new <code>CloudCheckBRMSInstallation</code> object.
     *
     * @param session The <code>SystemSession</code> for the check.
     */
    public CloudCheckBRMSInstallation(SystemSession session)
    {
        // Fast-running, low-priority check that applies from V7R2M0 through the latest release.
        super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_CLOUD_BRMS_INSTALL"), MRI.get("DETAILS_CLOUD_BRMS_INSTALL"), CheckIdentifier.CLOUD_BRMS_INSTALLATION, CheckPriority.LOW, IBMiVersion.V7R2M0.listToLatest()); //$NON-NLS-1$
    }

    /*---------------------------------------------------------------------------
     *
     *   Private methods
     *
     *--------------------------------------------------------------------------*/

    /**
     * Checks that the required products are installed and not in error.
     *
     * @param session The system session for this machine.
     */
    private void checkBRMSProducts(SystemSession session) throws Exception
    {
        // A product lands in at most one of these two lists, and each product adds exactly one
        // item to details.
        EnhancedList<String>  notInstalledProducts = new EnhancedList<String>();
        EnhancedList<String> inErrorProducts = new EnhancedList<String>();

        String brmsProdId = null;
        String option = null;

        Product prod = session.getBRMSProduct();
        // With no BRMS product found, brmsProdId stays null and both 5770BR1 and 5770BR2 entries
        // are checked.
        brmsProdId = (prod == null) ? null :prod.getProductID();
        for(Pair<String,String> pair : PRODUCTS)
        {
            // Every PRODUCTS key is seven characters, for example "5770BR1" gives the prefix
            // "5770BR". A key shorter than six characters would make substring throw.
            String productId = pair.getKey();
            // Only check the BRMS product line that is on the system, if one is known
            if( "5770BR".equals(productId.substring(0, 6))) { //$NON-NLS-1$
                // Skips the BRMS line that is not on the system. 5770SS1 never matches the prefix,
                // so it is always checked.
                if(brmsProdId != null && !(brmsProdId.equals(productId)))
                    continue;
            }
            option = pair.getValue();
            Product product = session.getProduct(productId,  option);
            String friendlyProductName = session.getFriendlyProductName(productId, option);
            // Not installed takes precedence over load in error, so an uninstalled product is
            // never also reported as in error.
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

        // Each message is built only when its list is non-empty. Every name becomes one
        // "<li>name</li>" line.
        if (notInstalledProducts.isEmpty() == false)

        {
            StringBuilder sb = new StringBuilder();

            for(String productName : notInstalledProducts)
                sb.append(String.format("<li>%s</li>\n", productName)); //$NON-NLS-1$

            ResultMessageDefinition.CLOUD_BRMS_LICPGMS_NOT_INSTALLED.buildMessage(this, sb.toString());
        }

        if (inErrorProducts.isEmpty() == false)
        {
            StringBuilder sb = new StringBuilder();

            for(String productName : inErrorProducts)
                sb.append(String.format("<li>%s</li>\n", productName)); //$NON-NLS-1$

            ResultMessageDefinition.CLOUD_BRMS_LICPGMS_IN_ERROR.buildMessage(this, sb.toString());
        }
    }

    /**
     * Checks the required cloud BRMS PTFs and appends them to details as a second list after the
     * products.
     */
    private void checkBRMSPTFs(SystemSession session) throws Exception
    {
        // getBRMSProduct is called again here, so this method does not depend on checkBRMSProducts
        // having run.
        Product prod = session.getBRMSProduct();
        // No PTFs are checked when no BRMS product is found or the product is 5770BR2
        if (prod == null || (prod.getProductID().equals("5770BR2"))) //$NON-NLS-1$

            return;
        // Get the required PTFs for the cloud migration.
        // If none, then skip the check & return
        EnhancedList<RequiredPTF> ptfs = RequiredPTF.getRequiredCloudBRMSPTFs(session);

        // With no required PTFs, nextList is never called and details holds only the product list.
        if (ptfs.isEmpty())
            return;

        // Check the PTFs
        details.nextList("HTML_TEXT_PTFS_CHECKED");             //$NON-NLS-1$
        StringBuilder sb = new StringBuilder();
        for(RequiredPTF ptf : ptfs)
        {
            // baseinstalled is read only after this call on the same entry, so the call must stay
            // ahead of both reads.
            session.checkRequiredPTF(ptf);

            details.addItem(ptf.base, ptf.baseinstalled);

            if (ptf.baseinstalled == false)
                // Format each one nicely
                sb.append(buildListItem(ptf.base));
        }

        if (sb.length() > 0)

            ResultMessageDefinition.CLOUD_BRMS_PTF_NOT_APPLIED.buildMessage(this, sb.toString());
    }

    /*---------------------------------------------------------------------------
     *
     *   Overridden methods from CloudMigrationCheck
     *
     *--------------------------------------------------------------------------*/

    @Override
    public ResultMessage runCheckInternal(SystemSession session) throws Exception
    {
        // A fresh details object per run keeps items from an earlier run out. Products must come
        // before PTFs, because checkBRMSPTFs appends its list with nextList.
        details = new SystemCheckDetails("HTML_TEXT_PRODUCTS_CHECKED");              //$NON-NLS-1$
        checkBRMSProducts(session);

        checkBRMSPTFs(session);
        setDetails(details);
        // The outcome is carried by the buildMessage calls and setDetails, not by the return
        // value.
        return null;
    }

    /**
     * Shows this Upgrade Planning Aid demonstration.
     *
     * @param session The system session for the demonstration.
     */
    @Override
    public void runDemonstration(SystemSession session) throws Exception
    {

        // Lists every PRODUCTS entry as failing, both 5770BR1 and 5770BR2 lines alike, without
        // querying the system.
        details = new SystemCheckDetails("HTML_TEXT_PRODUCTS_CHECKED");              //$NON-NLS-1$
        StringBuilder notInstalled = new StringBuilder();
        String friendlyProductName;

        for(Pair<String,String> pair : PRODUCTS)
        {
            friendlyProductName = session.getFriendlyProductName(pair.getKey(), pair.getValue());
            notInstalled.append(buildListItem(friendlyProductName));

            details.addItem(friendlyProductName, false);
        }

        EnhancedList<RequiredPTF> ptfs = RequiredPTF.getRequiredCloudBRMSPTFs(session);
        // The PTF list and its message appear only when the session returns required PTFs.
        if (ptfs.isEmpty() == false)
        {
            StringBuilder notApplied = new StringBuilder();
            details.nextList("HTML_TEXT_PTFS_CHECKED");             //$NON-NLS-1$
            for(RequiredPTF ptf : ptfs)
            {
                details.addItem(ptf.base, false);

                notApplied.append(buildListItem(ptf.base));
            }
            ResultMessageDefinition.CLOUD_BRMS_PTF_NOT_APPLIED.buildMessage(this, notApplied.toString());
        }

        setDetails(details);

        ResultMessageDefinition.CLOUD_BRMS_LICPGMS_NOT_INSTALLED.buildMessage(this, notInstalled.toString());
        // The in-error message reuses the not-installed list, so both messages show every product.
        ResultMessageDefinition.CLOUD_BRMS_LICPGMS_IN_ERROR.buildMessage(this, notInstalled.toString());

    }
}
