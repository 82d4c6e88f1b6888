package aos.apib;

import aos.util.IdentityHashtable;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Enumerates the objects reachable from a root Base.
 *
 */

public class ApibTraverser implements Enumeration
{

    /**
     * Objects implementing this are neither reported nor descended into.
     */
    public static interface DoNotTraverse {};

    // an object of this class is created for every List(container)
    // or StreamerSupport in an Aggregate or Javabased Base Node
    public class TravInfo {
        private final ApibTraverser owner;
        Base base;
        Object node;
        boolean isBaseClass = false;
        int fieldIndex = -1;
        int fieldCount; // number of serializable fields in the class
        int arrayIndex; // current index of the array being traversed
        public Object[] array;
        public Enumeration enumeration; // used to traverse aggregates
        public  StreamerSupport streamer;
        
        public TravInfo(Base base, StreamerSupport streamer) {
            owner = ApibTraverser.this;
            this.base = base;
            node = base;
            if (base instanceof BaseList) {
                enumeration = ((BaseList) base).elements();
            }
            fieldIndex = -1;
            this.streamer = streamer;
            isBaseClass = true;
            fieldCount = this.streamer.__field_names.length;
        }

        public TravInfo(Base base) {
            owner = ApibTraverser.this;
            this.base = base;
            node = base;
            if (node instanceof BaseList) {
                enumeration = ((BaseList) base).elements();
            }
            fieldIndex = -1;
            streamer = base.getStreamer();
            fieldCount = this.streamer.__field_names.length;
        }

        public TravInfo(Aggregate node) {
            owner = ApibTraverser.this;
            this.node = node;
            enumeration = node.elements();
            fieldIndex = 0;
            fieldCount = -1;
        }

        public TravInfo(Object[] node) {
            owner = ApibTraverser.this;
            this.node = node;
            array = node;
            arrayIndex = 0;
            fieldIndex = 0;
            fieldCount = -1;
        }

        public Object getNext() {
            // -2 marks a finished entry. The call after it is reported pops it and returns null,
            // so fetchNextIterative goes on with the new top of the stack.
            if (fieldIndex == -2) {
                // the object has been reported
                // pop the stack and come back
                owner.stack.removeElementAt(owner.stack.size()-1);
                return (null);
            }
            // Only Base entries start at -1. Before any field of its own, the base-class part of
            // the same object is pushed, so those fields are walked first. Setting fieldIndex to 0
            // keeps this to a single time.
            if (base != null && fieldIndex == -1) {
                // if the base class is not done yet
                // push the base class and return null
                fieldIndex = 0;
                StreamerSupport baseClassStreamer = streamer.getBaseClassStreamer();
                if (baseClassStreamer != null) {
                    Base baseClass = streamer.getBaseClass(base, 0);
                    owner.stack.addElement(owner.new TravInfo(baseClass, baseClassStreamer));
                    return null;
                }
            }
            owner.current = this;
            Object ret = null;
            // For a BaseList the enumeration takes precedence, so its elements are walked instead
            // of the streamer fields.
            if (enumeration != null) {
                // it is an aggregate or JavaBase object
                //  look in the enumeration for the next element
                if (enumeration.hasMoreElements()) {
                    ret = enumeration.nextElement();
                } 
            } else if (array != null) {
                if (arrayIndex < array.length) {
                    ret =  array[arrayIndex++];
                } 
            } else if (fieldIndex < fieldCount) {
                ret = streamer.getField(base, fieldIndex);
                fieldIndex++;
                // A null field is skipped, not taken as the end. The entry stays on the stack and
                // the next call reads the following field.
                if (ret == null) {
                    return null;
                }
            }
            if (ret == null) {
                // there are no more enclosed objects
                // mark that we have reported the object so we can
                // pop the stack next time
                // return null to avoid reporting the same object more than once
                fieldIndex = -2;
                // Without reportAll a container is reported here, after everything below it.
                // Base-class entries share their object with the entry beneath them and are never
                // reported, so each object comes out once.
                if (isBaseClass || owner.reportAll) {
                    return null;
                } else {
                    return node;
                }
            } else {
                // ret contains the next object
                if (ret instanceof DoNotTraverse) {
                    return null;
                } 

                // The controller is asked before the visited check. An object it refuses is not
                // marked, so it is asked about again if reached by another path.
                if (owner.controller != null) {
                    if (!owner.controller.traverse(ret, owner.self)) return null;
                }
                // visited is keyed by identity, so distinct but equal objects are each traversed.
                if (owner.visited.get(ret) != null) {
                    // we have already visited this object
                    return null;
                }
                owner.visited.put(ret, ret);
                TravInfo travInfo = null;
                if (ret instanceof Base) {
                    travInfo = owner.new TravInfo((Base) ret);
                } else {
                    if (ret instanceof Aggregate) {
                        travInfo = owner.new TravInfo((Aggregate) ret);
                    } else {
                        if (ret instanceof Object[]) {
                            travInfo = owner.new TravInfo((Object[]) ret);
                        } else {
                            // Objects that are not Base, Aggregate or Object[] are leaves. They
                            // are reported at once in both modes and never pushed.
                            return ret;
                        }
                    }
                }
                if (travInfo == null) {
                    throw new Error("This cant happen");
                }
                owner.stack.addElement(travInfo);
                owner.current = travInfo;
            }
            // With reportAll a container is reported when first reached, before its contents,
            // instead of at the end.
            if (owner.reportAll) {
                return ret;
            } else {
                return null;
            }
        } // getNext()
    } // TravInfo

