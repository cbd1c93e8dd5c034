package com.ibm.upg.ui;

import com.ibm.upg.utils.ApplicationLogger;
import com.ibm.upg.utils.Copyright;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Selection model that only allows selecting a leaf once the leaves before it are checked.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class ProgressTreeSelectionModel extends DefaultTreeSelectionModel
{
	public ProgressTreeSelectionModel()
	{
		super();
		setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	@Override
	public void setSelectionPath(TreePath _path)
	{
		Object[] allpaths = _path.getPath();
		int pathcount = _path.getPathCount();

		ProgressTreeLeaf member_path = (ProgressTreeLeaf) allpaths[0];
		ProgressTreeLeaf member_pathbranch = allpaths.length > 1 ? (ProgressTreeLeaf) allpaths[1] : null;
		ProgressTreeLeaf member_pathleaf = allpaths.length > 2 ? (ProgressTreeLeaf) allpaths[2] : null;
		ProgressTreeLeaf member_processleaf = null;

		// root and branch selections are redirected to a leaf
		switch (pathcount)
		{

		// brief root processing.. (whole tree)
			case 1:
			{
				setSelectionPath(member_path.firstLeaf());
				break;
			}

			// branches; check for previous one and go to its first leaf
			case 2:
			{

				// the previous branch must be completely checked first
				member_processleaf = member_pathbranch.previousSameBranch();
				if (member_processleaf != null && !member_processleaf.isChecked()) return;

				setSelectionPath(member_pathbranch.firstChild());
				break;
			}

			// leaf; all we gotta do is check the previous leaf
			case 3:
			{
				member_processleaf = member_pathleaf.previousSameBranch();

				if (member_processleaf != null && !member_processleaf.isChecked()) // previous leaf must be checked first
				{
					return;
				}

				if (member_processleaf == null)
				{
					// my leaf is first, the last leaf of the previous
					// branch must be checked first...
					member_processleaf = member_pathbranch.previousSameBranch();
					if (member_processleaf != null) // -true- if not looking at first branch
					{
						if (!member_processleaf.lastChild().isChecked())
						{
							return;
						}
						super.setSelectionPath(_path);
					}
				}

				super.setSelectionPath(_path);
				break;
			}
			default:
			{
				ApplicationLogger.instanceDebug(this, "Unexpected number of components in progress tree path: %d",
						_path.getPathCount());
			}
		}
	}

	private void setSelectionPath(ProgressTreeLeaf _leaf)
	{
		super.setSelectionPath(new TreePath(_leaf.getPath()));
	}
}
