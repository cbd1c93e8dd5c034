package com.ibm.upg.utils;

import com.ibm.upg.checks.UpgradeSubCheckResult;

/**
 * The SystemCheckDetails class supports IBM i checks by accumulating details
 * on a system. Many checks have long lists and use HTML to format them. The
 * NESTED GET is NOT SUPPORTED! Use the add methods to build lists, then
 * call getList() last.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class SystemCheckDetails {
    
    //============================
    // Settings
    //============================
    
    /** Items added to the list so far. */
    private int count;
    
    /** HTMLDocument that we use to assist with building the list. */
    private final HTMLDocument html;
    
    /** List saved in its final form once getList() is called. */
    private HTMLDocument list = null;
    
    /** Sub list is open? */
    private boolean sublist = false;
    
    //============================
    // Constructors
    //============================
    
    public SystemCheckDetails(String onstart) {
        html = new HTMLDocument();
        if (onstart != null ) {
            html.startListMRI(onstart);
        }
        else {
            html.startList();
        }
    }

    public SystemCheckDetails() {
        this(null);
    }

    //============================
    // Methods
    //============================
    
    /**
     * Adds a list item with a reference and a descriptive item.
     */
    public SystemCheckDetails addDescribedItem(String item, String objname) {
        html.listItem(item,objname);
        count++;
        return this;
    }
    
    /**
     * Adds a checklist item with a reference and a descriptive item.
     */
    @SuppressWarnings("exports")
    public SystemCheckDetails addDescribedItem(String item, String objname, boolean check, Object... args) {
        html.checklistItem(item,objname,check,args);
        count++;
        return this;
    }
    
    /**
     * Adds one item (aka line) to the current list with an trailing break.
     */
    public SystemCheckDetails addItem(String item) {
        if (item == null) {
            return this;
        }
        
        html.inlineElement(HTMLElement.LISTITEM,item).newline();
        count += 1;
        return this;
    }
    
    /**
     * Adds one checklist item (aka line) to the current list.
     * The item supports format arguments.
     */
    @SuppressWarnings("exports")
    public SystemCheckDetails addItem(String item, boolean check, Object... args) {
        html.checklistItem(item,check,args);
        count += 1;
        return this;
    }
    
    /**
     * Adds one item (aka line) to the current list using the
     * Checklist formatting for this item. Only checks with embedded CheckListResults
     * or sub-checks would use this.
     */
    public SystemCheckDetails addItem(UpgradeSubCheckResult result) {
        html.checklistItem(result);
        if (result != null) count += 1;
        return this;
    }
    
    /**
     * Adds one item (aka line) to the current list with an trailing break.
     * Uses MRI to reference the textual item. 
     */
    @SuppressWarnings("exports")
    public SystemCheckDetails addItemMRI(String mri, Object... args) {
        return addItem(MRI.get(mri,args));
    }

    /**
     * Adds one item (aka line) to the current list marked with the given severity.
     * The item supports format arguments.
     */
    public SystemCheckDetails addSeverityItem(String item, ResultSeverity severity, Object... args) {
        html.checkListItem(item,severity,args);
        count += 1;
        return this;
    }

    /**
     * Adds an item marked with the severity of the given result.
     */
    public ResultMessage addSeverityItem(String item, ResultMessage info, Object... args) {
        ResultSeverity severity = (info != null) ? info.getSeverity() : null;
        html.checkListItem(item,severity,args);
        count += 1;
        return info;
    }

    /**
     * Adds an MRI item marked with the severity of the given result.
     */
    public ResultMessage addSeverityItemMRI(String item, ResultMessage info) {
        String mri = MRI.get(item);
        ResultSeverity severity = (info != null) ? info.getSeverity() : null;
        html.checkListItem(mri,severity);
        count += 1;
        return info;
    }

    /**
     * Closes an open sub list; does nothing if none is open.
     */
    public SystemCheckDetails endSubList() {
        if (!sublist) {
            return this;
        }
        
        sublist = false;
        html.closeElement(HTMLElement.LIST);
        html.closeElement(HTMLElement.LISTITEM);
        return this;
    }
    
    /**
     * Returns the list that has been built up with calls to the add methods. This
     * cannot be a running result, because it terminates the list to complete its
     * contents. It may only be called for the final report. If a sub list is
     * still open, it is ended as well.
     * 
     * @return The HTMLDocument that contains the <ul> list to add to a combined
     * System Check's report.
     */
    public synchronized HTMLDocument getList() {
        if (list != null) {
            return list;
        }
        
        if (sublist) {
            html.endList();
        }
        list = html.endList();
        return list;
    }
    
    /**
     * Whether the list is empty.
     */
    public boolean isEmpty() {
        return count == 0;
    }
    
    /**
     * Ends the current list and starts a new one in the details.
     * 
     * @return The SystemCheckDetails object. May be ignored.
     */
    public SystemCheckDetails nextList(String onstart) {
        html.endList();
        if (onstart != null) {
            html.startListMRI(onstart);
        }
        else {
            html.startList();
        }
        return this;
    }
    
    /**
     * SystemCheckDetails constructor calls startList() so this simple call
     * will endList() and startList() again.
     * 
     * @return The SystemCheckDetails object. May be ignored.
     */
    public SystemCheckDetails nextList() {
        return nextList(null);
    }
    
    /**
     * How many items in the list so far?
     */
    public int size() {
        return count;
    }
    
    /**
     * Starts a subordinate list. This expects a matching call to
     * endSubList.
     * 
     * Technically, this opens a <li> item, adds the title if there is one,
     * and then opens a nested <ul> for the following items.
     * The endSubList method should close those tags.
     * 
     * @param title A title for the sublist. May be null.
     */
    public SystemCheckDetails startSubList(String title) {
        if (sublist) {
            return this;
        }
        
        sublist = true;
        html.openElement(HTMLElement.LISTITEM);    
        if (title != null) {
            html.addText(title);
        }
        html.openElement(HTMLElement.LIST);
        return this;
    }
    
}
