/*
 * Plain holder pairing a kind code (one of the four KIND constants), a position and a value; the
 * three-argument constructor leaves the aggregate null.
 */
package aos.apib;

public class FieldValue
{
     public static final int KIND_ONE    = 1;
     public static final int KIND_TWO    = 2;
     public static final int KIND_THREE  = 3;
     public static final int KIND_FOUR   = 4;

     public int kind; 
     public int position;
     public Object value;
     public Aggregate aggregate;

     public FieldValue(int kind, int position, Object value)
     {
          this(kind, position, value, null);
     }

     public FieldValue(int kind, int position, Object value, Aggregate aggregate)
     {
          this.kind = kind;
          this.position = position;
          this.value = value;
          this.aggregate = aggregate;
     }
}
