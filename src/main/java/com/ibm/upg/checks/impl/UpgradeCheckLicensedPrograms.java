/*
 * Sorts each installed licensed program option by its availability at the upgrade target, keeps
 * the options that need attention in four lists, and turns each non-empty list into one result
 * message. runCheckInternal clears the lists and sends each installed Product through
 * checkProductOption. That method finds the matching option for the source release, applies some
 * shortcut rules, and passes the outcome to logProduct, which adds problem options to a list and
 * logs them. Only after that may buildMessages run, because it reads the lists, the shared builder
 * and the addresources flag. runDemonstration uses the same steps, but feeds in every option that
 * is supported at the source release.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.access.Product;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiProductAvailability;
import com.ibm.upg.enums.IBMiProductOption;
import com.ibm.upg.utils.ApplicationURL;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemSession;

import java.util.ArrayList;

@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.") //$NON-NLS-1$
public class UpgradeCheckLicensedPrograms extends UpgradeCheck
{
  /**
   * Shared by all the buildMessage methods, and each one clears it with setLength(0) before it
   * fills it. combineProductDescriptions uses its own local builder so that it does not wipe this
   * one while a caller is still appending to it.
   */
  private StringBuilder builder = new StringBuilder();
  /**
   * Set to true by any product message that has entries, and read by
   * buildMessageAdditionalResources to decide whether a resources message is built.
   */
  private boolean addresources = false;

  /**
   * Resource links gathered from the affected options across all four product messages, then
   * sorted by description when the resources message is built.
   */
  private EnhancedList<ApplicationURL> announcements = new EnhancedList<ApplicationURL>();
  /**
   * Filled by logProduct with options that have the availability DROPPED_NO_REPLACE.
   */
  private EnhancedList<IBMiProductOption> options_drop_none = new EnhancedList<IBMiProductOption>();
  /**
   * Filled with DROPPED_AND_REPLACE options, meaning dropped options that have a supported
   * replacement.
   */
  private EnhancedList<IBMiProductOption> options_drop_new = new EnhancedList<IBMiProductOption>();
  /**
   * Filled with DROPPED_AND_DROPPED options, meaning options whose replacement chain ends in a
   * product that is also dropped.
   */
  private EnhancedList<IBMiProductOption> options_drop_drop = new EnhancedList<IBMiProductOption>();
  /**
   * Filled with AVAIL_WITH_REPLACE options, meaning options that are still available but have a
   * replacement.
   */
  private EnhancedList<IBMiProductOption> options_okay_new = new EnhancedList<IBMiProductOption>();

  public UpgradeCheckLicensedPrograms(SystemSession session)
  {
    super(session, PRUVTaskRunType.FASTRUNNING, MRI.get("DESCRIPTION_LICENSED_PROGRAMS"), //$NON-NLS-1$
        MRI.get("DETAILS_LICENSED_PROGRAMS"), //$NON-NLS-1$
        CheckIdentifier.LICENSED_PROGRAMS, CheckPriority.HIGH, ALL_UPGRADE_PATHS,
        UpgradeCheckFutureSupport.DO_NOT_RUN);
  }

  /**
   * Collect resources for a dropped product.
   * 
   * @param option is a dropped product
   */
  private void addAnnouncements(IBMiProductOption option)
  {
    // A null option is allowed because buildMessageDroppedAndDropped passes null when an option
    // has no replacements.
    if ( option == null )
    {
      return;
    }
    ApplicationURL[] resources = option.getResources();
    if ( resources == null || resources.length == 0 )
    {
      return;
    }
    for ( ApplicationURL resource : resources )
    {
      announcements.addIfNotNullAndMissing(resource);
    }
  }

  /**
   * Create result messages for the various outcomes
   * 
   * @param session
   */
  private void buildMessages(SystemSession session)
  {
    // The resources message must be built last, because the four messages before it set
    // addresources and fill announcements.
    IBMiVersion target = session.getUpgradeTarget();
    buildMessageDroppedNoReplacement(target);
    buildMessageDroppedWithReplacement(target);
    buildMessageDroppedAndDropped(target);
    buildMessageReplacementsAvailable(target);
    buildMessageAdditionalResources(target);
  }

  /**
   * Create a result message for additional resources
   * 
   * @param target version of OS
   */
  private void buildMessageAdditionalResources(IBMiVersion target)
  {
    // The four product messages are the only code that adds to announcements, so in practice this
    // returns early when none of the four lists has entries.
    if ( addresources == false && announcements.isEmpty() )
    {
      return;
    }
    builder.setLength(0);
    ApplicationURL memo = IBMiDocumentationURL.MEMO_TO_USERS.buildURL(target);
    ApplicationURL manual = IBMiDocumentationURL.INSTALLATION_MANUAL.buildURL(target);
    ApplicationURL planning = IBMiDocumentationURL.PLANNING_SOFTWARE_UPGRADE.buildURL(target);
    // The three general documentation links, each built for the target release, always come first
    // and are followed by the option-specific links.
    builder.append(buildListItem(memo.toHTML()));
    builder.append(buildListItem(manual.toHTML()));
    builder.append(buildListItem(planning.toHTML()));

    // Sorting by description makes the order of links independent of the order in which the
    // products were checked.
    announcements.sort(ApplicationURL.COMPARE_DESCRIPTION);
    announcements.forEach(url -> builder.append(buildListItem(url.toHTML())));

    ResultMessageDefinition.LICPGMS_ADDITIONAL_RESOURCES.buildMessage(this, builder.toString());
  }

  /**
   * Create a dropped and droppedproduct message
   * 
   * @param target version of OS
   */
  private void buildMessageDroppedAndDropped(IBMiVersion target)
  {
    if ( options_drop_drop.isEmpty() )
    {
      return;
    }
    addresources = true;
    builder.setLength(0);
    for ( IBMiProductOption option : options_drop_drop )
    {
      // The last entry of getAllReplacements is treated as the final replacement. For an option A
      // whose list is [B, C], the item pairs A's description with C's description including its
      // drop.
      ArrayList<IBMiProductOption> supported = option.getAllReplacements(target);
      int size = supported.size();

      String first = option.getDetailedDescription();
      // An empty replacement list gives null, so the item shows "[missing info]" and
      // addAnnouncements does nothing. Unlike the other messages, the links here come from the
      // last replacement and not from the option itself.
      IBMiProductOption lastProduct = size > 0 ? supported.get(size - 1) : null;
      addAnnouncements(lastProduct);
      String last = lastProduct != null ? lastProduct.getDetailedDescriptionWithDrop()
          : "[missing info]";
      builder.append(buildListItemMRI("LIST_PRODUCT_LAST_REPLACEMENT", first, last)); //$NON-NLS-1$
    }

    ResultMessageDefinition.LICPGMS_REPLACEMENTS_DROPPED.buildMessage(this, target,
        builder.toString());
  }

  /**
   * Create a result message for dropped products with no replacement
   */
  private void buildMessageDroppedNoReplacement(IBMiVersion target)
  {
    if ( options_drop_none.isEmpty() )
    {
      return;
    }
    addresources = true;
    builder.setLength(0);
    for ( IBMiProductOption option : options_drop_none )
    {
      addAnnouncements(option);
      String first = option.getDetailedDescription();
      // The list item names the release at which the option is dropped, taken as the enum constant
      // name.
      String release = option.getReleaseDropped().name();
      String item = buildListItemMRI("LIST_PRODUCT_DROPPED_AT", first, release); //$NON-NLS-1$
      builder.append(item);
    }

    ResultMessageDefinition.LICPGMS_DROPPED_NO_REPLACEMENT.buildMessage(this, target.name(),
        builder.toString());
  }

  /**
   * Create result messages for dropped products with a new product to replace them
   * 
   * @param target version of OS
   */
  private void buildMessageDroppedWithReplacement(IBMiVersion target)
  {
    if ( options_drop_new.isEmpty() )
    {
      return;
    }
    addresources = true;
    builder.setLength(0);
    for ( IBMiProductOption option : options_drop_new )
    {
      addAnnouncements(option);
      // The text for the dropped option includes its drop, while the replacements are described by
      // combineProductDescriptions.
      String first = option.getDetailedDescriptionWithDrop();
      ArrayList<IBMiProductOption> supported = option.getSupportedReplacements(target);
      String all = combineProductDescriptions(supported);
      builder.append(buildListItemMRI("LIST_PRODUCT_REPLACED_BY", first, all));
    }

    ResultMessageDefinition.LICPGMS_DROPPED_WITH_REPLACEMENT.buildMessage(this, target,
        builder.toString());
  }

  /**
   * Create result messages for replacements that are available
   * 
   * @param target version of OS
   */
  private void buildMessageReplacementsAvailable(IBMiVersion target)
  {
    if ( options_okay_new.isEmpty() )
    {
      return;
    }
    addresources = true;
    builder.setLength(0);
    for ( IBMiProductOption option : options_okay_new )
    {
      addAnnouncements(option);
      // The plain description is used here because the option is still available at the target;
      // only the replacements are added.
      String first = option.getDetailedDescription();
      ArrayList<IBMiProductOption> supported = option.getSupportedReplacements(target);
      String all = combineProductDescriptions(supported);
      builder.append(buildListItemMRI("LIST_PRODUCT_REPLACED_BY", first, all)); //$NON-NLS-1$
    }

    ResultMessageDefinition.LICPGMS_REPLACEMENTS_AVAILABLE.buildMessage(this, target,
        builder.toString());
  }

  /**
   * Query the system and lookup data about a product
   * 
   * @param session
   * @param product
   * @param target version of OS
   * @return an enum
   */
  private IBMiProductAvailability checkProductOption(SystemSession session, Product product,
      IBMiVersion target)
  {
    // The option is looked up by the source release, the product ID and the option number of the
    // installed product.
    IBMiProductOption option = IBMiProductOption.lookupOption(session.getUpgradeSource(),
        product.getProductID(), product.getProductOption());
    if ( option == null )
    {
      // An installed product with no known option is logged as AVAIL_UNKNOWN under the
      // OPTION_UNKNOWN_BASE placeholder, so the log shows that placeholder's ID and no list
      // receives it.
      return logProduct(IBMiProductAvailability.AVAIL_UNKNOWN,
          IBMiProductOption.OPTION_UNKNOWN_BASE);
    }
    return checkProductOption(session, option, target);
  }

  /**
   * Inspect an IBM product option
   * 
   * @param option
   * @param target
   */
  private IBMiProductAvailability checkProductOption(SystemSession session,
      IBMiProductOption option, IBMiVersion target)
  {
    // Java products return null and are neither listed nor logged; callers ignore the returned
    // value in any case.
    if ( option.isJavaProduct() )
    {
      return null;
    }

    // The non-base rule is checked before the forever rule, so a non-base option of a forever
    // product that shares its product's support gets SAME_AS_BASE.
    boolean optSupport = option.isSameSupportAsProduct();
    boolean isForever = option.getProduct().isForeverProduct();

    // a non-base option that has the same support as it's product is handled by the base checks
    if ( option.isBase() == false && optSupport == true )
    {
      return logProduct(IBMiProductAvailability.SAME_AS_BASE, option);
    }

    // an option for a forever product that has the same support as it's product
    // is just like it's base option
    if ( isForever == true && optSupport == true )
    {
      return logProduct(IBMiProductAvailability.FOREVER_PRODUCT, option);
    }

    // get the bad news when we do a full inspection of the product
    return logProduct(option.getAvailability(target), option);
  }

  /**
   * Combine several product descriptions into a comma delimited list
   * 
   * @param products
   */
  private String combineProductDescriptions(ArrayList<IBMiProductOption> products)
  {
    int size = products.size();
    // Examples for descriptions A, B and C: none gives "", one gives "A", two give "A and B", and
    // three give "A, B, and C".
    switch (size)
    {
      case 0:
        return ""; //$NON-NLS-1$
      case 1:
        return products.get(0).getDetailedDescription();
      case 2:
        String p0 = products.get(0).getDetailedDescription();
        String p1 = products.get(1).getDetailedDescription();
        return String.format("%s and %s", p0, p1); //$NON-NLS-1$
      default:
        StringBuilder builder = new StringBuilder();
        for ( int i = 0; i < size - 1; i++ )
        {
          builder.append(products.get(i).getDetailedDescription() + ", "); //$NON-NLS-1$
        }
        builder.append("and "); //$NON-NLS-1$
        builder.append(products.get(size - 1).getDetailedDescription());

        return builder.toString();
    }
  }

  /**
   * Collect a product option that needs a message and log the result of its check
   * 
   * @param availability
   * @param product
   */
  private IBMiProductAvailability logProduct(IBMiProductAvailability availability,
      IBMiProductOption product)
  {
    // FOREVER_PRODUCT, SAME_AS_BASE and AVAILABLE return early without a log line. The four
    // problem outcomes are added to their list and then logged. Any other value, such as
    // AVAIL_UNKNOWN, is only logged.
    switch (availability)
    {
      case FOREVER_PRODUCT:
        return availability;
      case SAME_AS_BASE:
        return availability;
      case AVAILABLE:
        return availability;
      case AVAIL_WITH_REPLACE:
        options_okay_new.add(product);
        break;
      case DROPPED_AND_DROPPED:
        options_drop_drop.add(product);
        break;
      case DROPPED_AND_REPLACE:
        options_drop_new.add(product);
        break;
      case DROPPED_NO_REPLACE:
        options_drop_none.add(product);
        break;
      default:
        break;
    }
    // The log columns are the product ID right-aligned in 7 characters, the option in 5
    // characters, and the availability left-aligned in 16 characters.
    information("|%7s-%5s|%-16s| => %s", product.getProductID(), product.getOptionString(), //$NON-NLS-1$
        availability, product.toDebugString());

    return availability;
  }

  @Override
  public ResultMessage runCheckInternal(SystemSession session) throws Exception
  {
    IBMiVersion target = session.getUpgradeTarget();
    // The lists are instance state, so clearing them keeps one run from carrying over into the
    // next.
    announcements.clear();
    options_drop_drop.clear();
    options_drop_new.clear();
    options_drop_none.clear();
    options_okay_new.clear();

    for ( Product product : session.getInstalledProducts() )
    {
      // The returned availability is ignored, because the sorting works by adding options to the
      // lists.
      checkProductOption(session, product, target);
    }

    buildMessages(session);
    return null;
  }

  @Override
  public void runDemonstration(SystemSession session) throws Exception
  {
    IBMiVersion source = session.getUpgradeSource();
    IBMiVersion target = session.getUpgradeTarget();
    // Every known option supported at the source release is used instead of the installed
    // products, so the demonstration can produce all the message types.
    for ( IBMiProductOption option : IBMiProductOption.values() )
    {
      if ( option.isSupported(source) )
      {
        checkProductOption(session, option, target);
      }
    }
    buildMessages(session);
  }
}
