package com.ibm.upg.utils;

//
//This class holds two values, a key and a value, so that they can be
//passed around as a single object.  A pair cannot be changed once built.
//

@Copyright(Copyright.COPYRIGHT)
public class Pair<K,V>
{
    private final K key;
    private final V value;

    public Pair(K key,V value)
    {
	this.key=key;
	this.value=value;
    }

    public K getKey()
    {
	return key;
    }

    public V getValue()
    {
	return value;
    }
}
