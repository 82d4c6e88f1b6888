package aos.apib;

import aos.util.ObservableStatus;

import java.util.Enumeration;

public class BaseList extends ObservableStatus
   implements Aggregate, Base
{
  private static final StreamerSupport streamer
    = new BaseListSupport();


  public interface Comparer
  {
    public int compare (Base thisObject, Base thatObject);
  }


  public StreamerSupport getStreamer()
  {
    return streamer;
  }


  public void empty()
  {
    head = null;
    tail = null;
    size = 0;
  }


  public Base addLast (Base newObject)
  /**
   * Append newObject to the end of this BaseList
   * @param newObject The object to add
   * @return The added object.
   */
  {
    BaseNode newNode = new BaseNode(newObject);

    if (tail == null) head = newNode;
    else tail.next = newNode;

    newNode.previous = tail;
    newNode.next = null;

    tail = newNode;
    size++;
    notifyChanged(1, size-1, newObject);
    return newObject;
  }


  public Base addFirst (Base newObject)
  /**
   * Insert newObject at the start of this BaseList
   * @param newObject The object to add
   * @return The added object.
   */
  {
    BaseNode newNode = new BaseNode(newObject);

    if (head == null) tail = newNode;
    else head.previous = newNode;

    newNode.next = head;
    newNode.previous = null;
    head = newNode;
    size++;
    notifyChanged(1, 0, newObject);
    return newObject;
  }


  public Base addInOrder (Base newObject, Comparer comparer)
  /**
   * Insert newObject in this BaseList according to the ordering
   * imposed by comparer.  If more than one object the same as
   * newObject already exist in the BaseList then newObject is placed
   * after all of these objects in the BaseList.
   * @param newObject The object to add
   * @param comparer The comparer object used to determine the order
   * @return The added object.
   */
  {
    // Special case - empty list
      
    if (head == null)
    {
      return addFirst(newObject);
    }

    // Find where to place the new object into the list

    BaseNode node = head;
    int nodeIndex = 0;

    while ((node != null) &&
           (comparer.compare(newObject,node.base) >= 0))
    {
      node = node.next;
      nodeIndex++;
    }
      
    // Special case - place at end of list

    if (node == null) return addLast(newObject);
      
    // Special case - place at beginning of list

    if (node == head) return addFirst(newObject);

    // Place newObject in this BaseList before node

    BaseNode newNode = new BaseNode(newObject);

    newNode.previous = node.previous;

    node.previous.next = newNode;
    node.previous = newNode;
    newNode.next = node;
    size++;
    notifyChanged(1, nodeIndex, newObject);
    return newObject;
  }


  public Base replace (Base original, Base replacement)
  /**
   * Replace the first occurance of original in this BaseList
   * with replacement.
   * @param original The object to replace.
   * @param replacement The object to replace original with.
   * @return The replaced object (original).
   */
  {
    BaseNode node = head;
    int index = 0;

    while ((node != null) && (node.base != original))
    {
      node = node.next;
      index++;
    }

    if (node == null) return null;
    else
    {
      node.base = replacement;
      notifyChanged(4, index, replacement);
      return original;
    }
  }


  public Base rm (Base existingObject)
  /**
   * Remove the first occurance of existingObject in this BaseList.
   * @param existingObject The object to remove.
   * @return The removed object (existingObject).
   */
  {
    BaseNode node = head;
    int index = 0;

    while ((node != null) && (node.base != existingObject))
    {
      node = node.next;
      index++;
    }

    if (node == null) return null;
    else
    {
      if (node.previous == null) head = node.next;
      else node.previous.next = node.next;

      if (node.next == null) tail = node.previous;
      else node.next.previous = node.previous;

      node.next = null;
      node.previous = null;
      node.base = null;
      --size;
      notifyChanged(2, index, existingObject);
      return existingObject;      
    }
  }


  public Base addAfter (Base existingObject,
                        Base newObject)
  /**
   * Inserts newObject in this BaseList after the first occurence of
   * existingObject in the BaseList.
   * @param existingObject The object to insert newObject after.
   * @param newObject The object to insert.
   * @return existingObject, or null if it was not found.
   */
  {
    BaseNode node = head;
    int index = 0;

    while ((node != null) && (node.base != existingObject))
    {
      node = node.next;
      index++;
    }

    if (node == null) return null;

    BaseNode newNode = new BaseNode(newObject);

    newNode.next = node.next;
    newNode.previous = node;
    node.next = newNode;

    if (newNode.next == null) tail = newNode;
    else newNode.next.previous = newNode;
      
    size++;
    notifyChanged(1, index+1, newObject);
    return existingObject;
  }


  public Base elementAt (int index)
  /**
   * Get the object in position index in this BaseList.
   * @param index The index of the element to return.  The first
   *        object in the BaseList is element zero.
   * @return The object at position index.
   */
  {
    BaseNode node = head;
    int count = 0;

    // Check for negative index

    if (index < 0) return null;

    // Search for the node at position index

    while ((node != null) && (count < index))
    {
      node = node.next;
      count++;
    }

    // Return null if the node was not found

    if (node == null) return null;
    else return (node.base);
  }


  public Base addAt (Base newObject,
                     int index)
  /**
   * Inserts newObject in the object in position index in this
   * BaseList.
   * @param index The insertion position for newObject.  The first
   *        object in the BaseList is element zero.
   * @param newObject The object to insert.
   * @return The inserted object (newObject).
   */
  {
    BaseNode node = head;
    int count = 0;

    // Check for negative index

    if (index < 0) return null;

    // Place object in the first list position

    if (index == 0) return (addFirst(newObject));

    // Search for the node at position index

    while ((node != null) && (count < index))
    {
      node = node.next;
      count++;
    }

    // Place object in the last list position

    if (node == null) return (addLast(newObject));

    // Place object in the index position

    BaseNode newNode = new BaseNode(newObject);

    newNode.previous = node.previous;
    newNode.next = node;
    node.previous = newNode;

    if (newNode.previous == null) head = newNode;
    else newNode.previous.next = newNode;
      
    size++;
    notifyChanged(1, count, newObject);
    return newObject;
  }


  public Base rmAt (int index)
  /**
   * Remove the object in position index in this BaseList.
   * @param index The position of the object to remove.  The first
   *        object in the BaseList is element zero.
   * @return The removed object.
   */
  {
    BaseNode node = head;
    int count = 0;

    // Check for negative index

    if (index < 0) return null;

    // Search for the node at position index

    while ((node != null) && (count < index))
    {
      node = node.next;
      count++;
    }

    // Return null if the node was not found

    if (node == null) return null;
    else
    {
      Base removedObject = node.base;

      if (node.previous == null) head = node.next;
      else node.previous.next = node.next;

      if (node.next == null) tail = node.previous;
      else node.next.previous = node.previous;

      node.next = null;
      node.previous = null;
      node.base = null;
      --size;
      notifyChanged(2, count, removedObject);
      return removedObject;
    }
  }


  public Base addBefore (Base existingObject,
                         Base newObject)
  /**
   * Inserts newObject in this BaseList before the first occurence of
   * existingObject in the BaseList.
   * @param existingObject The object to insert newObject before.
   * @param newObject The object to insert.
   * @return existingObject, or null if it was not found.
   */
  {
    BaseNode node = head;
    int count = 0;

    while ((node != null) && (node.base != existingObject))
    {
      node = node.next;
      count++;
    }

    if (node == null) return null;

    BaseNode newNode = new BaseNode(newObject);

    newNode.previous = node.previous;
    newNode.next = node;
    node.previous = newNode;

    if (newNode.previous == null) head = newNode;
    else newNode.previous.next = newNode;
      
    size++;
    notifyChanged(1, count, newObject);
    return existingObject;
  }


  public Enumeration elements()
  /**
   * Get an enumerator on this BaseList.  The enumerator elements are
   * the elements in this BaseList.
   * @return The enumerator.
   */
  {
    return (new BaseListEnumerator(this));
  }


  public int getSize()
  {
    return size;
  }


  // type: 1 = added, 2 = removed, 4 = replaced
  protected void notifyChanged (int type, int where, Object what)
  {
    setChanged();
    notifyObservers(new FieldValue(type, where, what, this));
  }


  public int size;
  public BaseNode head;
  public BaseNode tail;
}
