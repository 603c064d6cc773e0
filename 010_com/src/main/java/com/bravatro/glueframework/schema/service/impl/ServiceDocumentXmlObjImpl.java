/*
 * Gives typed Java access to an XML service definition held in an XMLBeans store: one root service
 * element with transaction-manager and activity children, where each activity holds transition and
 * property children. Callers start at ServiceDocumentXmlObjImpl, reach the Service object through
 * getService or addNewService, and go down through the nested Impl classes. Each accessor locks on
 * monitor(), calls check_orphaned(), and then reads or writes child elements and attributes in the
 * underlying store by QName. No values are cached in Java fields, so every read reflects the
 * store's state at that moment, and every write goes straight into the store.
 */
package com.bravatro.glueframework.schema.service.impl;

import com.bravatro.glueframework.schema.service.ServiceDocumentXmlObj;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Wraps the document root; the only content it touches is the service element, looked up by
 * SERVICE$0.
 */
public class ServiceDocumentXmlObjImpl extends XmlComplexContentImpl implements ServiceDocumentXmlObj {
  private static final long serialVersionUID = 1L;
  
  public ServiceDocumentXmlObjImpl(SchemaType sType) {
    super(sType);
  }
  
  /**
   * Child elements are matched by namespace plus local name, so a service element in a different
   * namespace or with no namespace is not found.
   */
  private static final QName SERVICE$0 = new QName("http://www.bravatro.com/glueframework/service", "service");
  
  /**
   * Reads the first service element (index 0); returns null when the document has none, so callers
   * must check before going further.
   */
  public ServiceDocumentXmlObj.Service getService() {
    synchronized (monitor()) {
      check_orphaned();
      ServiceDocumentXmlObj.Service target = null;
      target = (ServiceDocumentXmlObj.Service)get_store().find_element_user(SERVICE$0, 0);
      if (target == null)
          return null; 
      return target;
    } 
  }
  
  /**
   * Writes into the existing first service element if there is one, so calling this twice leaves a
   * single element rather than two.
   */
  public void setService(ServiceDocumentXmlObj.Service service) {
    synchronized (monitor()) {
      check_orphaned();
      ServiceDocumentXmlObj.Service target = null;
      target = (ServiceDocumentXmlObj.Service)get_store().find_element_user(SERVICE$0, 0);
      // A document without a service element gets one appended here, so the set below always has a
      // target.
      if (target == null)
          target = (ServiceDocumentXmlObj.Service)get_store().add_element_user(SERVICE$0); 
      // Overwrites the target's content with that of the argument, so later changes to the
      // argument object do not show up in this document.
      target.set(service);
    } 
  }
  
  /**
   * Always appends a new, empty service element, even when one already exists; getService and
   * setService still work only on the first one.
   */
  public ServiceDocumentXmlObj.Service addNewService() {
    synchronized (monitor()) {
      check_orphaned();
      ServiceDocumentXmlObj.Service target = null;
      target = (ServiceDocumentXmlObj.Service)get_store().add_element_user(SERVICE$0);
      return target;
    } 
  }
  
  /**
   * Holds two repeating child element sequences (transaction-manager, activity) and two string
   * attributes (name, initial). Each sequence has the same set of operations: array read, indexed
   * read and write, count, bulk replace, insert, append and remove.
   */
  public static class ServiceImpl extends XmlComplexContentImpl implements ServiceDocumentXmlObj.Service {
    private static final long serialVersionUID = 1L;
    
    public ServiceImpl(SchemaType sType) {
      super(sType);
    }
    
    private static final QName TRANSACTIONMANAGER$0 = new QName("http://www.bravatro.com/glueframework/service", "transaction-manager");
    
    private static final QName ACTIVITY$2 = new QName("http://www.bravatro.com/glueframework/service", "activity");
    
    /**
     * Attribute QNames use the empty namespace, so only unqualified name and initial attributes on
     * the service element are matched.
     */
    private static final QName NAME$4 = new QName("", "name");
    
    private static final QName INITIAL$6 = new QName("", "initial");
    
