/*
 * Gives objects sequential ids by identity, starting from 0, so each (object, streamer) pair keeps
 * one id. Entries live in a singly linked list from head to tail. Once more than ten ids have been
 * handed out, an IdentityHashtable from object to node is built and kept up to date. clear or
 * reset starts the numbering again. The wrapper methods map onto findId, assignId and assignIdFor.
 */
package aos.apib;

import aos.util.IdentityHashtable;

/**
 *  Memory of identity object ids - a reference table for identity objects
 */
class ObjectIdTable
{
     public int nextId; 
     public StreamerNode head = null, tail;
     IdentityHashtable identityIndex = null;

     public int findId (Object s)
     {
          return findIdFor(s, null);
     }

     /**
      * Returns -1 for null or unknown objects. When the index holds a node for s under another
      * streamer, the list is scanned. Example: b registered under null and then under streamer S
      * has S's node in the index, so findIdFor(b, null) is found by the scan.
      */
     public int findIdFor (Object s, StreamerSupport streamer)
     {
          if (s == null) 
               return -1;

          if (identityIndex != null)
          {
               StreamerNode node = (StreamerNode) identityIndex.get(s);
               // A miss in the index means s was never assigned, so the list scan is skipped.
               if (node == null) 
                    return -1;
               if (node.value == s && node.streamer == streamer)
                    return node.position;
          }

          StreamerNode st;

          for (st = head; st != null; st = st.next)
          {
               if (st.value == s && st.streamer == streamer)
                    return st.position;
          }
          return -1;
     }

     public int assignId (Object s)
     {
          return assignIdFor(s, null);
     }

     public int assignIdFor (Object s, StreamerSupport streamer)
     {
          if (s == null) return -1;

          if (identityIndex == null)
          {
               StreamerNode st;
               for (st = head; st != null; st = st.next)
               {
                    if (st.value == s && st.streamer == streamer)
                         return st.position;
               }
          }
          else
          {
               StreamerNode node = (StreamerNode) identityIndex.get(s);

               if (node != null)
               {
                    if (node.value == s && node.streamer == streamer)
                         return node.position;
                    StreamerNode st;

                    for (st = head; st != null; st = st.next)
                    {
                         if (st.value == s && st.streamer == streamer)
                              return st.position;
                    }
               }
          }

          StreamerNode node = new StreamerNode();
          // Ids increase by one from 0 after each clear.
          node.position = nextId++;
          node.value = s;
          node.streamer = streamer;

          if (head == null)
               head = node;
          else
               tail.next = node;

          tail = node;

          // For short lists this doen't matter. For long ones its faster
          if (identityIndex == null)
          {
               // After the eleventh assignment (ids 0 to 10), the index is built from the whole
               // list.
               if (nextId > 10)
               {
                    identityIndex = new IdentityHashtable();
                    
                    for (StreamerNode st = head; st != null; st = st.next)
                         identityIndex.put(st.value, st);
               }
          }
          else
               identityIndex.put(node.value, node);

          return node.position;

     }

   public void clear ()
   {
       nextId = 0;
       head = tail = null;
       identityIndex = null;
   }

   /** The id of s, or -1. */
   public int lookup (Object s) { return findId(s); }
   /** The id of s, assigned if new. */
   public int register (Object s) { return assignId(s); }
   public int addObject (Object s) { return assignId(s); }
   public int indexOf (Object s) { return assignId(s); }
   /** The id of a base-class part, kept apart under the base-class streamer. */
   public int baseClassIndex (Base b, StreamerSupport s) { return assignIdFor(b, s); }
   public void reset () { clear(); }
}
