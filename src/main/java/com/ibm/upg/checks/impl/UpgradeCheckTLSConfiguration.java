package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiTLSCipher;
import com.ibm.as400.api.enums.IBMiTLSProtocol;
import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.enums.IBMiUpgradePath;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;

import java.util.ArrayList;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckTLSConfiguration extends UpgradeCheck {

   private final static String OPSYS = "*OPSYS";

   private SystemCheckDetails details = null;
   private EnhancedList<IBMiTLSCipher> newciphers = null;
   private EnhancedList<IBMiTLSProtocol> newprotocols = null;
   private EnhancedList<String> unknownciphers = null;
   private EnhancedList<IBMiTLSCipher> weakciphers = null;
   private EnhancedList<IBMiTLSProtocol> weakprotocols = null;

   public UpgradeCheckTLSConfiguration(SystemSession session) {
      super(session,
            PRUVTaskRunType.FASTRUNNING,
            MRI.get("DESCRIPTION_TLS_CONFIGURATION"),
            MRI.get("DETAILS_TLS_CONFIGURATION"),
            CheckIdentifier.TLS_CONFIGURATION,
            CheckPriority.HIGH,
            IBMiUpgradePath.getUpgradePathsToTargetAndLater(IBMiVersion.V7R3M0), 
            UpgradeCheckFutureSupport.DO_NOT_RUN);
   }

   private void buildMessages(SystemSession session) {

      StringBuilder sb = new StringBuilder();
      String target = session.getTargetVRMName();

      if (!weakprotocols.isEmpty()) {
         sb.setLength(0);
         weakprotocols.forEach(p -> sb.append(buildListItem(p.getSystemName())));
         ResultMessageDefinition.TLS_WEAK_ALGORITHMS_REMOVED.buildMessage(this, "protocols", "QSSLPCL", target, sb.toString(), "QSSLPCL");
      }

      if (!weakciphers.isEmpty()) {
         sb.setLength(0);
         weakciphers.forEach(c -> sb.append(buildListItem(c.getSystemName())));
         ResultMessageDefinition.TLS_WEAK_ALGORITHMS_REMOVED.buildMessage(this, "ciphers", "QSSLPCL", target, sb.toString(), "QSSLCSLCTL");
      }

      if (!newprotocols.isEmpty()) {
         sb.setLength(0);
         newprotocols.forEach(p -> sb.append(buildListItem(p.getSystemName())));
         ResultMessageDefinition.TLS_NEW_PROTOCOLS_AVAILABLE.buildMessage(this, sb.toString());
      }

      if (!newciphers.isEmpty()) {
         sb.setLength(0);
         newciphers.forEach(c -> sb.append(buildListItem(c.getSystemName())));
         ResultMessageDefinition.TLS_NEW_CIPHERS_AVAILABLE.buildMessage(this, sb.toString());
      }

      if (!unknownciphers.isEmpty()) {
         sb.setLength(0);
         unknownciphers.forEach(c -> sb.append(buildListItem(c)));
         ResultMessageDefinition.TLS_UNRECOGNIZED_CIPHERS.buildMessage(this, sb.toString());
      }
   }

   /**
    * See if the list of ciphers chosen by the user is a subset of the default list. The default
    * list comes from IBMiTLSCipher.
    * 
    * @param target upgrade target release
    * @param qsslcslctl value of QSSLCSLCTL
    * @param qsslcsl list of cipher suites
    * @throws Exception
    */
   private void checkCiphers(IBMiVersion target, String qsslcslctl, EnhancedList<String> qsslcsl) throws Exception {

      if (OPSYS.equals(qsslcslctl)) {
         details.addDescribedItem("QSSLCSLCTL:", qsslcslctl, true);
         return;
      }
      else
         details.addDescribedItem("QSSLCSLCTL:", qsslcslctl);

      ArrayList<IBMiTLSCipher> defaultCiphers = IBMiTLSCipher.listDefaultCiphers(target);

      details.startSubList("<b>QSSLCSL:</b>");

      for (String cipherName : qsslcsl) {

         IBMiTLSCipher cipher = IBMiTLSCipher.lookup(cipherName);

         if (cipher == null) {
            unknownciphers.add(cipherName);
            details.addItem(cipherName + " [?]");
            continue;
         }

         boolean isalsoinDefaults = defaultCiphers.contains(cipher);
         details.addItem(cipherName, isalsoinDefaults);

         if (!isalsoinDefaults) {
            // If a cipher isn't in the default list, suggest to the customer
            // that they remove it.

            weakciphers.add(cipher);
         }
         else
            // If the cipher is in the default list, remove it from the copy
            // so that after the loop we have a list of new ciphers to suggest!
            defaultCiphers.remove(cipher);
      }

      details.endSubList();

      // What remains of the default list are the ciphers the customer doesn't use.
      // We'll only suggest that they add cipher suites that are still considered secure.

      defaultCiphers.stream().filter(c -> c.isSecure()).forEach(c -> newciphers.add(c));
   }

   /**
    * See if the list of protocols chosen by the user is a subset of the default list. The default
    * list comes from IBMiTLSProtocol.
    * 
    * @param target upgrade target release
    * @param qsslpcl QSSLPCL array from the customer
    * @throws Exception
    */
   private void checkProtocols(IBMiVersion target, EnhancedList<String> qsslpcl) throws Exception {

      // Is the user enforcing the defaults from the OS?
      // If so, we're done.

      if ((qsslpcl.size() == 1) && OPSYS.equals(qsslpcl.first())) {
         details.addDescribedItem("QSSLPCL:", OPSYS, true);
         return;
      }

      ArrayList<IBMiTLSProtocol> dprotocol = IBMiTLSProtocol.listDefaultProtocols(target);
      qsslpcl.sort(null);
      dprotocol.sort(null);

      details.startSubList("<b>QSSLPCL:</b>");

      IBMiTLSProtocol last = null;

      for (String protocolName : qsslpcl) {

         last = IBMiTLSProtocol.lookup(protocolName);

         if (last == null)
            continue;

         boolean isalsoinDefaults = dprotocol.contains(last);
         details.addItem(protocolName, isalsoinDefaults);

         if (!isalsoinDefaults) {
            // If a protocol isn't in the default list, suggest to the customer
            // that they remove it.

            weakprotocols.add(last);
         }
         else
            // If the protocol is in the default list, remove it from the copy
            // so that after the loop we have a list of more recent protocols!
            dprotocol.remove(last);
      }

      final IBMiTLSProtocol ccheck = last;
      details.endSubList();

      // What remains of the default list are the protocols not used by the customer.
      // We'll only suggest that they add protocols that are (1) still considered to
      // be secure, and (2) newer than the last one looked up from the customer's list.

      dprotocol.stream().filter(a -> a.isSecure() && a.isMoreRecentThan(ccheck)).forEach(a -> newprotocols.add(a));
   }


   private void initializeCheck() {

      details = new SystemCheckDetails();
      newciphers = new EnhancedList<IBMiTLSCipher>();
      newprotocols = new EnhancedList<IBMiTLSProtocol>();
      unknownciphers = new EnhancedList<String>();
      weakciphers = new EnhancedList<IBMiTLSCipher>();
      weakprotocols = new EnhancedList<IBMiTLSProtocol>();
   }


   private void logSystemValue(String name, EnhancedList<String> value) {

      if ((value == null) || value.isEmpty()) {
         information("%-10s: %s", name, "[empty]");
         return;
      }
   
      information("%-10s: %s", name, value.first());

      if (value.size() == 1)
         return;

      for (int i = 1; i < value.size(); i++)
         information("%-10s: %s", "", value.get(i));
   }

   @Override
   public ResultMessage runCheckInternal(SystemSession session) throws Exception {

      initializeCheck();

      IBMiVersion targetVRM = session.getUpgradeTarget();
      String qsslcslctl = session.getSystemValueAsString("QSSLCSLCTL");
      EnhancedList<String> qsslpcl = session.getSystemValueAsList("QSSLPCL");
      EnhancedList<String> qsslcsl = session.getSystemValueAsList("QSSLCSL");

      information("%-10s: %s", "QSSLCSLCTL", qsslcslctl);
      logSystemValue("QSSLPCL", qsslpcl);
      logSystemValue("QSSLCSL", qsslcsl);

      details = new SystemCheckDetails("HTML_TEXT_TLS_SYSVALS");
      checkProtocols(targetVRM, qsslpcl);
      checkCiphers(targetVRM, qsslcslctl, qsslcsl);
      setDetails(details);

      buildMessages(session);

      return null;
   }

   @Override
   public void runDemonstration(SystemSession session) throws Exception {

      initializeCheck();

      String qsslcslctl = "*USRDFN";
      IBMiVersion targetVRM = session.getUpgradeTarget();

      ArrayList<IBMiTLSProtocol> dprotocol = IBMiTLSProtocol.listDefaultProtocols(targetVRM);
      ArrayList<IBMiTLSProtocol> xprotocol = IBMiTLSProtocol.listDisabledProtocols(targetVRM);

      ArrayList<IBMiTLSCipher> dciphers = IBMiTLSCipher.listDefaultCiphers(targetVRM);
      ArrayList<IBMiTLSCipher> xciphers = IBMiTLSCipher.listDisabledCiphers(targetVRM);

      // Build a list to be analyzed that contains the default list, minus its last
      // protocol and plus the last disabled one, so that both a weak protocol and
      // a new protocol can be reported.

      ArrayList<IBMiTLSProtocol> demolistprotocols = new ArrayList<IBMiTLSProtocol>();
      demolistprotocols.addAll(dprotocol);
      demolistprotocols.remove(demolistprotocols.size()-1);
      demolistprotocols.add(0,  xprotocol.get(xprotocol.size()-1));

      EnhancedList<String> demoqsslpcl = new EnhancedList<String>();
      demolistprotocols.forEach(p -> demoqsslpcl.add(p.getSystemName()));

      // Now let's do the same for ciphers, working on a copy so that
      // the default list itself isn't changed.

      ArrayList<IBMiTLSCipher> demolistciphers = new ArrayList<IBMiTLSCipher>();
      demolistciphers.addAll(dciphers);
      demolistciphers.remove(demolistciphers.size()-1);
      demolistciphers.add(0, xciphers.get(xciphers.size()-1));

      EnhancedList<String> demoqsslcsl = new EnhancedList<String>();
      demolistciphers.forEach(c -> demoqsslcsl.add(c.getSystemName()));
      demoqsslcsl.add("*SOME_UNKNOWN_CIPHER");

      details = new SystemCheckDetails("HTML_TEXT_TLS_SYSVALS");
      checkProtocols(targetVRM, demoqsslpcl);
      checkCiphers(targetVRM, qsslcslctl, demoqsslcsl);
      setDetails(details);

      buildMessages(session);
   }
}