    /**
     * Builds a new array from the store on each call, in document order; with no
     * transaction-manager children it returns a zero-length array, not null. Changing the array
     * does not change the document, but the items it holds are live objects bound to the store.
     */
    public ServiceDocumentXmlObj.Service.TransactionManager[] getTransactionManagerArray() {
      synchronized (monitor()) {
        check_orphaned();
        List<ServiceDocumentXmlObj.Service.TransactionManager> targetList = new ArrayList();
        get_store().find_all_element_users(TRANSACTIONMANAGER$0, targetList);
        ServiceDocumentXmlObj.Service.TransactionManager[] result = new ServiceDocumentXmlObj.Service.TransactionManager[targetList.size()];
        targetList.toArray(result);
        return result;
      } 
    }
    
    /**
     * The store returns null for an index past the end, and this becomes
     * IndexOutOfBoundsException; with two children, index 2 throws.
     */
    public ServiceDocumentXmlObj.Service.TransactionManager getTransactionManagerArray(int i) {
      synchronized (monitor()) {
        check_orphaned();
        ServiceDocumentXmlObj.Service.TransactionManager target = null;
        target = (ServiceDocumentXmlObj.Service.TransactionManager)get_store().find_element_user(TRANSACTIONMANAGER$0, i);
        if (target == null)
            throw new IndexOutOfBoundsException(); 
        return target;
      } 
    }
    
    /**
     * Counts matching children straight from the store, so the result matches the length
     * getTransactionManagerArray would return at the same moment.
     */
    public int sizeOfTransactionManagerArray() {
      synchronized (monitor()) {
        check_orphaned();
        return get_store().count_elements(TRANSACTIONMANAGER$0);
      } 
    }
    
    /**
     * Replaces the whole transaction-manager sequence with the given array, adding or removing
     * elements as needed, whereas the indexed setter can only overwrite an element that already
     * exists.
     */
    public void setTransactionManagerArray(ServiceDocumentXmlObj.Service.TransactionManager[] transactionManagerArray) {
      synchronized (monitor()) {
        check_orphaned();
        arraySetterHelper(transactionManagerArray, TRANSACTIONMANAGER$0);
      } 
    }
    
    /**
     * Cannot grow the sequence: i must be below sizeOfTransactionManagerArray(), or the call
     * throws before anything is written.
     */
    public void setTransactionManagerArray(int i, ServiceDocumentXmlObj.Service.TransactionManager transactionManager) {
      synchronized (monitor()) {
        check_orphaned();
        ServiceDocumentXmlObj.Service.TransactionManager target = null;
        target = (ServiceDocumentXmlObj.Service.TransactionManager)get_store().find_element_user(TRANSACTIONMANAGER$0, i);
        if (target == null)
            throw new IndexOutOfBoundsException(); 
        target.set(transactionManager);
      } 
    }
    
    /**
     * Creates an empty element at position i and shifts later ones up; with children A, B,
     * inserting at 1 gives A, new, B, and B's index moves from 1 to 2.
     */
    public ServiceDocumentXmlObj.Service.TransactionManager insertNewTransactionManager(int i) {
      synchronized (monitor()) {
        check_orphaned();
        ServiceDocumentXmlObj.Service.TransactionManager target = null;
        target = (ServiceDocumentXmlObj.Service.TransactionManager)get_store().insert_element_user(TRANSACTIONMANAGER$0, i);
        return target;
      } 
    }
    
    /**
     * Appends after the last transaction-manager; the new element's index is the old size, so with
     * three children it lands at index 2 after the call... at index 3.
     */
    public ServiceDocumentXmlObj.Service.TransactionManager addNewTransactionManager() {
      synchronized (monitor()) {
        check_orphaned();
        ServiceDocumentXmlObj.Service.TransactionManager target = null;
        target = (ServiceDocumentXmlObj.Service.TransactionManager)get_store().add_element_user(TRANSACTIONMANAGER$0);
        return target;
      } 
    }
    
    /**
     * Removing index i shifts each later element down by one, so when removing several by index,
     * go from the highest index down to avoid skipping elements.
     */
    public void removeTransactionManager(int i) {
      synchronized (monitor()) {
        check_orphaned();
        get_store().remove_element(TRANSACTIONMANAGER$0, i);
      } 
    }
    
