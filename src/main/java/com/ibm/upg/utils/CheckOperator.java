package com.ibm.upg.utils;

//
//Simple enum that contains the condition and change strings for a pre or
//post check.
//

@Copyright(Copyright.COPYRIGHT)
public enum CheckOperator
{
    CONTAINS_ANY("OPERATOR_CONTAINS_ANY_CHECK","OPERATOR_CONTAINS_ANY_FIX"),
    EQUAL("OPERATOR_EQUAL_CHECK","OPERATOR_EQUAL_FIX"),
    GREATER_EQUAL("OPERATOR_GREATER_EQUAL_CHECK","OPERATOR_GREATER_EQUAL_FIX"),
    LESS_EQUAL("OPERATOR_LESS_EQUAL_CHECK","OPERATOR_LESS_EQUAL_FIX");

    //
    //The condition and change fields contain the strings that represent the
    //condition and directions to change the condition.  The condition describes
    //the condition that should be satisfied, the change describes the change to that
    //condition needed to satisfy that condition.
    //

    private String condition;
    private String change;

    //
    //The ctor maps the keys to their text (in the appropriate language).
    //

    private CheckOperator(String conditionkey,String changekey)
    {
	condition=MRI.get(conditionkey);
	change=MRI.get(changekey);
    }

    //
    //These functions return the condition or change text for the operator.
    //

    public String getCondition()
    {
	return condition;
    }

    public String getChange()
    {
	return change;
    }
}
