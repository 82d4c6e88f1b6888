/*
 * A doubly linked list node that carries one Base object.
 */
package aos.apib;

public class BaseNode {
    public BaseNode next;
    public BaseNode previous;
    public Base base;

    public BaseNode(Base obj) {
        base = obj;
    }
}