    /**
     * Gives the same snapshot behaviour as getTransactionManagerArray, for activity children: a
     * fresh array in document order, empty when there are none.
     */
    public ServiceDocumentXmlObj.Service.Activity[] getActivityArray() {
      synchronized (monitor()) {
        check_orphaned();
        List<ServiceDocumentXmlObj.Service.Activity> targetList = new ArrayList();
        get_store().find_all_element_users(ACTIVITY$2, targetList);
        ServiceDocumentXmlObj.Service.Activity[] result = new ServiceDocumentXmlObj.Service.Activity[targetList.size()];
        targetList.toArray(result);
        return result;
      } 
    }
    
    /**
     * Throws IndexOutOfBoundsException rather than returning null when i is at or past the
     * activity count.
     */
    public ServiceDocumentXmlObj.Service.Activity getActivityArray(int i) {
      synchronized (monitor()) {
        check_orphaned();
        ServiceDocumentXmlObj.Service.Activity target = null;
        target = (ServiceDocumentXmlObj.Service.Activity)get_store().find_element_user(ACTIVITY$2, i);
        if (target == null)
            throw new IndexOutOfBoundsException(); 
        return target;
      } 
    }
    
    public int sizeOfActivityArray() {
      synchronized (monitor()) {
        check_orphaned();
        return get_store().count_elements(ACTIVITY$2);
      } 
    }
    
    /**
     * Bulk replace of all activity children; any activity not represented in the array is gone
     * afterwards.
     */
    public void setActivityArray(ServiceDocumentXmlObj.Service.Activity[] activityArray) {
      synchronized (monitor()) {
        check_orphaned();
        arraySetterHelper(activityArray, ACTIVITY$2);
      } 
    }
    
    /**
     * Overwrites the content of the existing activity at i; the index must already be in range.
     */
    public void setActivityArray(int i, ServiceDocumentXmlObj.Service.Activity activity) {
      synchronized (monitor()) {
        check_orphaned();
        ServiceDocumentXmlObj.Service.Activity target = null;
        target = (ServiceDocumentXmlObj.Service.Activity)get_store().find_element_user(ACTIVITY$2, i);
        if (target == null)
            throw new IndexOutOfBoundsException(); 
        target.set(activity);
      } 
    }
    
    /**
     * Inserts an empty activity at i, moving the activity that was at i and all later ones up by
     * one position.
     */
    public ServiceDocumentXmlObj.Service.Activity insertNewActivity(int i) {
      synchronized (monitor()) {
        check_orphaned();
        ServiceDocumentXmlObj.Service.Activity target = null;
        target = (ServiceDocumentXmlObj.Service.Activity)get_store().insert_element_user(ACTIVITY$2, i);
        return target;
      } 
    }
    
    public ServiceDocumentXmlObj.Service.Activity addNewActivity() {
      synchronized (monitor()) {
        check_orphaned();
        ServiceDocumentXmlObj.Service.Activity target = null;
        target = (ServiceDocumentXmlObj.Service.Activity)get_store().add_element_user(ACTIVITY$2);
        return target;
      } 
    }
    
    /**
     * Later activities move down one index, so an index kept from before this call may now point
     * to a different activity.
     */
    public void removeActivity(int i) {
      synchronized (monitor()) {
        check_orphaned();
        get_store().remove_element(ACTIVITY$2, i);
      } 
    }
    
    /**
     * An absent name attribute returns null, which getName cannot tell apart from a name that was
     * never set.
     */
    public String getName() {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(NAME$4);
        if (target == null)
            return null; 
        return target.getStringValue();
      } 
    }
    
