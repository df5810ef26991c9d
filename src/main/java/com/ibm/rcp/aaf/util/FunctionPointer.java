package com.ibm.rcp.aaf.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

/**
 * Function pointer list.
 * Used to invoke the target method (function) of an target object
 * as the local name of the target method
 */
public class FunctionPointer
{
    final static String    __COPYRIGHT     = "(c) Copyright IBM Corp. 2007";
    
    /** Map between function names and their java methods */
    private final HashMap _methods = new HashMap();
    
    /** Target object */
    private Object        _owner;
    
    /**
     * Constructor for function pointer to be given a java method object and owner 
     * that owns that java method
     * Create all possible Java method objects for owner object with specified method names
     * 
     * @param owner      owner object which owns the java method object invoking methods
     * @param parameters the parameter types of desired java method objects
     * @param methodNames the names of desired java method objects
     */
    public FunctionPointer(Object owner, Class[] parameters, String[] methodNames)
    {
        _owner = owner;
        if (methodNames != null)
        {
            for(int i = 0; i < methodNames.length; i++)
            {
                try
                {
                    _methods.put(methodNames[i], owner.getClass().getDeclaredMethod(methodNames[i],parameters));
                }
                catch(Exception ex)
                {
                }
            }
        }
    }
  
    /**
     * Invoke method with specified local name
     * Its Java method object has been set up before
     * 
     * @param methodName - simple local name of target method
     * @param parameters - array containing parameters for target method
     *                     null if no parameters 
     * 
     * @throws Throwable - exception raised by target methods of owner object 
     */
    public void execute(String methodName, Object[] parameters)
    throws Throwable
    {
        final Method method = (Method)_methods.get(methodName);
        if (method == null)
            throw new NoSuchMethodException(methodName);
        
        try
        {
            method.invoke(_owner,parameters);
        }
        catch (InvocationTargetException ex)
        {
            throw ex.getTargetException();
        }
    }
 
    /**
     * Get set of method names in map
     * @return - a set of method names in map
     */
    public Set keySet()
    {
        return _methods.keySet();
    }
}
