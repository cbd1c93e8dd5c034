package com.ibm.as400.api;

import java.util.ListResourceBundle;

/**
 * Texts of the messages of the API classes, looked up by {@link APIMRI} with the keys it defines. Texts are {@link java.text.MessageFormat}
 * patterns; the comment of each key gives the arguments.
 */
@Copyright(value = "Licensed Materials - Property of IBM, COPYRIGHT 2023,2025 " //$NON-NLS-1$
		+ " All Rights Reserved. US Government Users restricted Rights - Use, Duplication or " //$NON-NLS-1$
		+ "Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") //$NON-NLS-1$
public class APIResources extends ListResourceBundle {

	private static final Object[][] CONTENTS = {

		// {0} date/time format, {1} bytes available
		{ "EXCEPTION_DATETIME_AVAILABLE", "Not enough data for a value of date/time format {0}: {1,number,#} bytes available." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} date/time format, {1} value
		{ "EXCEPTION_DATETIME_INVALID", "The value \"{1}\" is not valid for date/time format {0}." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} class, {1} format, {2} entry size
		{ "EXCEPTION_FORMAT_ENTRY_SIZE", "{0}: the entry size {2,number,#} is too small for format {1}." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} API description
		{ "EXCEPTION_FORMAT_NOT_DEFINED", "No format is defined for the API {0}." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} class, {1} format
		{ "EXCEPTION_FORMAT_NOT_KNOWN", "{0}: format {1} is not known." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} class, {1} format, {2} bytes available
		{ "EXCEPTION_FORMAT_STRUCTURE_SIZE", "{0}: not enough data for format {1}: {2,number,#} bytes available." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} length of the list header
		{ "EXCEPTION_GROUP_PTF_HEADER_SIZE", "Unable to read the PTF group list header: {0,number,#} bytes." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} search key, {1} expected type, {2} actual type
		{ "EXCEPTION_HARDWARE_SEARCH_TYPE", "Hardware search key {0} requires a value of type {1}, not {2}." }, //$NON-NLS-1$ //$NON-NLS-2$
		// no arguments
		{ "EXCEPTION_PTF_LIST_INCOMPLETE", "List PTF API returned incomplete list." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} API description, {1} bytes returned, {2} bytes available
		{ "EXCEPTION_RECEIVER_VAR_SIZE", "The receiver variable of the API {0} is too small: {1,number,#} bytes returned, {2,number,#} bytes available." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} resource information key
		{ "EXCEPTION_RETRIEVE_RESOURCE_KEY", "Resource information key {0} cannot be retrieved as text." }, //$NON-NLS-1$ //$NON-NLS-2$
		// {0} class, {1} format, {2} bytes returned
		{ "EXCEPTION_RETURNED_SIZE", "{0}: not enough data returned for format {1}: {2,number,#} bytes returned." }, //$NON-NLS-1$ //$NON-NLS-2$
		// no arguments
		{ "EXCEPTION_USER_SPACE_LIST_DATA", "Unable to read list data from user space." }, //$NON-NLS-1$ //$NON-NLS-2$
		// no arguments
		{ "EXCEPTION_USER_SPACE_LIST_HEADER", "Unable to read user space list header." }, //$NON-NLS-1$ //$NON-NLS-2$
		// no arguments
		{ "EXCEPTION_USER_SPACE_LIST_INFO", "Unable to read user space list information." }, //$NON-NLS-1$ //$NON-NLS-2$

	};

	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}

}
// End of File
