package com.ibm.upg.ui;

import com.ibm.upg.checks.SystemCheckType;
import com.ibm.upg.utils.ApplicationMode;
import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.GlobalSession;
import com.ibm.upg.utils.TaskType;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree showing the application's pages (leaves) grouped by branches, with check marks for completed pages.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ProgressTree extends JTree
{
	private ProgressTreeLeaf branchsystems;

	private ProgressTreeLeaf multisystem_addsystems;

	private ProgressTreeLeaf multisystem_cloudmigrate;

	private ProgressTreeLeaf multisystem_health;

	private ProgressTreeLeaf multisystem_history;

	private ProgressTreeLeaf multisystem_preupgrade;

	private ProgressTreeLeaf singlesystem_cloudmigrate;

	private ProgressTreeLeaf singlesystem_health;

	private ProgressTreeLeaf singlesystem_history;

	private ProgressTreeLeaf singlesystem_preupgrade;

	private ProgressTreeLeaf singlesystem_signon;

	private ProgressTreeLeaf treeroot;

	public ProgressTree()
	{
		super(new ProgressTreeLeaf("EMPTY_STRING"));
		// Later code casts and walks this root as a ProgressTreeLeaf, so the model root must stay
		// one.
		treeroot = (ProgressTreeLeaf) getModel().getRoot();

		// tree features...
		setCellRenderer(new ProgressTreeCellRenderer());
		setSelectionModel(new ProgressTreeSelectionModel());

		// build "essential" branches
		ProgressTreeLeaf branchintroduction = new ProgressTreeLeaf("BRANCH_INTRODUCTION");
		branchintroduction.add(new ApplicationPanelWelcome());
		branchintroduction.add(new ApplicationPanelAgreements());
		branchintroduction.add(new ApplicationPanelSelectTasks(this));

		// build signon leaves (this part defaults to single system)
		{
			branchsystems = new ProgressTreeLeaf("BRANCH_SYSTEM_DEFINITION");
			singlesystem_signon = new ProgressTreeLeaf(new ApplicationPanelSignon());
			multisystem_addsystems = new ProgressTreeLeaf(new ApplicationPanelMultiSignon());

			// defaults to single system signon
			branchsystems.add(singlesystem_signon);
		}

		// add the essentials to the tree model and select "introduction" branch by default
		treeroot.add(branchintroduction);
		treeroot.add(branchsystems);
		// These branches are only built here. They stay detached until an addBranchFor... method
		// appends one, so that they are built once and the same nodes are reused.
		buildOptionalBranches();

		// make tree look compact
		collapsePath(new TreePath(treeroot));
		// Selecting the first introduction page below also makes its branch viewable, because
		// JTree expands the parents of a selected path by default.
		expandPath(branchintroduction.firstChild());

		setSelectionPath(new TreePath(((ProgressTreeLeaf) branchintroduction.getFirstChild()).getPath()));

		setBorder(new EmptyBorder(0, 5, 0, 0));
	}

	/**
	 * Adds the cloud migration branch for the current application mode.
	 */
	public void addBranchForCloudMigration()
	{
		// this method does not set the selected path, so the
		// tree checkmarks are not updated here...
		switch (GlobalSession.getApplicationMode())
		{
			// Branches are appended to the root, so the order in which the addBranchFor... methods
			// are called is the order of the pages after system definition. For a mode other than
			// these two, nothing is added, but the tree is still refreshed.
			case SINGLE_SYSTEM:
			{
				treeroot.add(singlesystem_cloudmigrate);
				break;
			}
			case MULTIPLE_SYSTEM:
			{
				treeroot.add(multisystem_cloudmigrate);
				break;
			}
		}

		// compact alignment
		refreshTree();
	}

	/**
	 * Adds the historical data collection branch for the current application mode.
	 */
	public void addBranchForHistoricalData()
	{
		// this method does not set the selected path, so the
		// tree checkmarks are not updated here...
		switch (GlobalSession.getApplicationMode())
		{
			case SINGLE_SYSTEM:
			{
				treeroot.add(singlesystem_history);
				break;
			}
			case MULTIPLE_SYSTEM:
			{
				treeroot.add(multisystem_history);
				break;
			}
		}

		// compact alignment
		refreshTree();
	}

	/**
	 * Adds the health checks branch for the current application mode.
	 */
	public void addBranchForHealthChecks()
	{
		// this method does not set the selected path, so the
		// tree checkmarks are not updated here...
		switch (GlobalSession.getApplicationMode())
		{
			case SINGLE_SYSTEM:
			{
				treeroot.add(singlesystem_health);
				break;
			}
			case MULTIPLE_SYSTEM:
			{
				treeroot.add(multisystem_health);
				break;
			}
		}

		// compact alignment
		refreshTree();
	}

	/**
	 * Adds the pre-upgrade checks branch for the current application mode.
	 */
	public void addBranchForPreUpgradeChecks()
	{
		// this method does not set the selected path, so the
		// tree checkmarks are not updated here...
		switch (GlobalSession.getApplicationMode())
		{
			case SINGLE_SYSTEM:
			{
				treeroot.add(singlesystem_preupgrade);
				break;
			}
			case MULTIPLE_SYSTEM:
			{
				treeroot.add(multisystem_preupgrade);
				break;
			}
		}

		// compact alignment
		refreshTree();
	}

	/**
	 * Builds the branches that are not in use "by default," for example
	 * cloud migration, health checks, collect data, etc...
	 */
	private void buildOptionalBranches()
	{

		singlesystem_cloudmigrate = new ProgressTreeLeaf("BRANCH_CLOUD_MIGRATION");
		singlesystem_cloudmigrate.add(new ApplicationPanelSelectSystemChecks(SystemCheckType.CLOUD));
		singlesystem_cloudmigrate.add(new ApplicationPanelRunSystemChecks(SystemCheckType.CLOUD));
		singlesystem_cloudmigrate.add(new ApplicationPanelResults(ApplicationMode.SINGLE_SYSTEM, TaskType.CLOUDMIGRATE));

		singlesystem_health = new ProgressTreeLeaf("BRANCH_HEALTH_CHECKS");
		singlesystem_health.add(new ApplicationPanelSelectSystemChecks(SystemCheckType.HEALTH));
		singlesystem_health.add(new ApplicationPanelRunSystemChecks(SystemCheckType.HEALTH));
		singlesystem_health.add(new ApplicationPanelResults(ApplicationMode.SINGLE_SYSTEM, TaskType.HEALTHCHECK));

		singlesystem_history = new ProgressTreeLeaf("BRANCH_COLLECT_DATA");
		singlesystem_history.add(new ApplicationPanelSelectHistory());
		singlesystem_history.add(new ApplicationPanelCollectHistory());
		singlesystem_history.add(new ApplicationPanelResults(ApplicationMode.SINGLE_SYSTEM, TaskType.HISTORY));
		singlesystem_history.add(new ApplicationPanelQPRUVContents());

		singlesystem_preupgrade = new ProgressTreeLeaf("LEAF_CHECK_FOR_UPGRADE");
		singlesystem_preupgrade.add(new ApplicationPanelTargetOS());
		singlesystem_preupgrade.add(new ApplicationPanelSelectSystemChecks(SystemCheckType.UPGRADE));
		singlesystem_preupgrade.add(new ApplicationPanelRunSystemChecks(SystemCheckType.UPGRADE));
		singlesystem_preupgrade.add(new ApplicationPanelResults(ApplicationMode.SINGLE_SYSTEM, TaskType.PREUPGRADE));

		multisystem_cloudmigrate = new ProgressTreeLeaf("BRANCH_CLOUD_MIGRATION");
		multisystem_cloudmigrate.add(new ApplicationPanelMultiSelectSystemChecks(SystemCheckType.CLOUD));
		multisystem_cloudmigrate.add(new ApplicationPanelMultiRunSystemChecks(SystemCheckType.CLOUD));
		multisystem_cloudmigrate.add(new ApplicationPanelResults(ApplicationMode.MULTIPLE_SYSTEM, TaskType.CLOUDMIGRATE));

		multisystem_health = new ProgressTreeLeaf("BRANCH_HEALTH_CHECKS");
		multisystem_health.add(new ApplicationPanelMultiSelectSystemChecks(SystemCheckType.HEALTH));
		multisystem_health.add(new ApplicationPanelMultiRunSystemChecks(SystemCheckType.HEALTH));
		multisystem_health.add(new ApplicationPanelResults(ApplicationMode.MULTIPLE_SYSTEM, TaskType.HEALTHCHECK));

		multisystem_history = new ProgressTreeLeaf("BRANCH_COLLECT_DATA");
		multisystem_history.add(new ApplicationPanelMultiSelectHistory());
		multisystem_history.add(new ApplicationPanelMultiCollectHistory());
		multisystem_history.add(new ApplicationPanelResults(ApplicationMode.MULTIPLE_SYSTEM, TaskType.HISTORY));
		multisystem_history.add(new ApplicationPanelMultiQPRUVContents());

		multisystem_preupgrade = new ProgressTreeLeaf("LEAF_CHECK_FOR_UPGRADE");
		// The multi-system pre-upgrade branch has three pages, with no check-selection page,
		// whereas the single-system branch has four.
		multisystem_preupgrade.add(new ApplicationPanelMultiTargetOS());
		multisystem_preupgrade.add(new ApplicationPanelMultiRunSystemChecks(SystemCheckType.UPGRADE));
		multisystem_preupgrade.add(new ApplicationPanelResults(ApplicationMode.MULTIPLE_SYSTEM, TaskType.PREUPGRADE));
	}

	/**
	 * Expands the given tree leaf.
	 * 
	 */
	public void expandPath(ProgressTreeLeaf _pathtoexpand)
	{
		expandPath(new TreePath(_pathtoexpand.getPath()));
	}

	/**
	 * Returns desired next leaf, or null if none.
	 * 
	 */
	private ProgressTreeLeaf getNextLeaf()
	{
		// Callers must have a page selected: the path is always root, branch, leaf, so index 1 is
		// the branch and index 2 the page. A null selection or a branch-level selection fails
		// here.
		Object[] currentpath = getSelectionPath().getPath();

		// figure out path/branch/leaf positions for readability
		ProgressTreeLeaf currentpath_branch = (ProgressTreeLeaf) currentpath[1];
		ProgressTreeLeaf currentpath_leaf = (ProgressTreeLeaf) currentpath[2];
		ProgressTreeLeaf currentpath_nextleaf = null;

		//
		// is there another leaf after the current leaf in the same branch?
		// we can take this as our new leaf if so, otherwise take the
		// first leaf of the next branch in the tree, if any...
		//
		if ((currentpath_nextleaf = currentpath_leaf.nextSameBranch()) != null) return currentpath_nextleaf;

		// This returns null only when the current branch is the last one under the root.
		ProgressTreeLeaf currentpath_nextbranch = currentpath_branch.nextSameBranch();
		if (currentpath_nextbranch != null) currentpath_nextleaf = currentpath_nextbranch.firstChild();
		return currentpath_nextleaf;

	}

	/**
	 * Returns current leaf page (not necessarily "valid").
	 * 
	 */
	public ProgressTreeLeaf getSelectedLeaf()
	{
		return (ProgressTreeLeaf) getSelectionPath().getLastPathComponent();
	}

	/**
	 * Returns true if there is a leaf after the selected one.
	 */
	public boolean hasLeafAfterSelected()
	{
		Object[] currentpath = getSelectionPath().getPath();
		ProgressTreeLeaf currentpath_branch = (ProgressTreeLeaf) currentpath[1];
		ProgressTreeLeaf currentpath_leaf = (ProgressTreeLeaf) currentpath[2];

		// check for next sibling OR cousin (next branch)
		if (currentpath_leaf.getNextLeaf() != null) return true;
		if (currentpath_branch.getNextLeaf() != null) return true;
		return false;
	}

	/**
	 * Returns true if there is a leaf before the selected one.
	 */
	public boolean hasLeafBeforeSelected()
	{
		Object[] currentpath = getSelectionPath().getPath();
		ProgressTreeLeaf currentpath_branch = (ProgressTreeLeaf) currentpath[1];
		ProgressTreeLeaf currentpath_leaf = (ProgressTreeLeaf) currentpath[2];

		// check for previous sibling OR cousin (previous branch)
		if (currentpath_leaf.previousSameBranch() != null) return true;
		if (currentpath_branch.previousSameBranch() != null) return true;
		return false;
	}

	/**
	 * Moves to first page (leaf) in tree model.
	 * 
	 */
	public void moveFirst()
	{
		// scrap the current path first before moving to first page
		removeSelectionPath(getSelectionPath());
		// This uses the ProgressTreeLeaf overload below, which wraps the node's path in a
		// TreePath.
		setSelectionPath(treeroot.firstLeaf());
	}

	/**
	 * Moves to next page, according to tree, if any.
	 * 
	 */
	public void moveNext()
	{
		ProgressTreeLeaf nextleaf = getNextLeaf();
		if (nextleaf == null) return;
		setSelectionPath(new TreePath(nextleaf.getPath()));
		// Reaching a page through moveNext invalidates it and everything after it. Later pages
		// must be completed again even if they were checked before.
		uncheckAllFromCurrentLeaf();
	}

	/**
	 * Moves to previous page, according to tree, if any.
	 * 
	 */
	public void movePrevious()
	{
		Object[] currentpath = getSelectionPath().getPath();
		ProgressTreeLeaf currentpath_branch = (ProgressTreeLeaf) currentpath[1];
		ProgressTreeLeaf currentpath_leaf = (ProgressTreeLeaf) currentpath[2];

		ProgressTreeLeaf treeprevious = currentpath_leaf.previousSameBranch();
		if (treeprevious != null)
		{
			setSelectionPath(treeprevious);
		}
		else
		{
			// first leaf of its branch: go to the last leaf of the previous branch
			ProgressTreeLeaf previousbranch = currentpath_branch.previousSameBranch();
			// Moving backward never unchecks anything. Only moveNext clears later marks.
			if (previousbranch != null) setSelectionPath(previousbranch.lastChild());
		}
	}

	/**
	 * Refresh the tree layout by reloading the model, then expanding the checked branches and the selected path.
	 * 
	 */
	private void refreshTree()
	{
		// The selection is captured before reload, because reloading the model resets the tree's
		// expansion state.
		TreePath selectedpath = new TreePath(getSelectedLeaf().getPath());
		((DefaultTreeModel) getModel()).reload();

		// now go through all rooted branches...
		Enumeration root_e = treeroot.children();
		while (root_e.hasMoreElements())
		{
			ProgressTreeLeaf currentbranch = (ProgressTreeLeaf) root_e.nextElement();
			// Checked branches are re-expanded so completed pages stay visible after the reload.
			if (currentbranch.isChecked()) expandPath(currentbranch);
		}
		setSelectionPath(selectedpath);
		// JTree.collapsePath makes the given path viewable, which expands the selected page's
		// branch. expandPath on a leaf path has no effect.
		collapsePath(selectedpath);
		expandPath(selectedpath);
	}

	/**
	 * Remove the optional branches (like system check and history collection branches) possibly in use by using selected tasks
	 * that gave option of collecting data, running checks, etc...
	 * 
	 */
	public void removeOptionalBranches()
	{
		// need to be careful, don't want to assume any of these leafs/branches
		// are in a tree...
		if (treeroot.isNodeChild(singlesystem_cloudmigrate)) treeroot.remove(singlesystem_cloudmigrate);
		if (treeroot.isNodeChild(singlesystem_health)) treeroot.remove(singlesystem_health);
		if (treeroot.isNodeChild(singlesystem_history)) treeroot.remove(singlesystem_history);
		if (treeroot.isNodeChild(singlesystem_preupgrade)) treeroot.remove(singlesystem_preupgrade);
		if (treeroot.isNodeChild(multisystem_cloudmigrate)) treeroot.remove(multisystem_cloudmigrate);
		if (treeroot.isNodeChild(multisystem_health)) treeroot.remove(multisystem_health);
		if (treeroot.isNodeChild(multisystem_history)) treeroot.remove(multisystem_history);
		if (treeroot.isNodeChild(multisystem_preupgrade)) treeroot.remove(multisystem_preupgrade);
	}

	/**
	 * Selects the given leaf.
	 */
	public void setSelectionPath(ProgressTreeLeaf _leaf)
	{
		this.setSelectionPath(new TreePath(_leaf.getPath()));
	}

	/**
	 * Setup the root branch for the singlesystem or multisystem definition based on the application mode (single/multiple).
	 * 
	 */
	public void setupSignonLeafs()
	{
		// just clear any previous leafs
		branchsystems.removeAllChildren();
		if (GlobalSession.getApplicationMode() == ApplicationMode.SINGLE_SYSTEM) branchsystems.add(singlesystem_signon);
		if (GlobalSession.getApplicationMode() == ApplicationMode.MULTIPLE_SYSTEM) branchsystems.add(multisystem_addsystems);
	}

	/**
	 * Updates checked status of all parent nodes in tree based on status of child nodes for root branches ONLY. No need to
	 * examine deeper levels.
	 * 
	 */
	public void updateCheckMarks()
	{
		// begin by looking at all branches directly off root
		for (ProgressTreeLeaf currentbranch = treeroot.firstChild(); currentbranch != null; currentbranch = currentbranch
				.nextSameBranch())
		{
			// A branch with no children stays true, so an empty branch counts as completed.
			boolean checkthisbranch = true;
			ProgressTreeLeaf currentleaf = null;

			// only look at the children if the branch has any
			if (currentbranch.getChildCount() > 0) currentleaf = currentbranch.firstChild();

			// check if any unchecked children --> parent unchecked...
			for (; currentleaf != null; currentleaf = currentleaf.nextSameBranch())
			{
				if (!currentleaf.isChecked()) checkthisbranch = false;
			}
			// Only the branches directly under the root are updated. Marks on pages are set
			// elsewhere.
			currentbranch.setChecked(checkthisbranch);
		}
	}

	/**
	 * Unchecks the current leaf and all tree nodes that follow it in preorder enumeration.
	 * 
	 */
	public void uncheckAllFromCurrentLeaf()
	{
		// The same root/branch/leaf layout applies here, so a page (not a branch) must be
		// selected.
		ProgressTreeLeaf currentpathleaf = (ProgressTreeLeaf) getSelectionPath().getPath()[2];

		// nothing to do if leaf was not checked to start with...
		if (!currentpathleaf.isChecked()) return;

		currentpathleaf.setChecked(false);

		Enumeration e = treeroot.preorderEnumeration();
		ProgressTreeLeaf currentuncheckleaf = null;

		// step through enumeration until we find our current leaf...
		while (e.hasMoreElements())
		{
			// This compares identity, so the enumeration is consumed up to and including the
			// current page. The second loop then starts right after it.
			if ((ProgressTreeLeaf) e.nextElement() == currentpathleaf)
			{
				break;
			}
		}

		// continue down the enumeration chain, unchecking all nodes
		// that follow...
		while (e.hasMoreElements())
		{
			currentuncheckleaf = (ProgressTreeLeaf) e.nextElement();
			currentuncheckleaf.setChecked(false);
		}

		// reload the model and re-expand the tree
		refreshTree();
	}
}
