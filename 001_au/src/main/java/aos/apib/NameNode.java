package aos.apib;

/**
 * One node in a singly linked list pairing a name with an index.
 */
class NameNode {
    NameNode next;
    int index;
    String name;

    NameNode(String nm, int idx) {
        name = nm;
        index = idx;
        // A new node always ends the list until a successor is linked.
        next = null;
    }
}