    /**
     * Returns the live attribute object, or null when absent; unlike getName, it gives access to
     * the typed XML value instead of a plain string.
     */
    public XmlString xgetName() {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_attribute_user(NAME$4);
        return target;
      } 
    }
    
    /**
     * Creates the attribute the first time it is set; later calls overwrite the same attribute, so
     * a service never gets two name attributes.
     */
    public void setName(String name) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(NAME$4);
        if (target == null)
            target = (SimpleValue)get_store().add_attribute_user(NAME$4); 
        target.setStringValue(name);
      } 
    }
    
    /**
     * Works like setName but copies a typed XmlString value instead of a Java string.
     */
    public void xsetName(XmlString name) {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_attribute_user(NAME$4);
        if (target == null)
            target = (XmlString)get_store().add_attribute_user(NAME$4); 
        target.set(name);
      } 
    }
    
    /**
     * Reads the initial attribute the same way getName reads name: null when it is absent.
     */
    public String getInitial() {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(INITIAL$6);
        if (target == null)
            return null; 
        return target.getStringValue();
      } 
    }
    
    public XmlString xgetInitial() {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_attribute_user(INITIAL$6);
        return target;
      } 
    }
    
    /**
     * Adds the initial attribute if it is missing and then stores the string; nothing here checks
     * that the value matches any activity name.
     */
    public void setInitial(String initial) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(INITIAL$6);
        if (target == null)
            target = (SimpleValue)get_store().add_attribute_user(INITIAL$6); 
        target.setStringValue(initial);
      } 
    }
    
    /**
     * Typed counterpart of setInitial, with the same create-on-first-write step.
     */
    public void xsetInitial(XmlString initial) {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_attribute_user(INITIAL$6);
        if (target == null)
            target = (XmlString)get_store().add_attribute_user(INITIAL$6); 
        target.set(initial);
      } 
    }
    
    /**
     * Carries only two attributes, id as a string and commit as a boolean, with no child elements.
     */
    public static class TransactionManagerImpl extends XmlComplexContentImpl implements ServiceDocumentXmlObj.Service.TransactionManager {
      private static final long serialVersionUID = 1L;
      
      public TransactionManagerImpl(SchemaType sType) {
        super(sType);
      }
      
      /**
       * Both attribute QNames use the empty namespace and so match unqualified attributes.
       */
      private static final QName ID$0 = new QName("", "id");
      
      private static final QName COMMIT$2 = new QName("", "commit");
      
      /**
       * Returns null when the id attribute is absent, so a null id and a missing attribute look
       * the same to the caller.
       */
      public String getId() {
        synchronized (monitor()) {
          check_orphaned();
          SimpleValue target = null;
          target = (SimpleValue)get_store().find_attribute_user(ID$0);
          if (target == null)
              return null; 
          return target.getStringValue();
        } 
      }
      
      public XmlString xgetId() {
        synchronized (monitor()) {
          check_orphaned();
          XmlString target = null;
          target = (XmlString)get_store().find_attribute_user(ID$0);
          return target;
        } 
      }
      
      public void setId(String id) {
        synchronized (monitor()) {
          check_orphaned();
          SimpleValue target = null;
          target = (SimpleValue)get_store().find_attribute_user(ID$0);
          if (target == null)
              target = (SimpleValue)get_store().add_attribute_user(ID$0); 
          target.setStringValue(id);
        } 
      }
      
      /**
       * Typed counterpart of setId; the XmlString content is copied into the attribute, which is
       * created if missing.
       */
      public void xsetId(XmlString id) {
        synchronized (monitor()) {
          check_orphaned();
          XmlString target = null;
          target = (XmlString)get_store().find_attribute_user(ID$0);
          if (target == null)
              target = (XmlString)get_store().add_attribute_user(ID$0); 
          target.set(id);
        } 
      }
      
      /**
       * A missing commit attribute gives false, not an exception; an element with no commit
       * attribute and one with commit="false" both return false here.
       */
      public boolean getCommit() {
        synchronized (monitor()) {
          check_orphaned();
          SimpleValue target = null;
          target = (SimpleValue)get_store().find_attribute_user(COMMIT$2);
          if (target == null)
              return false; 
          return target.getBooleanValue();
        } 
      }
      
      /**
       * Returns null when commit is absent, which is the way to tell a missing attribute from an
       * explicit false.
       */
      public XmlBoolean xgetCommit() {
        synchronized (monitor()) {
          check_orphaned();
          XmlBoolean target = null;
          target = (XmlBoolean)get_store().find_attribute_user(COMMIT$2);
          return target;
        } 
      }
      
      /**
       * Always writes the attribute, so after setCommit(false) the attribute is present and
       * xgetCommit no longer returns null.
       */
      public void setCommit(boolean commit) {
        synchronized (monitor()) {
          check_orphaned();
          SimpleValue target = null;
          target = (SimpleValue)get_store().find_attribute_user(COMMIT$2);
          if (target == null)
              target = (SimpleValue)get_store().add_attribute_user(COMMIT$2); 
          target.setBooleanValue(commit);
        } 
      }
      
      /**
       * Copies a typed XmlBoolean into the commit attribute, adding the attribute first if it is
       * missing.
       */
      public void xsetCommit(XmlBoolean commit) {
        synchronized (monitor()) {
          check_orphaned();
          XmlBoolean target = null;
          target = (XmlBoolean)get_store().find_attribute_user(COMMIT$2);
          if (target == null)
              target = (XmlBoolean)get_store().add_attribute_user(COMMIT$2); 
          target.set(commit);
        } 
      }
    }
    
    /**
     * Holds repeating transition and property child sequences plus name and class attributes, and
     * uses the same sequence and attribute patterns as ServiceImpl.
     */
    public static class ActivityImpl extends XmlComplexContentImpl implements ServiceDocumentXmlObj.Service.Activity {
      private static final long serialVersionUID = 1L;
      
      public ActivityImpl(SchemaType sType) {
        super(sType);
      }
      
      /**
       * Transition and property children are matched in the service namespace, while the name and
       * class attributes below use the empty namespace.
       */
      private static final QName TRANSITION$0 = new QName("http://www.bravatro.com/glueframework/service", "transition");
      
      private static final QName PROPERTY$2 = new QName("http://www.bravatro.com/glueframework/service", "property");
      
      private static final QName NAME$4 = new QName("", "name");
      
      private static final QName CLASS$6 = new QName("", "class");
      
      /**
       * Returns a fresh, document-ordered array of transition children, or a zero-length array
       * when there are none.
       */
      public ServiceDocumentXmlObj.Service.Activity.Transition[] getTransitionArray() {
        synchronized (monitor()) {
          check_orphaned();
          List<ServiceDocumentXmlObj.Service.Activity.Transition> targetList = new ArrayList();
          get_store().find_all_element_users(TRANSITION$0, targetList);
          ServiceDocumentXmlObj.Service.Activity.Transition[] result = new ServiceDocumentXmlObj.Service.Activity.Transition[targetList.size()];
          targetList.toArray(result);
          return result;
        } 
      }
      
      /**
       * With no transitions, any index, including 0, throws IndexOutOfBoundsException.
       */
      public ServiceDocumentXmlObj.Service.Activity.Transition getTransitionArray(int i) {
        synchronized (monitor()) {
          check_orphaned();
          ServiceDocumentXmlObj.Service.Activity.Transition target = null;
          target = (ServiceDocumentXmlObj.Service.Activity.Transition)get_store().find_element_user(TRANSITION$0, i);
          if (target == null)
              throw new IndexOutOfBoundsException(); 
          return target;
        } 
      }
      
      public int sizeOfTransitionArray() {
        synchronized (monitor()) {
          check_orphaned();
          return get_store().count_elements(TRANSITION$0);
        } 
      }
      
      /**
       * Replaces every transition of this activity with the given array, adding or removing
       * elements as needed.
       */
      public void setTransitionArray(ServiceDocumentXmlObj.Service.Activity.Transition[] transitionArray) {
        synchronized (monitor()) {
          check_orphaned();
          arraySetterHelper(transitionArray, TRANSITION$0);
        } 
      }
      
      /**
       * Overwrites the existing transition at i; it never appends, so i must be below
       * sizeOfTransitionArray().
       */
      public void setTransitionArray(int i, ServiceDocumentXmlObj.Service.Activity.Transition transition) {
        synchronized (monitor()) {
          check_orphaned();
          ServiceDocumentXmlObj.Service.Activity.Transition target = null;
          target = (ServiceDocumentXmlObj.Service.Activity.Transition)get_store().find_element_user(TRANSITION$0, i);
          if (target == null)
              throw new IndexOutOfBoundsException(); 
          target.set(transition);
        } 
      }
      
      /**
       * Inserts an empty transition at i, so each transition from i onward moves up one index.
       */
      public ServiceDocumentXmlObj.Service.Activity.Transition insertNewTransition(int i) {
        synchronized (monitor()) {
          check_orphaned();
          ServiceDocumentXmlObj.Service.Activity.Transition target = null;
          target = (ServiceDocumentXmlObj.Service.Activity.Transition)get_store().insert_element_user(TRANSITION$0, i);
          return target;
        } 
      }
      
      public ServiceDocumentXmlObj.Service.Activity.Transition addNewTransition() {
        synchronized (monitor()) {
          check_orphaned();
          ServiceDocumentXmlObj.Service.Activity.Transition target = null;
          target = (ServiceDocumentXmlObj.Service.Activity.Transition)get_store().add_element_user(TRANSITION$0);
          return target;
        } 
      }
      
      /**
       * Removes the transition at i; the ones after it each move down one index.
       */
      public void removeTransition(int i) {
        synchronized (monitor()) {
          check_orphaned();
          get_store().remove_element(TRANSITION$0, i);
        } 
      }
      
      /**
       * Gives the same snapshot semantics for property children as getTransitionArray does for
       * transitions.
       */
      public ServiceDocumentXmlObj.Service.Activity.Property[] getPropertyArray() {
        synchronized (monitor()) {
          check_orphaned();
          List<ServiceDocumentXmlObj.Service.Activity.Property> targetList = new ArrayList();
          get_store().find_all_element_users(PROPERTY$2, targetList);
          ServiceDocumentXmlObj.Service.Activity.Property[] result = new ServiceDocumentXmlObj.Service.Activity.Property[targetList.size()];
          targetList.toArray(result);
          return result;
        } 
      }
      
      /**
       * Throws IndexOutOfBoundsException when no property exists at position i.
       */
      public ServiceDocumentXmlObj.Service.Activity.Property getPropertyArray(int i) {
        synchronized (monitor()) {
          check_orphaned();
          ServiceDocumentXmlObj.Service.Activity.Property target = null;
          target = (ServiceDocumentXmlObj.Service.Activity.Property)get_store().find_element_user(PROPERTY$2, i);
          if (target == null)
              throw new IndexOutOfBoundsException(); 
          return target;
        } 
      }
      
      public int sizeOfPropertyArray() {
        synchronized (monitor()) {
          check_orphaned();
          return get_store().count_elements(PROPERTY$2);
        } 
      }
      
      /**
       * Bulk replace of this activity's property sequence.
       */
      public void setPropertyArray(ServiceDocumentXmlObj.Service.Activity.Property[] propertyArray) {
        synchronized (monitor()) {
          check_orphaned();
          arraySetterHelper(propertyArray, PROPERTY$2);
        } 
      }
      
      /**
       * Overwrites only an existing property; out-of-range indexes throw before anything changes.
       */
      public void setPropertyArray(int i, ServiceDocumentXmlObj.Service.Activity.Property property) {
        synchronized (monitor()) {
          check_orphaned();
          ServiceDocumentXmlObj.Service.Activity.Property target = null;
          target = (ServiceDocumentXmlObj.Service.Activity.Property)get_store().find_element_user(PROPERTY$2, i);
          if (target == null)
              throw new IndexOutOfBoundsException(); 
          target.set(property);
        } 
      }
      
      /**
       * Inserts an empty property at i, moving later properties up one index.
       */
      public ServiceDocumentXmlObj.Service.Activity.Property insertNewProperty(int i) {
        synchronized (monitor()) {
          check_orphaned();
          ServiceDocumentXmlObj.Service.Activity.Property target = null;
          target = (ServiceDocumentXmlObj.Service.Activity.Property)get_store().insert_element_user(PROPERTY$2, i);
          return target;
        } 
      }
      
      /**
       * Appends an empty property after the last one; its index equals the count before the call.
       */
      public ServiceDocumentXmlObj.Service.Activity.Property addNewProperty() {
        synchronized (monitor()) {
          check_orphaned();
          ServiceDocumentXmlObj.Service.Activity.Property target = null;
          target = (ServiceDocumentXmlObj.Service.Activity.Property)get_store().add_element_user(PROPERTY$2);
          return target;
        } 
      }
      
      /**
       * Later properties move down one position after removal.
       */
      public void removeProperty(int i) {
        synchronized (monitor()) {
          check_orphaned();
          get_store().remove_element(PROPERTY$2, i);
        } 
      }
      
      /**
       * Reads the activity's own name attribute, which is separate from the name attributes of its
       * transitions and properties; null when absent.
       */
      public String getName() {
        synchronized (monitor()) {
          check_orphaned();
          SimpleValue target = null;
          target = (SimpleValue)get_store().find_attribute_user(NAME$4);
          if (target == null)
              return null; 
          return target.getStringValue();
        } 
      }
      
      public XmlString xgetName() {
        synchronized (monitor()) {
          check_orphaned();
          XmlString target = null;
          target = (XmlString)get_store().find_attribute_user(NAME$4);
          return target;
        } 
      }
      
      public void setName(String name) {
        synchronized (monitor()) {
          check_orphaned();
          SimpleValue target = null;
          target = (SimpleValue)get_store().find_attribute_user(NAME$4);
          if (target == null)
              target = (SimpleValue)get_store().add_attribute_user(NAME$4); 
          target.setStringValue(name);
        } 
      }
      
      public void xsetName(XmlString name) {
        synchronized (monitor()) {
          check_orphaned();
          XmlString target = null;
          target = (XmlString)get_store().find_attribute_user(NAME$4);
          if (target == null)
              target = (XmlString)get_store().add_attribute_user(NAME$4); 
          target.set(name);
        } 
      }
      
      /**
       * Reads the class attribute as a plain string, or null when absent; nothing here checks that
       * the string names a loadable class.
       */
      public String getClass1() {
        synchronized (monitor()) {
          check_orphaned();
          SimpleValue target = null;
          target = (SimpleValue)get_store().find_attribute_user(CLASS$6);
          if (target == null)
              return null; 
          return target.getStringValue();
        } 
      }
      
      /**
       * Returns the live typed class attribute, or null when absent.
       */
      public XmlString xgetClass1() {
        synchronized (monitor()) {
          check_orphaned();
          XmlString target = null;
          target = (XmlString)get_store().find_attribute_user(CLASS$6);
          return target;
        } 
      }
      
      /**
       * Adds the class attribute when missing and then stores the string unchanged.
       */
      public void setClass1(String class1) {
        synchronized (monitor()) {
          check_orphaned();
          SimpleValue target = null;
          target = (SimpleValue)get_store().find_attribute_user(CLASS$6);
          if (target == null)
              target = (SimpleValue)get_store().add_attribute_user(CLASS$6); 
          target.setStringValue(class1);
        } 
      }
      
      /**
       * Typed counterpart of setClass1, copying the XmlString content into the attribute.
       */
      public void xsetClass1(XmlString class1) {
        synchronized (monitor()) {
          check_orphaned();
          XmlString target = null;
          target = (XmlString)get_store().find_attribute_user(CLASS$6);
          if (target == null)
              target = (XmlString)get_store().add_attribute_user(CLASS$6); 
          target.set(class1);
        } 
      }
      
      /**
       * A leaf element with two string attributes, name and value, and no children.
       */
      public static class TransitionImpl extends XmlComplexContentImpl implements ServiceDocumentXmlObj.Service.Activity.Transition {
        private static final long serialVersionUID = 1L;
        
        public TransitionImpl(SchemaType sType) {
          super(sType);
        }
        
        /**
         * Both QNames are unqualified attribute names, matched in the empty namespace.
         */
        private static final QName NAME$0 = new QName("", "name");
        
        private static final QName VALUE$2 = new QName("", "value");
        
        /**
         * Returns null when the transition has no name attribute.
         */
        public String getName() {
          synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            if (target == null)
                return null; 
            return target.getStringValue();
          } 
        }
        
        /**
         * Returns the live name attribute object, or null when absent.
         */
        public XmlString xgetName() {
          synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(NAME$0);
            return target;
          } 
        }
        
        /**
         * Creates the name attribute on first use, so repeated calls update one attribute.
         */
        public void setName(String name) {
          synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            if (target == null)
                target = (SimpleValue)get_store().add_attribute_user(NAME$0); 
            target.setStringValue(name);
          } 
        }
        
        public void xsetName(XmlString name) {
          synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(NAME$0);
            if (target == null)
                target = (XmlString)get_store().add_attribute_user(NAME$0); 
            target.set(name);
          } 
        }
        
        /**
         * Returns null when value is absent, which looks the same to the caller as a value that
         * was never set.
         */
        public String getValue() {
          synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VALUE$2);
            if (target == null)
                return null; 
            return target.getStringValue();
          } 
        }
        
        public XmlString xgetValue() {
          synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(VALUE$2);
            return target;
          } 
        }
        
        /**
         * Stores the string as given; the attribute is created if it does not exist yet.
         */
        public void setValue(String value) {
          synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VALUE$2);
            if (target == null)
                target = (SimpleValue)get_store().add_attribute_user(VALUE$2); 
            target.setStringValue(value);
          } 
        }
        
        /**
         * Copies a typed XmlString into the value attribute, creating it if needed.
         */
        public void xsetValue(XmlString value) {
          synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(VALUE$2);
            if (target == null)
                target = (XmlString)get_store().add_attribute_user(VALUE$2); 
            target.set(value);
          } 
        }
      }
      
      /**
       * Has the same attribute layout as TransitionImpl (name and value strings), but is bound to
       * property elements of an activity.
       */
      public static class PropertyImpl extends XmlComplexContentImpl implements ServiceDocumentXmlObj.Service.Activity.Property {
        private static final long serialVersionUID = 1L;
        
        public PropertyImpl(SchemaType sType) {
          super(sType);
        }
        
        private static final QName NAME$0 = new QName("", "name");
        
        private static final QName VALUE$2 = new QName("", "value");
        
        /**
         * Returns null when the property has no name attribute.
         */
        public String getName() {
          synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            if (target == null)
                return null; 
            return target.getStringValue();
          } 
        }
        
        /**
         * Returns the typed name attribute, or null when it is absent.
         */
        public XmlString xgetName() {
          synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(NAME$0);
            return target;
          } 
        }
        
        /**
         * Adds the name attribute on first use and overwrites it afterwards.
         */
        public void setName(String name) {
          synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            if (target == null)
                target = (SimpleValue)get_store().add_attribute_user(NAME$0); 
            target.setStringValue(name);
          } 
        }
        
        public void xsetName(XmlString name) {
          synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(NAME$0);
            if (target == null)
                target = (XmlString)get_store().add_attribute_user(NAME$0); 
            target.set(name);
          } 
        }
        
        /**
         * Returns null when value is absent; an empty attribute returns an empty string instead,
         * so the two cases differ.
         */
        public String getValue() {
          synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VALUE$2);
            if (target == null)
                return null; 
            return target.getStringValue();
          } 
        }
        
        /**
         * Returns the live typed value attribute, or null when absent.
         */
        public XmlString xgetValue() {
          synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(VALUE$2);
            return target;
          } 
        }
        
        /**
         * Creates the value attribute if it is missing and then stores the string.
         */
        public void setValue(String value) {
          synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VALUE$2);
            if (target == null)
                target = (SimpleValue)get_store().add_attribute_user(VALUE$2); 
            target.setStringValue(value);
          } 
        }
        
        /**
         * Copies a typed XmlString into the value attribute, adding the attribute first if needed.
         */
        public void xsetValue(XmlString value) {
          synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(VALUE$2);
            if (target == null)
                target = (XmlString)get_store().add_attribute_user(VALUE$2); 
            target.set(value);
          } 
        }
      }
    }
  }
}
