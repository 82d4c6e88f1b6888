/*
 * Walks a BaseList's doubly linked BaseNode chain from its head, returning each node's base, and
 * can unlink the node it returned last. removeLast repairs the neighbour links or the list's head
 * and tail, then decrements size and index and reports the removal through notifyChanged with code
 * 2. Because last is cleared, removal works once per nextElement.
 */
package aos.apib;

import java.util.Enumeration;

public class BaseListEnumerator implements Enumeration {
	private BaseList list;
	private BaseNode next;
    private BaseNode last;
    private int      index;
    
    BaseListEnumerator(BaseList l) {
        list  = l;
        next  = l.head;
        index = 0;
    }
    
    public boolean hasMoreElements() {
        if ( next == null ) return false;
        return true;
    }
    
    public Object nextElement() {
        if ( next == null ) return null;
        BaseNode o = next;
        last  = next;
        next  = next.next;
        ++index;
        return o.base;
    }
    
    public Object removeLast() {
        if ( last == null ) return null;
        BaseNode o = last;
        
        if ( last.previous == null ) {
            list.head = last.next;
        } else {
            last.previous.next = last.next;
        }
        
        if ( last.next == null ) {
            list.tail = last.previous;
        } else {
            last.next.previous = last.previous;
        }
        
        last = null;
        --index;
        --list.size;
        list.notifyChanged(2, index, o.base);
        
        return o.base;
    }
}
