package com.ibm.upg.utils;

import java.util.Comparator;

/**
 * Class that holds a name and an integer counter.  This allows
 * saving pairs of data and passing that information in a single
 * object.
 */
@Copyright
public class NamedCounter
{
/** Comparator that can be used to sort descending based on count */
public static final Comparator<NamedCounter> COMPARE_COUNT = (nc1, nc2) ->
	Integer.compare(nc2.count, nc1.count);

/** Comparator that can be used to sort ascending based on name */
public static final Comparator<NamedCounter> COMPARE_NAME = (nc1, nc2) -> nc1.name.compareTo(nc2.name);

private int		count;
private final String	name;

/**
 * Construct a NamedCounter object with a default count of 0.
 *
 * @param name Name to store in the object.  If null is specified,
 *             then "[null]" will be stored instead.
 */
public NamedCounter(String name)
{ this.name = (name != null) ? name : "[null]"; }

/**
 * Return the count stored in the object.
 *
 * @return The integer count.
 */
public int getCount() { return count; }

/**
 * Return the label/name of the object.
 *
 * @return The name saved in the object.
 */
public String getName() { return name; }

/**
 * Increment the count by one.
 */
public void increment() { ++count; }

/**
 * Set the count to the specified value.
 *
 * @param value Value to be set into the count.
 * @return This object.
 */
public NamedCounter set(int value)
{
count = value;
return this;
}
}
