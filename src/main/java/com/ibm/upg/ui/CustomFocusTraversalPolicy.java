package com.ibm.upg.ui;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

/**
 * Focus traversal policy that moves the focus through a fixed sequence of
 * components, skipping components that are disabled and wrapping around at
 * either end of the sequence.
 * 
 * @category UI - This class is part of the "User Interface" component
 */
@Copyright("Licensed Materials - Property of Example Corp, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Example Corp.")
public class CustomFocusTraversalPolicy extends FocusTraversalPolicy
   {
   // internal list of components to process
   private EnhancedList<Component> components = new EnhancedList<>();
   private int size;


   /**
    * Constructs a FocusTraversalPolicy instance whose sequence starts with
    * the components in the {@code initialcomponents} array, if any, followed
    * by the components in the varargs argument.
    * <br><br>
    * Defining a group of components using varargs allows for more terse 
    * statement when defining the panel in code since the components do not 
    * need to be wrapped with Arrays.asList nor do intermediate variables 
    * need to be defined.
    * <br><br>
    * Defining a group that is based upon an array allows for a template to be 
    * defined as a constant for the tab traversal sequence within a class. 
    * This array can then be passed as the initialization argument for each
    * subgroup instance.
    * 
    * @param initialcomponents leading component group to be added to start of 
    *                          this group; may be null
    * @param components variable argument list containing the components that
    *                   follow the leading group
    */
   public CustomFocusTraversalPolicy(Component[] initialcomponents, Component...components)
      {
      // copy initial components if available
      if (initialcomponents != null)
         {
         for (Component c : initialcomponents)
            {
            this.components.add(c);
            }
         }
      
      // now add the remaining components
      for (Component c : components)
         {
         this.components.add(c);
         }
      
      // cache the size once to avoid repeated calls
      size = this.components.size();
      }

   /**
    * Constructs a FocusTraversalPolicy instance that allows for a group that 
    * flows the components in varargs argument.
    * <br><br>
    * Defining a group of components using varargs allows for more terse 
    * statement when defining the panel in code since the components do not 
    * need to be wrapped with Arrays.asList nor do intermediate variables 
    * need to be defined.
    * 
    * @param components list of the components that should participate in this
    *                   group
    */
   public CustomFocusTraversalPolicy(Component...components)
      {
      // create components list using vararg argument
      for (Component c : components)
         {
         this.components.add(c);
         }
      
      // cache the size once to avoid repeated calls
      size = this.components.size();
      }

   
   /**
    * Helper convenience method used to determine if the component at a 
    * particular position in the list is enabled. This simplifies the logic
    * for traversal of forward and backward sequences.
    * 
    * @param index the index in the component list of the component to test
    */
   private boolean enabled(int index)
      {
      return components.get(index).isEnabled();
      }


   /**
    * Helper convenience method used to extract a component at a particular 
    * position in the list of components.
    * 
    * @param index the index in the component list of the component to return
    */
   private Component get(int index)
      {
      return components.get(index);
      }
   
   
   /**
    * The component returned for forward focus located in the following order:
    * <li> the enabled component that comes after the parameter
    * <li> if no component after, the next enabled component from the start
    *  
    * @param source the source container used for the focus sequence
    * @param component the component that currently has focus
    * 
    * @return the next enabled component from {@code component} in the list; 
    *          null is returned if the component is not found or no other 
    *          enabled component exists
    */
   @Override
   public Component getComponentAfter(Container source, Component component)
      {
      // provided component is null
      if (component == null)
         {
         return null;
         }
      
      // get the index of the element in the list
      int index = components.indexOf(component);
      if (index < 0)
         {
         return null;
         }

      // attempt to resolve next element after index
      for (int i = index + 1; i < size; i++)
         {
         if (enabled(i))
            {
            return get(i);
            }
         }
      
      // attempt to resolve first element that is enabled
      for (int i = 0; i < index; i++)
         {
         if (enabled(i))
            {
            return get(i);
            }
         }
      
      // return null since enabled component was not found
      return null;
      }


   /**
    * The component returned for reverse focus located in the following order:
    * <li> the enabled component that comes before the parameter
    * <li> if no component before, the next enabled component from the end
    *  
    * @param source the source container used for the focus sequence
    * @param component the component that currently has focus
    * 
    * @return the previous enabled component from {@code component} in the 
    *          list; null is returned if the component is not found or no 
    *          other enabled component exists
    */
   @Override
   public Component getComponentBefore(Container source, Component component)
      {
      // provided component is null
      if (component == null)
         {
         return null;
         }
      
      // get the index of the element in the list
      int index = components.indexOf(component);
      if (index < 0)
         {
         return null;
         }

      // attempt to resolve previous element before index
      for (int i = index - 1; i >= 0; i--)
         {
         if (enabled(i))
            {
            return get(i);
            }
         }
      
      // attempt to resolve last element that is enabled
      for (int i = size - 1; i > index; i--)
         {
         if (enabled(i))
            {
            return get(i);
            }
         }
      
      // return null since enabled component was not found
      return null;
      }


   /**
    * The default component returned when a new panel is activated is the 
    * first component in the list.
    * 
    * @return the component that should receive focus by default when 
    *          entering this panel
    */
   @Override
   public Component getDefaultComponent(Container source)
      {
      return components.first();
      }


   /**
    * Returns the first component in the list; this represents the component
    * that should receive focus first when the keyboard is used to navigate 
    * into a container (go forward operation).
    * 
    * @return the first component in the list
    */
   @Override
   public Component getFirstComponent(Container source)
      {
      return components.first();
      }


   /**
    * Returns the last component in the list; this represents the component
    * that should receive focus first when the keyboard is used to navigate 
    * into a container (go reverse operation, aka going backwards).
    * 
    * @return the last component in the list
    */
   @Override
   public Component getLastComponent(Container source)
      {
      return components.last();
      }
   
   }
