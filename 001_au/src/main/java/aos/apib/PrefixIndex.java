/*
 * Sorts names into 256 buckets keyed by the first character cast to a byte. Each bucket is a list
 * ordered longest name first, with ties in insertion order, and each node keeps its array index.
 */
package aos.apib;

class PrefixIndex {

    PrefixIndex(String names[]){
	for(int i = 0; i < names.length; i++)
	    addEntry(names[i], i);
    }

    NameNode entries[] = new NameNode[256];

    void addEntry(String name, int index){
	byte first = (byte)name.charAt(0);
	entries[first] = insertEntry(new NameNode(name, index), entries[first]);
    }

    NameNode insertEntry(NameNode newbee, NameNode current){
	if(current == null)
	    return newbee;
	if(newbee.name.length() > current.name.length()){
	    newbee.next = current;
	    return newbee;
	}
	current.next = insertEntry(newbee, current.next);
	return current;
    }



}
