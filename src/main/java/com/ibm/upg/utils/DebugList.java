/*
 * Wraps EnhancedList so that each overridden call first writes a debug entry through
 * ApplicationLogger.instanceDebug, tagged with this instance, and then delegates to the inherited
 * method with the same arguments, returning its result unchanged. Calls that take a single element
 * (add, contains, indexOf, remove of an object) put the element's toString in the entry and use
 * [null] for a null argument. Other calls log only the method name. iterator() is the one override
 * that writes nothing, and clone() delegates to copy() instead of the inherited clone.
 */
package com.ibm.upg.utils;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

//
//This class is an extension of EnhancedList, which intercepts calls to
//the list and writes them to a log.
//

@Copyright(Copyright.COPYRIGHT)
public class DebugList<T> extends EnhancedList<T>
{
    /**
     * The element is converted with toString before the add runs, so a toString that throws stops
     * the element from being added. A null element is logged as [null] rather than being
     * dereferenced.
     */
    public boolean add(T object)
    {
	if (object!=null)
	    ApplicationLogger.instanceDebug(this,"add() - "+object.toString());
	else
	    ApplicationLogger.instanceDebug(this,"add() - [null]");

	return super.add(object);
    }

    /**
     * The positional add logs only the method name, without the index or the element, so
     * positional and appending adds can be told apart only by the presence of the element text.
     */
    public void add(int index,T object)
    {
	ApplicationLogger.instanceDebug(this,"add()");

	super.add(index,object);
    }

    public boolean addAll(Collection<? extends T> collection)
    {
	ApplicationLogger.instanceDebug(this,"addAll()");

	return super.addAll(collection);
    }

    public boolean addAll(int index,Collection<? extends T> collection)
    {
	ApplicationLogger.instanceDebug(this,"addAll()");

	return super.addAll(index,collection);
    }

    public void clear()
    {
	ApplicationLogger.instanceDebug(this,"clear()");

	super.clear();
    }

    /**
     * The result is whatever copy() builds rather than the inherited clone, and the clone() entry
     * is written before that copy is made.
     */
    public Object clone()
    {
	ApplicationLogger.instanceDebug(this,"clone()");

	return copy();
    }

    public boolean contains(Object object)
    {
	if (object!=null)
	    ApplicationLogger.instanceDebug(this,"contains() - "+object.toString());
	else
	    ApplicationLogger.instanceDebug(this,"contains() - [null]");

	return super.contains(object);
    }

    public void ensureCapacity(int mincapacity)
    {
	ApplicationLogger.instanceDebug(this,"ensureCapacity()");

	super.ensureCapacity(mincapacity);
    }

    /**
     * Each read writes its own entry, so a loop that calls size() and get() on every pass adds two
     * log lines per element.
     */
    public T get(int index)
    {
	ApplicationLogger.instanceDebug(this,"get()");

	return super.get(index);
    }

    public int indexOf(Object object)
    {
	if (object!=null)
	    ApplicationLogger.instanceDebug(this,"indexOf() - "+object.toString());
	else
	    ApplicationLogger.instanceDebug(this,"indexOf() - [null]");

	return super.indexOf(object);
    }

    public boolean isEmpty()
    {	
	ApplicationLogger.instanceDebug(this,"isEmpty()");

	return super.isEmpty();
    }

    /**
     * Not logging here keeps for-each loops over the list from adding entries.
     */
    public Iterator<T> iterator()
    {
	return super.iterator();
    }

    /**
     * Unlike indexOf, the searched element is not included in the entry.
     */
    public int lastIndexOf(Object object)
    {
	ApplicationLogger.instanceDebug(this,"lastIndexOf()");

	return super.lastIndexOf(object);
    }

    public ListIterator<T> listIterator()
    {
	ApplicationLogger.instanceDebug(this,"listIterator()");

	return super.listIterator();
    }

    public ListIterator<T> listIterator(int index)
    {
	ApplicationLogger.instanceDebug(this,"listIterator()");

	return super.listIterator(index);
    }

    public T remove(int index)
    {
	ApplicationLogger.instanceDebug(this,"remove()");

	return super.remove(index);
    }

    public boolean remove(Object object)
    {
	if (object!=null)
	    ApplicationLogger.instanceDebug(this,"remove() - "+object.toString());
	else
	    ApplicationLogger.instanceDebug(this,"remove() - [null]");

	return super.remove(object);
    }

    public boolean removeAll(Collection<?> collection)
    {
	ApplicationLogger.instanceDebug(this,"removeAll()");

	return super.removeAll(collection);
    }

    public boolean removeIf(Predicate<? super T> filter)
    {
	ApplicationLogger.instanceDebug(this,"removeIf()");

	return super.removeIf(filter);
    }

    protected void removeRange(int fromindex,int toindex)
    {
	ApplicationLogger.instanceDebug(this,"removeRange()");

	super.removeRange(fromindex,toindex);
    }

    public void replaceAll(UnaryOperator<T> operator)
    {
	ApplicationLogger.instanceDebug(this,"replaceAll()");

	super.replaceAll(operator);
    }

    public boolean retainAll(Collection<?> collection)
    {
	ApplicationLogger.instanceDebug(this,"retainAll()");

	return super.retainAll(collection);
    }

    public T set(int index,T object)
    {
	ApplicationLogger.instanceDebug(this,"set()");

	return super.set(index,object);
    }

    /**
     * Every size query is logged, including those made in loop conditions.
     */
    public int size()
    {
	ApplicationLogger.instanceDebug(this,"size()");

	return super.size();
    }

    public void sort(Comparator<? super T> comparator)
    {
	ApplicationLogger.instanceDebug(this,"sort()");

	super.sort(comparator);
    }

    public Spliterator<T> spliterator()
    {
	ApplicationLogger.instanceDebug(this,"spliterator()");

	return super.spliterator();
    }

    public List<T> subList(int fromindex,int toindex)
    {
	// The entry is tagged sublist() in lower case, so a log search for subList() will not find it.
	ApplicationLogger.instanceDebug(this,"sublist()");

	return super.subList(fromindex,toindex);
    }

    public Object[] toArray()
    {
	ApplicationLogger.instanceDebug(this,"toArray()");

	return super.toArray();
    }

    public <S> S[] toArray(S[] array)
    {
	// The tag toArray(T) separates this typed-array form from the no-argument toArray() entry.
	ApplicationLogger.instanceDebug(this,"toArray(T)");

	return super.toArray(array);
    }

    public void trimToSize()
    {
	ApplicationLogger.instanceDebug(this,"trimToSize()");

	super.trimToSize();
    }
}
