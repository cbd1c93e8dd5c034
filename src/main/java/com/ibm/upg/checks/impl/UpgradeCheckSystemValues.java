/*
 * Compares selected system values with required conditions before an upgrade and records one pass
 * or fail line per value. Each rule is a SystemValueArgument holding a name, a CheckOperator, an
 * expected value (alternatives joined by "|") and the severity given to a failure. The
 * SYSTEMVALUES rules are checked on every run, and the DSLOVALUES rules are added only when the
 * session uses DSLO. runCheckInternal reads each value from the session as an array and treats a
 * rule as passed exactly when checkSystemValue returns no message. runDemonstration builds every
 * possible failure message once with a "[VALUE]" placeholder, DSLO rules included.
 */
package com.ibm.upg.checks.impl;

import com.ibm.as400.api.enums.IBMiVersion;
import com.ibm.upg.checks.CheckIdentifier;
import com.ibm.upg.checks.CheckPriority;
import com.ibm.upg.checks.PRUVTaskRunType;
import com.ibm.upg.checks.UpgradeCheck;
import com.ibm.upg.checks.UpgradeCheckFutureSupport;
import com.ibm.upg.utils.CheckOperator;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;
import com.ibm.upg.utils.IBMiDocumentationURL;
import com.ibm.upg.utils.MRI;
import com.ibm.upg.utils.ResultMessage;
import com.ibm.upg.utils.ResultMessageDefinition;
import com.ibm.upg.utils.ResultSeverity;
import com.ibm.upg.utils.SystemCheckDetails;
import com.ibm.upg.utils.SystemSession;
import com.ibm.upg.utils.Utilities;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class UpgradeCheckSystemValues extends UpgradeCheck {

    //  The val strings are separated by the "|" character, which must be escaped.

    private final static String SCANSYSVAL = "QSCANFSCTL";

    /**
     * The order of entries here sets the order of lines in the details list; QSCANFSCTL passes
     * when any current value matches either alternative, and a mismatch is reported only at
     * INFORMATION severity.
     */
    private final static SystemValueArgument[] SYSTEMVALUES = new SystemValueArgument[] {
        new SystemValueArgument("QALWOBJRST",   CheckOperator.EQUAL,          "*ALL",          ResultSeverity.FAILURE),
        new SystemValueArgument("QVFYOBJRST",   CheckOperator.LESS_EQUAL,     "3",             ResultSeverity.FAILURE),
        new SystemValueArgument(SCANSYSVAL,     CheckOperator.CONTAINS_ANY,   "*NONE|*NOPOSTRST", ResultSeverity.INFORMATION)
    };

    /**
     * Appended to the rule list only when session.isUsingDSLO() is true in runCheckInternal, but
     * always used by runDemonstration.
     */
    private final static SystemValueArgument[] DSLOVALUES = new SystemValueArgument[] {
        new SystemValueArgument("QFRCCVNRST", CheckOperator.LESS_EQUAL, "3", ResultSeverity.WARNING)
    };    

    /**
     * One rule: the system value to read, how its current value is compared with value, and the
     * severity used when the comparison fails.
     */
    private static class SystemValueArgument {
        public String name;
        public CheckOperator operator;
        public String value;
        public ResultSeverity severity;

        public SystemValueArgument(String name, CheckOperator operator, String value, ResultSeverity severity) {
            this.name = name;
            this.operator = operator;
            this.value = value;
            this.severity = severity;
        }

        /**
         * Gives the condition text shown in the details list: the name, the operator's condition
         * text and the expected value, with CONTAINS_ANY alternatives written out by getORList
         * instead of the raw "|" string.
         */
        public String describeCondition() {
           switch (this.operator) {
           case CONTAINS_ANY:
              return String.format("%s %s %s", this.name, this.operator.getCondition(), this.getORList());

           default:
              return String.format("%s %s %s", this.name, this.operator.getCondition(), this.value);
           }
        }
        
        /**
         * Returns a textual OR list, or a single value if appropriate
         * 
         * For example, "*ALL" gives "*ALL", "*ALL|*SYSVAL" gives "*ALL or *SYSVAL" and "*ALL|*SYSVAL|*FOO" gives "*ALL, *SYSVAL, or *FOO".
         */
        public String getORList() {
           if (!this.value.contains("|"))
              return this.value;                 // single value

           // create a list where the items appear to be ORd together, as in "*ALL, *SYSVAL, or *FOO" or "*ALL or *SYSVAL"

           String[] list = this.value.split("[|]");

           if (list.length == 2)                 // a special case, "x or y" instead of something ridiculous like "x, or y"
              return String.format("%s or %s", list[0], list[1]);

           StringBuilder sb = new StringBuilder();

           // For "*A|*B|*C" the loop appends "*A, " and "*B, ", and the tail then adds "or *C".
           for (int i = 0; i < (list.length-1); i++)
              sb.append(list[i] + ", ");

           sb.append("or " + list[list.length-1]); // tack on the last item

           return sb.toString();
        }
        
        /**
         * The regex [|] matches a literal bar; a bare "|" would be read as an empty alternation
         * and split between every character.
         */
        public String[] getValueArray() {
           return this.value.split("[|]");
        }
    }

    public UpgradeCheckSystemValues(SystemSession session) {
        super(session, 
              PRUVTaskRunType.FASTRUNNING,
              MRI.get("DESCRIPTION_SYSTEM_VALUES"),
              MRI.get("DETAILS_SYSTEM_VALUES"),
              CheckIdentifier.SYSTEM_VALUES,
              CheckPriority.HIGH,
              ALL_UPGRADE_PATHS,
              UpgradeCheckFutureSupport.FUTURE_ALLOWED);
    }

    /**
     * Returns null when the current value satisfies the rule and the built failure message
     * otherwise; EQUAL, LESS_EQUAL and GREATER_EQUAL look only at val[0], while CONTAINS_ANY looks
     * at every element.
     */
    private ResultMessage checkSystemValue(SystemValueArgument sva, String[] val, IBMiVersion targetVRM) {
        switch (sva.operator) {
        case EQUAL:
            if (sva.value.equals(val[0]))      // we have the same value as specified
                return null;
            
            return ResultMessageDefinition.SYSTEMVALUE_INCORRECT.buildMessage(this, sva.severity, sva.name, Utilities.arrayToString(val), sva.operator.getChange(), sva.value);

        case LESS_EQUAL:
            // String.compareTo compares character by character: against "3", a current "2" or "3"
            // passes and "4" fails.
            if (val[0].compareTo(sva.value) <= 0)    // we have less or equal as specified
                return null;

            return ResultMessageDefinition.SYSTEMVALUE_INCORRECT.buildMessage(this, sva.severity, sva.name, Utilities.arrayToString(val), sva.operator.getChange(), sva.value);

        case GREATER_EQUAL:
            if (val[0].compareTo(sva.value) >= 0)    // we have greater or equal as specified
                return null;

            return ResultMessageDefinition.SYSTEMVALUE_INCORRECT.buildMessage(this, sva.severity, sva.name, Utilities.arrayToString(val), sva.operator.getChange(), sva.value);

        case CONTAINS_ANY:
            // try each argument, e.g. "*NONE|*NOPOSTRST", and return the result based on the FIRST match
        
            for (String arg : sva.getValueArray()) {
                
                // A match between any alternative and any element of the current value passes, so
                // the loop order does not change the outcome.
                for (String value : val) {
                    if (arg.equals(value))              // we support either of the given values, e.g. "*NONE|*FOO" or "*NONE or *FOO"
                        return null;
                }                
            }

            // QSCANFSCTL gets its own message, which links to the scanning-support documentation
            // for the given release instead of the generic message.
            if (sva.name.equals(SCANSYSVAL))
                return ResultMessageDefinition.SYSTEMVALUE_QSCANFSCTL.buildMessage(this, IBMiDocumentationURL.SCANNING_SUPPORT.toHTML(targetVRM));
            
            return ResultMessageDefinition.SYSTEMVALUE_INCORRECT.buildMessage(this, sva.severity, sva.name, Utilities.arrayToString(val), sva.operator.getChange(), sva.getORList());
        }

        // Reached only for an operator with no case above, which counts as passed.
        return null;
    }
    
    @Override
    public ResultMessage runCheckInternal(SystemSession session) throws Exception {

        // A per-run list lets the DSLO rules be appended without changing the static arrays.
        EnhancedList<SystemValueArgument> args = new EnhancedList<SystemValueArgument>();

        for (SystemValueArgument a : SYSTEMVALUES)      // add the system values
            args.add(a);

        if (session.isUsingDSLO()) {
            for (SystemValueArgument a : DSLOVALUES)      // add the DSLO system values
                args.add(a);
        }
        
        IBMiVersion sourceVRM = session.getUpgradeSource();
        ResultMessage msg = null;
        SystemCheckDetails details = new SystemCheckDetails("HTML_TEXT_SYSVALS_CHECKED");

        for(SystemValueArgument arg:args) {
            String[] value = session.getSystemValueAsArray(arg.name);
            String svalue = Utilities.arrayToString(value);
            // Logs the name padded to ten columns, followed by the current value joined into one
            // string.
            information("%-10s=%s", arg.name, svalue);
            // Only whether a message came back is kept; the message itself is discarded here.
            boolean passed = (checkSystemValue(arg, value, sourceVRM) == null);
            // Each line shows the rule's condition next to the value actually found, with the pass
            // flag.
            details.addItem(MRI.get("LIST_SYSTEM_VALUE", arg.describeCondition(), svalue), passed);
        }

        setDetails(details);

        return msg;
    }    

    @Override
    public void runDemonstration(SystemSession session) throws Exception {
        IBMiVersion sourceVRM = session.getUpgradeSource();

        EnhancedList<SystemValueArgument> args = new EnhancedList<SystemValueArgument>();

        for (SystemValueArgument a : SYSTEMVALUES)      // add the system values
            args.add(a);

        for (SystemValueArgument a : DSLOVALUES)      // add the DSLO system values
            args.add(a);

        for(SystemValueArgument arg:args) {
            // EQUAL, GREATER_EQUAL and LESS_EQUAL all produce the same generic message; only
            // CONTAINS_ANY differs, by listing its alternatives or by using the QSCANFSCTL
            // message.
            switch (arg.operator) {
            case EQUAL:
                ResultMessageDefinition.SYSTEMVALUE_INCORRECT.buildMessage(this, arg.severity, arg.name, "[VALUE]", arg.operator.getChange(), arg.value);
                break;
            case GREATER_EQUAL:
                ResultMessageDefinition.SYSTEMVALUE_INCORRECT.buildMessage(this, arg.severity, arg.name, "[VALUE]", arg.operator.getChange(), arg.value);
                break;
            case LESS_EQUAL:
                ResultMessageDefinition.SYSTEMVALUE_INCORRECT.buildMessage(this, arg.severity, arg.name, "[VALUE]", arg.operator.getChange(), arg.value);
                break;
            case CONTAINS_ANY:
                if (arg.name.equals(SCANSYSVAL))
                    ResultMessageDefinition.SYSTEMVALUE_QSCANFSCTL.buildMessage(this, IBMiDocumentationURL.SCANNING_SUPPORT.toHTML(sourceVRM));
                else
                    ResultMessageDefinition.SYSTEMVALUE_INCORRECT.buildMessage(this, arg.severity, arg.name, "[VALUE]", arg.operator.getChange(), arg.getORList());
                break;
            }
        }
    }  
}