    boolean useIterative = true; // if set, uses the iterative form;
    // the recursive form is not implemented

    // root is the first object to be traversed.
    Base root;

    // stack has a TravInfo element for every nested aggregate
    // that is being traversed
    Vector stack = new Vector();

    Object nextObject; // result of the enumeration. may be aggregates if reportAll
    IdentityHashtable visited = new IdentityHashtable(); // tells whether we have visited a certain object
    // for cycle detection and tagging
    public TravInfo current; // current expanding element
    ApibTraverser self;
    TraversalController controller; // manages the traversal
    boolean reportAll;  // report aggregates (containers) in report.


    /*
     * returns the container that encloses the current object.
     * The intent is that if/when a Base is reported, then it can be decided
     * what field was used to achieve the traversal
     */

    public Object getParent() {
        // getNth returns null for a negative index, so the root has a null parent.
        return getNth( getLevel() - 1);
    }

    public Object getParent(int i) {
        // getParent(1) is the same as getParent().
        return getNth( getLevel() - i);
    }

    /**
     * returns the index of the topmost ApibTraverser.TravInfo on the stack
     * ie the number of TravInfo's on the stack minus one.
     * getDepth()-1 == getLevel() always
     */


    public int getLevel() {
        return stack.size() - 1;
    }

    /**
     * returns the number of elements on the stack ie, 
     * the number of containers (including the root)
     * that have been descended
     * getDepth()-1 == getLevel() always
     **/

    public int getDepth() {
        return stack.size();
    }

    /**
     * Returns the nth element on the stack ie
     * The Xth nested container that has beed been descended into.
     * Note: The 0th element is the root on which the traversal was started.
     * getNth(getLevel ()) is whatever Container being decended now.
     * getNth (0) is the root container ie first in the stack.
     **/

    public Object getNth (int i) {
        if (i < 0 || i >= stack.size()) return null;
        return ((TravInfo) stack.elementAt(i)).node;
    }

    public ApibTraverser(Base root, boolean useIterative, boolean reportAll,
    TraversalController controller) {
        this.root = root;
        this.useIterative = useIterative;
        this.reportAll = reportAll;
        this.controller = controller;
        self = this;
        if (this.controller != null) {

            // A refused root leaves the stack empty, so the enumeration has no elements.
            if (!this.controller.traverse(root,this)) return;
        }
        current = new TravInfo(root);
        visited.put(root, root);
        stack.addElement(current);
        if (this.reportAll) {
            // getNext never returns the root in reportAll mode, so it is queued here.
            nextObject = root;
        }
    }

    public boolean hasMoreElements() {
        // fetchNext keeps a pending object, so repeated calls do not skip one.
        fetchNext();
        if (nextObject == null) {
            return false;
        } else {
            return true;
        }
    }

    public Object nextElement() {
        fetchNext();
        Object ret = nextObject;
        // Clearing the slot makes the next call fetch a new object.
        nextObject = null;
        if (ret != null) {
            if (controller != null) {
                controller.visit(ret, this);
            }
        }
        return ret;
    }

    private void fetchNext() {
        if (nextObject != null) {
            return;
        }
        if (useIterative) {
            fetchNextIterative();
        } else {
            fetchNextRecursive();
        }
    }

    private void fetchNextRecursive() {
        throw new Error("Sorry not implemented yet");
    }

    private void fetchNextIterative() {
        Object ret = null;
        // Each null from getNext is only a push, a pop or a skipped entry. Loop until something is
        // reported or the stack is empty, which leaves nextObject null.
        while (stack.size() > 0) {
            TravInfo travInfo = (TravInfo) stack.lastElement();
            Object next = travInfo.getNext();
            this.nextObject = next;
            if (next != null) {
                return;
            }
        }
    }
} // ApibTraverser
