package aos.apib;

import java.util.Hashtable;

class NameTable {
    public LabelNode head;
    public LabelNode tail;
    Hashtable index;
    public int count;

    /**
     * Finds class number for the class with that name, and records the
     * class if it wasn't in the table.
     *
     * @param s The name of the class looked up.
     * @return The number for the class that was looked up.
     */
    public int nameId(String s) {
        // A null name gets -1, which is never a valid id.
        if (s == null)
            // NOTE - this is an error, not really a null
            return -1;

        if (index == null) {
            // no index, just do linear search
            for (LabelNode oj = head; oj != null; oj = oj.next)
                if (oj.label.equals(s))
                    return oj.index;
        } else {
            LabelNode oj = (LabelNode) index.get(s);
            if (oj != null)
                return oj.index;
        }

        LabelNode old = new LabelNode();
        // Ids run from 0 in insertion order. A name already in the table keeps its first id.
        old.index = count++;
        old.label = s;

        if (head == null)
            head = old;
        else tail.next = old;
        tail = old;

        // The hash index is built once the 11th name is added and kept up to date from then on.
        if (index == null && count > 10) {
            // linear search is getting slow -> create index
            index = new Hashtable();
            for (LabelNode oj = head; oj != null; oj = oj.next)
                index.put(oj.label, oj);
        } else if (index != null)
            index.put(old.label, old);

        return old.index;
    }

    /** Removes all elements from the table. */
    public void clear() {
        index = null;
        // Ids restart at 0, so ids issued before the clear get reused for other names.
        count = 0;
        head = null;
        tail = null;
    }
}
