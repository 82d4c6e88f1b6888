/*
 * Describes how a BaseList is streamed. The constructor fills the inherited descriptor arrays for
 * one field, ":elements", and registers itself under the type name "BaseList". read and write each
 * loop over the field ids that the stream's nextField hands out until it returns a negative id.
 * For field 0, each passes the list itself, as an Aggregate, to the stream's aggregate reader or
 * writer.
 */
package aos.apib;

class BaseListSupport extends StreamerSupport
{
     /**
      * Used only to get the runtime class passed to setStreamedType.
      */
     private static BaseList prototype = new BaseList();
     /**
      * The descriptor arrays below are parallel, indexed by field id, and each must stay as long
      * as this one; field 0 is ":elements".
      */
     private static String field_names[] = {
          ":elements"
     };
     /**
      * Left at its default of false: the single field is neither transient nor static.
      */
     private static boolean field_transient[] = new boolean[1];
     private static boolean field_static[] = new boolean[1];
     private static int field_types[] = {
          9
     };
     private static EnumInfo enuminfos[] = {
          null
     };
     private static String field_comments[]    = {
          null
     };
     private static StreamerSupport runningSubobjects[][] = {
          null
     };
     private static String field_subtypes[]    = {
          null
     };

     public BaseListSupport ()
     {
          __type = "BaseList";
          __icon = null;
          __comment = "Basic list class (implements Base so it can be in a list itself)";
          __field_names = field_names;
          __field_types = field_types;
          __field_static = field_static;
          __field_transient = field_transient;
          __field_subtypes = field_subtypes;
          __field_comments = field_comments;
          __enuminfos = enuminfos;
          // register runs last, after every descriptor field above has been set.
          setStreamedType(prototype.getClass());
          __allowed = runningSubobjects;
          // With no base classes, JdbcInStream.nextField adds no base-class offset when it maps
          // this type's field ids to columns.
          baseclasses = null;
          register(__type, this);
     }

     public boolean isDummy()
     {
          return false;
     }

     public Base new_instance()
     {
          return new BaseList();
     }

     public Base[] new_array(int size)
     {
          return new BaseList[size];
     }

     public boolean isDefault(Base b)
     {
          return false;
     }

     public void findNonApib (OutStream str, Base o)
     {
          // The cast assumes o is a BaseList, which is an Aggregate.
          checkNonApibAgg(str, (Aggregate)o);
     }

     /**
      * Returns true once nextField reports no further field. Any id other than 0 falls through to
      * the range check, which ends the read with false.
      */
     public boolean read(InStream str, Base b)
     {
          BaseList _self = (BaseList) b;
          int fieldid=-1;

          for (;;)
          {
               fieldid = str.nextField(fieldid, this);
               if (fieldid < 0)
                    return true;
               switch (fieldid)
               {
               case 0:   // :elements
                    // Appends the stored elements to _self rather than building a new list.
                    str.getAggregate(_self, null);
                    continue;
               }
               if (fieldid < 0 || fieldid > 1)
               {
                    str.error("Reader for BaseList: illegal field number:"+fieldid);
                    return false;
               }
          }



     }

     /**
      * Mirrors read: field 0 writes the whole list as an aggregate, and nextField decides when the
      * loop ends.
      */
     public boolean write(OutStream str, Base b)
     {
          BaseList _self = (BaseList) b;
          int fieldid=-1;

          for(;;)
          {
               fieldid = str.nextField(fieldid, this);
               if (fieldid < 0)
                    return true;
               switch(fieldid)
               {
               case 0:  // :elements
                    str.putAggregate(_self, 0, null, this);
                    continue;
               }
               if (fieldid < 0 || fieldid > 1)
               {
                    str.error("Writer for BaseList: illegal field number:"+fieldid);
                    return false;
               }
          }
     }


}
