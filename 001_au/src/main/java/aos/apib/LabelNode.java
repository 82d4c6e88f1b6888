/*
 * A singly linked list node that pairs a label with an int index.
 */
package aos.apib;

class LabelNode
{
    public String  label;
    public int     index;
    LabelNode next;
}
