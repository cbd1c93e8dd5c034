package com.ibm.upg.utils;

import java.util.ArrayList;
import java.util.Collections;

//
//This class extends ArrayList with a few convenience functions.
//
@Copyright(Copyright.COPYRIGHT)
public class EnhancedList<T> extends ArrayList<T>
{
    //
    //This function adds the supplied element to the list, then returns it.  This is used
    //to do two things at once.
    //

    public T addGet(T newelement)
    {
	add(newelement);
	return newelement;
    }

    //
    //This function adds the element if it's not null.
    //

    public boolean addIfNotNull(T element)
    {
	if (element==null)
	    return false;

	return add(element);
    }

    //
    //This function adds the supplied element if it isn't null and is not already in the list.
    //

    public boolean addIfNotNullAndMissing(T element)
    {
	if (element==null)
	    return false;

	if (contains(element))
	    return false;

	return add(element);
    }

    //
    //This function adds the supplied element if it is not already in the list.
    //

    public boolean addIfMissing(T element)
    {
	if (contains(element))
	    return false;

	return add(element);
    }	

    //
    //This function adds multiple elements to the list.
    //

    @SafeVarargs
    public final boolean addMultiple(T ...elements)
    {
	for (T object:elements)
	    add(object);

	return true;
    }

    //
    //This function adds multiple elements to the list, then returns the list for use on
    //the next call.
    //

    @SafeVarargs
    public final EnhancedList<T> addReturn(T ...elements)
    {
        for (T object:elements)
            add(object);

        return this;
    }

    //
    //This function creates and returns a copy of the list.
    //

    public EnhancedList<T> copy()
    {
	EnhancedList<T> copy=new EnhancedList<>();
	copy.addAll(this);
	return copy;
    }

    //
    //This function returns the first element in the list or null if the list is empty.
    //

    public T first()
    {
	if (this.isEmpty())
	    return null;

	return this.get(0);
    }

    //
    //This function returns the last element in the list or null if the list is empty.
    //

    public T last()
    {
	if (this.isEmpty())
	    return null;

	return this.get(this.size()-1);
    }

    //
    //Reverse the content of the list (first becomes last, last becomes first, etc.).
    //

    public EnhancedList<T> reverse()
    {
        Collections.reverse(this);
	return this;
    }
}
